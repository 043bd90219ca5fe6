// Stand-in for Minecraft and Forge: a block entity with the capabilities attached at its creation.
package net.minecraft.world.level.block.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public class BlockEntity {
    private final BlockPos pos;
    private BlockState state;
    private Level level;
    private final Map<ResourceLocation, ICapabilityProvider> capabilities;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.pos = pos;
        this.state = state;
        AttachCapabilitiesEvent<BlockEntity> event = new AttachCapabilitiesEvent<>(BlockEntity.class, this);
        MinecraftForge.EVENT_BUS.post(event);
        this.capabilities = new LinkedHashMap<>(event.getCapabilities());
    }

    public Level m_58904_() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public BlockPos m_58899_() {
        return pos;
    }

    public BlockState m_58900_() {
        return state;
    }

    public void setBlockState(BlockState state) {
        this.state = state;
    }

    /**
     * This is empty here, while Minecraft's marks the chunk unsaved and updates nearby
     * comparators.
     */
    public void m_6596_() {
    }

    public void onLoad() {
    }

    /**
     * This does nothing here, so the capabilities stay reachable, while Forge's block entity hands
     * out only empty optionals after it.
     */
    public void invalidateCaps() {
    }

    public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(capability, side);
            if (found.isPresent()) {
                return found;
            }
        }
        return LazyOptional.empty();
    }

    public final <T> LazyOptional<T> getCapability(Capability<T> capability) {
        return getCapability(capability, null);
    }

    /**
     * saveAdditional: the attached capabilities go under "ForgeCaps".
     */
    @SuppressWarnings("unchecked")
    protected void m_183515_(CompoundTag tag) {
        CompoundTag caps = new CompoundTag();
        capabilities.forEach((id, provider) -> {
            if (provider instanceof INBTSerializable<?> serializable) {
                caps.m_128365_(id.toString(), serializable.serializeNBT());
            }
        });
        tag.m_128365_("ForgeCaps", caps);
    }

    @SuppressWarnings("unchecked")
    public void m_142466_(CompoundTag tag) {
        CompoundTag caps = tag.m_128469_("ForgeCaps");
        capabilities.forEach((id, provider) -> {
            if (provider instanceof INBTSerializable<?> serializable && caps.m_128441_(id.toString())) {
                ((INBTSerializable<Tag>) serializable).deserializeNBT(caps.get(id.toString()));
            }
        });
    }

    public CompoundTag m_187482_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    public CompoundTag m_5995_() {
        return new CompoundTag();
    }

    public ClientboundBlockEntityDataPacket m_58483_() {
        return null;
    }

    /**
     * Forge's default for an update packet on the client: load its tag.
     */
    public void onDataPacket(ClientboundBlockEntityDataPacket packet) {
        if (packet.m_131708_() != null) {
            m_142466_(packet.m_131708_());
        }
    }
}
