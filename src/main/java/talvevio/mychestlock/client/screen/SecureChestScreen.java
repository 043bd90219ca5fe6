/*
 * Draws the secure chest container from a 230 x 312 texture region, dims every grid slot whose
 * index is at or past the menu's unlocked count, and adds two 16 px buttons beside the panel. The
 * layout method clamps the panel and the buttons inside fixed window margins. The left button
 * opens an UpgradeScreen built from the chest's current slot and stack values. The right button
 * opens a PermissionScreen that ChestScreenHelper builds from the level of f_91074_.m_9236_().
 */
package talvevio.mychestlock.client.screen;

import talvevio.mychestlock.block.entity.SecureChestBlockEntity;
import talvevio.mychestlock.menu.SecureChestMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class SecureChestScreen extends AbstractContainerScreen<SecureChestMenu> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("mychestlock", "textures/gui/secure_chest_132.png");

    private static final int SCREEN_MARGIN_LEFT = 8;
    private static final int SCREEN_MARGIN_RIGHT = 8;
    private static final int SCREEN_MARGIN_TOP = 8;
    private static final int SCREEN_MARGIN_BOTTOM = 20;
    private static final int BUTTON_SIZE = 16;

    public SecureChestScreen(SecureChestMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // f_97726_ and f_97727_ are the 230 x 312 size used by the clamping and by the texture
        // draw; the last four values set where the two labels are drawn.
        this.f_97726_ = 230;
        this.f_97727_ = 312;
        this.f_97730_ = 34;
        this.f_97731_ = 220;
        this.f_97728_ = 8;
        this.f_97729_ = 6;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // Keep the whole GUI inside the window margins
        int minLeft = SCREEN_MARGIN_LEFT;
        // Math.max keeps the upper bound from falling below the lower one. With f_96543_ = 427,
        // maxLeft is 427 - 230 - 8 = 189; with 200 it would be -38, so it becomes 8 and the panel
        // is pinned to the left margin.
        int maxLeft = Math.max(minLeft, this.f_96543_ - this.f_97726_ - SCREEN_MARGIN_RIGHT);
        int minTop = SCREEN_MARGIN_TOP;
        // The same applies vertically: f_96544_ must exceed 312 + 20 + 8 = 340 before f_97736_ can
        // move below the top margin.
        int maxTop = Math.max(minTop, this.f_96544_ - this.f_97727_ - SCREEN_MARGIN_BOTTOM);

        this.f_97735_ = clamp(this.f_97735_, minLeft, maxLeft);
        this.f_97736_ = clamp(this.f_97736_, minTop, maxTop);

        // Set again to the constructor's values; m_280003_ draws f_169604_ at this offset.
        this.f_97730_ = 34;
        this.f_97731_ = 220;

        // Both buttons share a row 6 px below the panel's top. The left one sits 18 px left of the
        // panel (16 px button plus a 2 px gap) and the right one 2 px past its right edge. Each is
        // clamped into the margins, so with f_97735_ = 8 the left button's -10 becomes 8.
        int buttonY = clamp(this.f_97736_ + 6, SCREEN_MARGIN_TOP, Math.max(SCREEN_MARGIN_TOP, this.f_96544_ - BUTTON_SIZE - SCREEN_MARGIN_BOTTOM));
        int leftButtonX = clamp(this.f_97735_ - 18, SCREEN_MARGIN_LEFT, Math.max(SCREEN_MARGIN_LEFT, this.f_96543_ - BUTTON_SIZE - SCREEN_MARGIN_RIGHT));
        int rightButtonX = clamp(this.f_97735_ + this.f_97726_ + 2, SCREEN_MARGIN_LEFT, Math.max(SCREEN_MARGIN_LEFT, this.f_96543_ - BUTTON_SIZE - SCREEN_MARGIN_RIGHT));

        this.m_169413_();

        this.m_142416_(
                Button.m_253074_(Component.m_237115_("button.mychestlock.upgrades_icon"), button -> onUpgradeButton())
                        .m_252794_(leftButtonX, buttonY)
                        .m_253046_(BUTTON_SIZE, BUTTON_SIZE)
                        .m_253136_()
        );

        this.m_142416_(
                Button.m_253074_(Component.m_237115_("button.mychestlock.permissions_icon"), button -> onPermissionsButton())
                        .m_252794_(rightButtonX, buttonY)
                        .m_253046_(BUTTON_SIZE, BUTTON_SIZE)
                        .m_253136_()
        );
    }

    /**
     * The lower bound wins: if max were below min, the result would be min.
     */
    private int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private void onUpgradeButton() {
        if (this.f_96541_ != null) {
            // The slot count and stack level are read once at the press and copied into
            // UpgradeScreenData.
            SecureChestBlockEntity chest = this.f_97732_.getBlockEntity();
            this.f_96541_.m_91152_(new UpgradeScreen(new UpgradeScreenData(
                    chest.m_58899_(),
                    chest.getUnlockedSlots(),
                    chest.getStackUpgradeLevel()
            )));
        }
    }

    private void onPermissionsButton() {
        // Every link in f_96541_.f_91074_.m_9236_() is null-checked before the level is handed to
        // ChestScreenHelper.
        if (this.f_96541_ != null && this.f_96541_.f_91074_ != null && this.f_96541_.f_91074_.m_9236_() != null) {
            SecureChestBlockEntity chest = this.f_97732_.getBlockEntity();
            PermissionScreenData data = ChestScreenHelper.buildPermissionData(this.f_96541_.f_91074_.m_9236_(), chest);
            this.f_96541_.m_91152_(new PermissionScreen(data));
        }
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // The texture sheet is 256 x 512, so the whole 312 px tall background fits on it.
        guiGraphics.m_280163_(TEXTURE, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_, 256, 512);

        // The overlays come after the background so they cover the slot art.
        renderLockedSlots(guiGraphics);
    }

    // Draws an overlay on every slot of the 12x11 grid that is not unlocked yet
    private void renderLockedSlots(GuiGraphics guiGraphics) {
        Component lockText = Component.m_237115_("gui.mychestlock.locked_slot");

        for (int row = 0; row < SecureChestBlockEntity.ROWS; row++) {
            for (int col = 0; col < SecureChestBlockEntity.COLUMNS; col++) {
                // Row-major index: with 12 columns and getUnlockedSlots() = 30, row 2 col 6 is
                // index 30, so it is the first slot overlaid, and every later slot is overlaid
                // too.
                int slotIndex = col + row * SecureChestBlockEntity.COLUMNS;

                if (slotIndex >= this.f_97732_.getUnlockedSlots()) {
                    int x = this.f_97735_ + SecureChestMenu.CHEST_START_X + col * SecureChestMenu.SLOT_SIZE;
                    int y = this.f_97736_ + SecureChestMenu.CHEST_START_Y + row * SecureChestMenu.SLOT_SIZE;

                    // A 16 x 16 translucent fill over the slot, then the lock label drawn 1 px in
                    // and 4 px down.
                    guiGraphics.m_280509_(x, y, x + 16, y + 16, 0xAA111111);
                    guiGraphics.m_280614_(this.f_96547_, lockText, x + 1, y + 4, 0xFFFFFF, false);
                }
            }
        }
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Title at (f_97728_, f_97729_) = (8, 6) and f_169604_ at (34, 220), both in 0x404040.
        guiGraphics.m_280614_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, 0x404040, false);
        guiGraphics.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, 0x404040, false);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The background fill comes before super and m_280072_ after it, so that call draws above
        // the slots.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }
}
