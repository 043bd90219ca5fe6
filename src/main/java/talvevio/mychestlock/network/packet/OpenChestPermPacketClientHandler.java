/*
 * Client-side step for OpenChestPermPacket: it wraps the packet's position and both player lists
 * in a PermissionScreenData and opens a PermissionScreen built from it.
 */
package talvevio.mychestlock.network.packet;

import talvevio.mychestlock.client.screen.PermissionScreen;
import talvevio.mychestlock.client.screen.PermissionScreenData;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class OpenChestPermPacketClientHandler {

    public static void handle(OpenChestPermPacket packet) {
        Minecraft minecraft = Minecraft.m_91087_();
        // With no client instance there is no screen to open, so the packet is ignored.
        if (minecraft == null) return;

        minecraft.m_91152_(new PermissionScreen(
                new PermissionScreenData(packet.getBlockPos(), packet.getOnlinePlayers(), packet.getTrustedPlayers())
        ));
    }
}
