/*
 * Shows a secure chest's access list: a name box with add, remove and back buttons, the owner's
 * name, and up to eight lines for the trusted UUIDs held by the menu's block entity. The layout
 * method creates the box and the buttons. Ticks and key input are forwarded to the box. The render
 * method reads the block entity again on each frame, so the owner and list follow its current
 * state. The add and remove handlers read the trimmed box text and report through
 * f_91074_.m_5661_, and the back button shows the parent screen again.
 */
package talvevio.mychestlock.client.screen;

import talvevio.mychestlock.block.entity.SecureChestBlockEntity;
import talvevio.mychestlock.menu.SecureChestMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ChestPermissionsScreen extends Screen {
    /**
     * Supplies the block entity whose owner and trusted set are drawn; it is fetched again on
     * every frame.
     */
    private final SecureChestMenu menu;
    private final Screen parent;
    /**
     * Null until the layout method runs, which is why the tick and key handlers check it first.
     */
    private EditBox playerNameBox;

    public ChestPermissionsScreen(SecureChestMenu menu, Screen parent) {
        super(Component.m_237113_("Secure Chest Permissions"));
        this.menu = menu;
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        int centerX = this.f_96543_ / 2;
        // Everything is placed from the window's middle: the box at startY, the add/remove row 28
        // px lower and the back button 56 px lower; with f_96544_ = 240, startY is 40, so the rows
        // sit at 40, 68 and 96.
        int startY = this.f_96544_ / 2 - 80;

        this.playerNameBox = new EditBox(
                this.f_96547_,
                centerX - 100,
                startY,
                200,
                20,
                Component.m_237113_("Jugador")
        );
        this.playerNameBox.m_94199_(32);
        this.playerNameBox.m_257771_(Component.m_237113_("Nombre del jugador"));
        this.m_142416_(this.playerNameBox);

        // Add and remove are 98 px each with a 4 px gap, so together they span centerX - 100 to
        // centerX + 100, the same width as the box and the back button.
        this.m_142416_(Button.m_253074_(Component.m_237113_("Agregar permiso"), button -> {
            this.tryAddPlayer();
        }).m_252794_(centerX - 100, startY + 28).m_253046_(98, 20).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("Quitar permiso"), button -> {
            this.tryRemovePlayer();
        }).m_252794_(centerX + 2, startY + 28).m_253046_(98, 20).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("Volver"), button -> {
            this.f_96541_.m_91152_(this.parent);
        }).m_252794_(centerX - 100, startY + 56).m_253046_(200, 20).m_253136_());

        this.m_264313_(this.playerNameBox);
    }

    private void tryAddPlayer() {
        // Trimming first means input made only of spaces counts as empty and gets the prompt
        // instead.
        String name = this.playerNameBox.m_94155_().trim();

        if (name.isEmpty()) {
            // A message needs both f_96541_ and its f_91074_; if either is null, nothing is shown.
            if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
                this.f_96541_.f_91074_.m_5661_(Component.m_237113_("Escribe un nombre primero."), true);
            }
            return;
        }

        if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
            this.f_96541_.f_91074_.m_5661_(
                    Component.m_237113_("Aqui luego ira el packet para agregar permiso a: " + name),
                    true
            );
        }
    }

    private void tryRemovePlayer() {
        String name = this.playerNameBox.m_94155_().trim();

        if (name.isEmpty()) {
            if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
                this.f_96541_.f_91074_.m_5661_(Component.m_237113_("Escribe un nombre primero."), true);
            }
            return;
        }

        if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
            this.f_96541_.f_91074_.m_5661_(
                    Component.m_237113_("Aqui luego ira el packet para quitar permiso a: " + name),
                    true
            );
        }
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        if (this.playerNameBox != null) {
            this.playerNameBox.m_94120_();
        }
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        // The box sees each typed character first, and the base screen handles it only if the box
        // does not consume it.
        if (this.playerNameBox != null && this.playerNameBox.m_5534_(codePoint, modifiers)) {
            return true;
        }
        return super.m_5534_(codePoint, modifiers);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (this.playerNameBox != null && this.playerNameBox.m_7933_(keyCode, scanCode, modifiers)) {
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Background first, then the labels, and super last so the widgets draw on top.
        this.m_280273_(guiGraphics);

        int centerX = this.f_96543_ / 2;
        // baseY is 40 px above the layout's startY: title at baseY, owner at +18, heading at +88,
        // entries every 12 px from +102, so the eighth entry lands at baseY + 186.
        int baseY = this.f_96544_ / 2 - 120;

        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, centerX, baseY, 0xFFFFFF);

        SecureChestBlockEntity blockEntity = this.menu.getBlockEntity();
        // An owner name that is blank, including one of only spaces, falls back to a fixed label.
        String ownerName = blockEntity.getOwnerName().isBlank() ? "Sin owner" : blockEntity.getOwnerName();

        guiGraphics.m_280137_(this.f_96547_, "Owner: " + ownerName, centerX, baseY + 18, 0xFFFFFF);
        guiGraphics.m_280137_(this.f_96547_, "Jugadores permitidos:", centerX, baseY + 88, 0xAAAAAA);

        List<String> allowedNames = this.buildAllowedPlayersPreview(blockEntity);
        for (int i = 0; i < allowedNames.size(); i++) {
            guiGraphics.m_280137_(this.f_96547_, allowedNames.get(i), centerX, baseY + 102 + (i * 12), 0xDDDDDD);
        }

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    // Only a placeholder line per trusted UUID, capped at 8 entries
    private List<String> buildAllowedPlayersPreview(SecureChestBlockEntity blockEntity) {
        List<String> lines = new ArrayList<>();

        // An empty set still yields one line, so something is always drawn under the heading.
        if (blockEntity.getTrustedPlayers().isEmpty()) {
            lines.add("(sin jugadores agregados)");
            return lines;
        }

        int count = 0;
        // Lines carry no per-player text, so three trusted UUIDs give three identical lines; order
        // follows the set's iteration.
        for (UUID ignored : blockEntity.getTrustedPlayers()) {
            lines.add("- UUID guardada");
            count++;
            if (count >= 8) {
                break;
            }
        }

        return lines;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
