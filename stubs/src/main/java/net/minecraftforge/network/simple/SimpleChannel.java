// Stand-in for Forge: a channel of indexed messages, each sent as bytes through its codec.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import standin.GameHost;

public class SimpleChannel {
    private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Message<?>> byClass = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    /**
     * The index goes on the wire as one byte, so it is 0 to 255 and unique, as is the class.
     */
    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        if (index < 0 || index > 255) {
            throw new IllegalArgumentException(name + ": message index " + index + " is not 0 to 255");
        }
        if (byIndex.containsKey(index)) {
            throw new IllegalArgumentException(name + ": message index " + index + " is already taken");
        }
        if (byClass.containsKey(messageType)) {
            throw new IllegalArgumentException(name + ": " + messageType.getName() + " is already registered");
        }
        Message<M> message = new Message<>(index, encoder, decoder, handler);
        byIndex.put(index, message);
        byClass.put(messageType, message);
    }

    /**
     * From the client player to the server: handled with the matching server player as sender.
     */
    public <M> void sendToServer(M message) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            throw new IllegalStateException(name + ": no client player to send from");
        }
        deliver(encode(message), GameHost.serverPlayerOf(player));
    }

    /**
     * From the server to a player: handled on the client when that player is the client's; any
     * other player has no client here, so the message is dropped.
     */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        byte[] wire = encode(message);
        if (GameHost.isClientPlayer(target.player())) {
            deliver(wire, null);
        }
    }

    @SuppressWarnings("unchecked")
    private <M> byte[] encode(M message) {
        Message<M> codec = (Message<M>) byClass.get(message.getClass());
        if (codec == null) {
            throw new IllegalArgumentException(name + ": unregistered message " + message.getClass().getName());
        }
        ByteBuf buffer = Unpooled.buffer();
        buffer.writeByte(codec.index());
        codec.encoder().accept(message, new FriendlyByteBuf(buffer));
        byte[] wire = new byte[buffer.readableBytes()];
        buffer.readBytes(wire);
        return wire;
    }

    private void deliver(byte[] wire, @Nullable ServerPlayer sender) {
        ByteBuf buffer = Unpooled.wrappedBuffer(wire);
        handle(byIndex.get((int) buffer.readUnsignedByte()), new FriendlyByteBuf(buffer), sender);
    }

    private <M> void handle(Message<M> codec, FriendlyByteBuf buffer, @Nullable ServerPlayer sender) {
        M message = codec.decoder().apply(buffer);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        codec.handler().accept(message, () -> context);
    }
}
