/*
 * Opens the upgrade screen on the client from the three values an OpenUpgPacket carries, wrapping
 * them in an UpgradeScreenData.
 */
package talvevio.mychestlock.network.packet;

import talvevio.mychestlock.client.screen.UpgradeScreen;
import talvevio.mychestlock.client.screen.UpgradeScreenData;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class OpenUpgPacketClientHandler {

    public static void handle(OpenUpgPacket packet) {
        Minecraft minecraft = Minecraft.m_91087_();
        // With no client instance there is nothing to show, so the packet is dropped.
        if (minecraft == null) return;

        minecraft.m_91152_(new UpgradeScreen(new UpgradeScreenData(
                packet.getPos(),
                packet.getUnlockedSlots(),
                packet.getStackLevel()
        )));
    }
}
