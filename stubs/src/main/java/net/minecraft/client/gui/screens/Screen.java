// Stand-in for Minecraft: a GUI screen holding widgets, with plain helpers for the launcher.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Screen {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    public int f_96543_;
    public int f_96544_;
    protected Font f_96547_;
    private final List<AbstractWidget> widgets = new ArrayList<>();
    private AbstractWidget focused;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        // A new Font is made on each init here, where Minecraft uses the client's shared font.
        this.f_96547_ = new Font();
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_169413_();
        m_7856_();
    }

    protected void m_7856_() {
    }

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    protected void m_169413_() {
        widgets.clear();
        setFocus(null);
    }

    protected void m_264313_(AbstractWidget widget) {
        setFocus(widget);
    }

    private void setFocus(AbstractWidget widget) {
        if (focused != null) {
            focused.setFocused(false);
        }
        focused = widget;
        if (widget != null) {
            widget.setFocused(true);
        }
    }

    public void m_86600_() {
    }

    public boolean m_5534_(char codePoint, int modifiers) {
        return focused != null && focused.m_5534_(codePoint, modifiers);
    }

    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Escape and Tab are not handled here; Minecraft closes the screen on Escape and moves
        // focus on Tab.
        return focused != null && focused.m_7933_(keyCode, scanCode, modifiers);
    }

    // The first widget under the point takes the click and the focus.
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (AbstractWidget widget : List.copyOf(widgets)) {
            if (widget.mouseClicked(mouseX, mouseY, button)) {
                setFocus(widget);
                return true;
            }
        }
        return false;
    }

    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : widgets) {
            // Mouse position and partial tick are not passed on here; Minecraft hands them to each
            // widget.
            widget.render(guiGraphics, f_96547_);
        }
    }

    /**
     * No background is drawn here; Minecraft fills the screen behind the widgets.
     */
    public void m_280273_(GuiGraphics guiGraphics) {
    }

    public boolean m_7043_() {
        return true;
    }

    // Renders once into a fresh GuiGraphics and returns it.
    public GuiGraphics draw() {
        GuiGraphics guiGraphics = new GuiGraphics();
        m_88315_(guiGraphics, 0, 0, 0.0F);
        return guiGraphics;
    }

    public List<String> drawnText() {
        return draw().strings();
    }

    public boolean click(double x, double y) {
        return m_6375_(x, y, 0);
    }

    public void type(String text) {
        for (char c : text.toCharArray()) {
            m_5534_(c, 0);
        }
    }

    public List<AbstractWidget> widgets() {
        return Collections.unmodifiableList(widgets);
    }
}
