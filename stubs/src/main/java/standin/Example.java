// Stand-in for the game: a short run of the mod in the host, printing what each player was told.
package standin;

import java.nio.file.Path;

import talvevio.mychestlock.MyChestLock;
import talvevio.mychestlock.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

public class Example {
    public static void main(String[] args) throws Exception {
        GameHost host = GameHost.start(Path.of("run"), MyChestLock.class);
        ServerPlayer alice = host.join("Alice");
        ServerPlayer bob = host.join("Bob");

        BlockPos chest = new BlockPos(0, 64, 0);
        host.placeBlock(alice, chest, Blocks.CHEST.m_49966_());
        alice.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.LOCK.get()));
        host.rightClick(alice, chest);
        host.rightClick(bob, chest);

        for (ServerPlayer player : new ServerPlayer[] {alice, bob}) {
            for (Component message : player.messages()) {
                System.out.println(player.m_36316_().getName() + ": " + message.getString());
            }
        }
    }
}
