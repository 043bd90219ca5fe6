/*
 * Shows a centered 220 x 120 panel with two buttons, each of which sends one packet naming the
 * chest's block position: BuySlotPacket on the left and UpgStackPacket on the right. The layout
 * method repositions the panel from the window size, and the render method draws the frame and
 * title before the widgets.
 */
package talvevio.mychestlock.client.screen;

import talvevio.mychestlock.network.ModNetwork;
import talvevio.mychestlock.network.packet.BuySlotPacket;
import talvevio.mychestlock.network.packet.UpgStackPacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class UpgradeScreen extends Screen {
    private final UpgradeScreenData data;
    private int leftPos;
    private int topPos;
    private final int imageWidth = 220;
    private final int imageHeight = 120;

    public UpgradeScreen(UpgradeScreenData data) {
        super(Component.m_237115_("screen.mychestlock.upgrades"));
        this.data = data;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // (480 - 220) / 2 = 130 and (270 - 120) / 2 = 75 for a 480 x 270 window.
        this.leftPos = (this.f_96543_ - this.imageWidth) / 2;
        this.topPos = (this.f_96544_ - this.imageHeight) / 2;

        this.m_142416_(
                Button.m_253074_(Component.m_237115_("button.mychestlock.buy_slot"), button -> {
                    // Each press sends one packet that carries only the block position.
                    ModNetwork.sendToServer(new BuySlotPacket(this.data.getBlockPos()));
                }).m_252987_(this.leftPos + 20, this.topPos + 70, 80, 20).m_253136_()
        );

        this.m_142416_(
                Button.m_253074_(Component.m_237115_("button.mychestlock.upgrade_stack"), button -> {
                    ModNetwork.sendToServer(new UpgStackPacket(this.data.getBlockPos()));
                }).m_252987_(this.leftPos + 120, this.topPos + 70, 80, 20).m_253136_()
        );
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(guiGraphics);
        // Outer fill, then an inset fill 4 px smaller on each side; both come before super so the
        // buttons stay on top.
        guiGraphics.m_280509_(this.leftPos, this.topPos, this.leftPos + this.imageWidth, this.topPos + this.imageHeight, 0xEE1E1E1E);
        guiGraphics.m_280509_(this.leftPos + 4, this.topPos + 4, this.leftPos + this.imageWidth - 4, this.topPos + this.imageHeight - 4, 0xEE2A2A2A);

        int titleWidth = this.f_96547_.m_92852_(this.f_96539_);
        // A 100 px title starts at leftPos + 60, centered in the 220 px panel.
        guiGraphics.m_280614_(this.f_96547_, this.f_96539_, this.leftPos + (this.imageWidth - titleWidth) / 2, this.topPos + 10, 0xFFFFFF, false);

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }
}
