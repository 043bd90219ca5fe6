// Stand-in for Minecraft: a one-line text box that takes typed characters while focused.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private static final int KEY_BACKSPACE = 259;

    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) {
            value = value.substring(0, maxLength);
        }
    }

    public void m_257771_(Component hint) {
        this.hint = hint;
    }

    public String m_94155_() {
        return value;
    }

    public void m_94120_() {
    }

    // Control characters are refused; a character past the max length is taken but not added.
    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (!isFocused() || codePoint < ' ' || codePoint == 127 || codePoint == '\u00a7') {
            return false;
        }
        if (value.length() < maxLength) {
            value = value + codePoint;
        }
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!isFocused() || keyCode != KEY_BACKSPACE) {
            return false;
        }
        if (!value.isEmpty()) {
            value = value.substring(0, value.length() - 1);
        }
        return true;
    }

    // Draws the value, or the hint while the box is empty and not focused.
    @Override
    public void render(GuiGraphics guiGraphics, Font unused) {
        int textY = getY() + (getHeight() - 8) / 2;
        if (!value.isEmpty()) {
            guiGraphics.m_280056_(font, value, getX() + 4, textY, 0xE0E0E0, true);
        } else if (hint != null && !isFocused()) {
            guiGraphics.m_280614_(font, hint, getX() + 4, textY, 0x707070, true);
        }
    }
}
