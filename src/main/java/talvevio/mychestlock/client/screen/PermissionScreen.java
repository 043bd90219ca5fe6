/*
 * Lets the viewer pick one entry from the candidate list or the trusted list of a
 * PermissionScreenData and send a trust change for its block position to the server. A click on a
 * row sets selectedOnline or selectedTrusted and clears the other. The add and remove buttons read
 * the matching index, check it against the list size, and send a packet whose type depends on
 * whether the block at that position is a SecureChestBlockEntity. Nothing here rebuilds the data
 * after a packet is sent.
 */
package talvevio.mychestlock.client.screen;

import talvevio.mychestlock.block.entity.SecureChestBlockEntity;
import talvevio.mychestlock.network.ModNetwork;
import talvevio.mychestlock.network.packet.AddChestTrustPacket;
import talvevio.mychestlock.network.packet.AddTrustedPlayerPacket;
import talvevio.mychestlock.network.packet.RemoveChestTrustPacket;
import talvevio.mychestlock.network.packet.RemoveTrustedPlayerPacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class PermissionScreen extends Screen {
    private final PermissionScreenData data;
    private int leftPos;
    private int topPos;
    private final int imageWidth = 280;
    private final int imageHeight = 190;

    /**
     * Index into the candidate list, or -1 for none; after any row click, at most one of the two
     * selections is non-negative.
     */
    private int selectedOnline = -1;
    private int selectedTrusted = -1;

    public PermissionScreen(PermissionScreenData data) {
        super(Component.m_237115_("screen.mychestlock.permissions"));
        this.data = data;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // (480 - 280) / 2 = 100 and (270 - 190) / 2 = 40 for a 480 x 270 window; a window narrower
        // than 280 gives a negative leftPos.
        this.leftPos = (this.f_96543_ - this.imageWidth) / 2;
        this.topPos = (this.f_96544_ - this.imageHeight) / 2;

        // Add sits under the left list and remove under the right, both 90 px wide at topPos +
        // 160, just below the panels that end at topPos + 150.
        this.m_142416_(
                Button.m_253074_(Component.m_237115_("button.mychestlock.add_trusted"), button -> {
                    // When nothing is selected (-1), the click sends nothing.
                    if (this.selectedOnline >= 0 && this.selectedOnline < this.data.getOnlinePlayers().size()) {
                        PermissionScreenData.PlayerEntry entry = this.data.getOnlinePlayers().get(this.selectedOnline);
                        // The packet carries only the block position and the chosen UUID; the
                        // chest type is checked at click time, not when the screen opened.
                        ModNetwork.sendToServer(this.isSecureChest()
                                ? new AddChestTrustPacket(this.data.getBlockPos(), entry.uuid())
                                : new AddTrustedPlayerPacket(this.data.getBlockPos(), entry.uuid()));
                    }
                }).m_252987_(this.leftPos + 25, this.topPos + 160, 90, 20).m_253136_()
        );

        this.m_142416_(
                Button.m_253074_(Component.m_237115_("button.mychestlock.remove_trusted"), button -> {
                    if (this.selectedTrusted >= 0 && this.selectedTrusted < this.data.getTrustedPlayers().size()) {
                        PermissionScreenData.PlayerEntry entry = this.data.getTrustedPlayers().get(this.selectedTrusted);
                        ModNetwork.sendToServer(this.isSecureChest()
                                ? new RemoveChestTrustPacket(this.data.getBlockPos(), entry.uuid())
                                : new RemoveTrustedPlayerPacket(this.data.getBlockPos(), entry.uuid()));
                    }
                }).m_252987_(this.leftPos + 165, this.topPos + 160, 90, 20).m_253136_()
        );
    }

    /**
     * A Secure Chest keeps its own trust list; any other block was locked with the Lock.
     */
    private boolean isSecureChest() {
        // A block entity of any other type, or none at all, makes instanceof false and selects the
        // plain trusted-player packets.
        return this.f_96541_.f_91073_.m_7702_(this.data.getBlockPos()) instanceof SecureChestBlockEntity;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Row i spans topPos + 40 + i * 14 and is 12 px tall; i = 2 covers 68 to 80 below topPos.
        // Widgets are tested first, so a button wins over a row that runs under it.
        if (super.m_6375_(mouseX, mouseY, button)) {
            return true;
        }

        // The left hit area runs from leftPos + 16 to + 126 with inclusive edges, one pixel inside
        // the drawn panel at +15 to +125.
        for (int i = 0; i < this.data.getOnlinePlayers().size(); i++) {
            int rowY = this.topPos + 40 + i * 14;
            if (mouseX >= this.leftPos + 16 && mouseX <= this.leftPos + 126 && mouseY >= rowY && mouseY <= rowY + 12) {
                // Selecting in one list clears the other, so remove ignores an earlier trusted
                // pick once a candidate row is clicked.
                this.selectedOnline = i;
                this.selectedTrusted = -1;
                return true;
            }
        }

        for (int i = 0; i < this.data.getTrustedPlayers().size(); i++) {
            int rowY = this.topPos + 40 + i * 14;
            if (mouseX >= this.leftPos + 156 && mouseX <= this.leftPos + 266 && mouseY >= rowY && mouseY <= rowY + 12) {
                this.selectedTrusted = i;
                this.selectedOnline = -1;
                return true;
            }
        }

        // A click that misses every widget and row leaves both selections unchanged.
        return false;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(guiGraphics);

        // Outer frame over the full 280 x 190 area, then an inner fill inset 4 px on each side.
        guiGraphics.m_280509_(this.leftPos, this.topPos, this.leftPos + this.imageWidth, this.topPos + this.imageHeight, 0xEE1E1E1E);
        guiGraphics.m_280509_(this.leftPos + 4, this.topPos + 4, this.leftPos + this.imageWidth - 4, this.topPos + this.imageHeight - 4, 0xEE2A2A2A);

        // Two list panels, each 110 x 115, over the same x ranges the click test uses.
        guiGraphics.m_280509_(this.leftPos + 15, this.topPos + 35, this.leftPos + 125, this.topPos + 150, 0xFF3A3A3A);
        guiGraphics.m_280509_(this.leftPos + 155, this.topPos + 35, this.leftPos + 265, this.topPos + 150, 0xFF3A3A3A);

        int titleWidth = this.f_96547_.m_92852_(this.f_96539_);
        // A 100 px wide title starts at leftPos + 90, which centers it in the 280 px panel.
        guiGraphics.m_280614_(this.f_96547_, this.f_96539_, this.leftPos + (this.imageWidth - titleWidth) / 2, this.topPos + 10, 0xFFFFFF, false);

        guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("screen.mychestlock.permissions.online"), this.leftPos + 35, this.topPos + 22, 0xFFFFFF, false);
        guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("screen.mychestlock.permissions.trusted"), this.leftPos + 177, this.topPos + 22, 0xFFFFFF, false);

        for (int i = 0; i < this.data.getOnlinePlayers().size(); i++) {
            int rowY = this.topPos + 40 + i * 14;
            // The highlight is drawn before the name so the text stays on top, and it spans rowY -
            // 1 to rowY + 11, one pixel above the clickable band.
            if (i == this.selectedOnline) {
                guiGraphics.m_280509_(this.leftPos + 17, rowY - 1, this.leftPos + 123, rowY + 11, 0xFF5A5A8A);
            }
            guiGraphics.m_280056_(this.f_96547_, this.data.getOnlinePlayers().get(i).name(), this.leftPos + 20, rowY, 0xFFFFFF, false);
        }

        for (int i = 0; i < this.data.getTrustedPlayers().size(); i++) {
            int rowY = this.topPos + 40 + i * 14;
            if (i == this.selectedTrusted) {
                guiGraphics.m_280509_(this.leftPos + 157, rowY - 1, this.leftPos + 263, rowY + 11, 0xFF8A5A5A);
            }
            guiGraphics.m_280056_(this.f_96547_, this.data.getTrustedPlayers().get(i).name(), this.leftPos + 160, rowY, 0xFFFFFF, false);
        }

        // Called last so the buttons draw over the panels.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }
}
