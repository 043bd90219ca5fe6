/*
 * Client-side step for OpenPermissionScreenPacket: it builds a PermissionScreenData from the
 * packet's position and player lists and opens a PermissionScreen with it, doing nothing if no
 * client instance exists.
 */
package talvevio.mychestlock.network.packet;

import talvevio.mychestlock.client.screen.PermissionScreen;
import talvevio.mychestlock.client.screen.PermissionScreenData;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class OpenPermissionScreenPacketClientHandler {

    public static void handle(OpenPermissionScreenPacket packet) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft == null) {
            return;
        }

        minecraft.m_91152_(new PermissionScreen(
                new PermissionScreenData(
                        packet.getBlockPos(),
                        packet.getOnlinePlayers(),
                        packet.getTrustedPlayers()
                )
        ));
    }
}
