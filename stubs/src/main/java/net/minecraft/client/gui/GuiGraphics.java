// Stand-in for Minecraft: GUI drawing, recording what is drawn instead of drawing it.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    private final List<Text> texts = new ArrayList<>();
    private final List<Fill> fills = new ArrayList<>();
    private final List<Blit> blits = new ArrayList<>();
    private int offsetX;
    private int offsetY;

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280137_(font, text.getString(), x, y, color);
    }

    public void m_280137_(Font font, String text, int x, int y, int color) {
        m_280056_(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        m_280056_(font, text.getString(), x, y, color, shadow);
    }

    public void m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        texts.add(new Text(text, x + offsetX, y + offsetY, color));
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        fills.add(new Fill(x1 + offsetX, y1 + offsetY, x2 + offsetX, y2 + offsetY, color));
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        blits.add(new Blit(texture, x + offsetX, y + offsetY, u, v, width, height, textureWidth, textureHeight));
    }

    // Shifts everything drawn afterwards, as the game's pose translation does.
    public void translate(int dx, int dy) {
        offsetX += dx;
        offsetY += dy;
    }

    public List<Text> texts() {
        return List.copyOf(texts);
    }

    public List<Blit> blits() {
        return List.copyOf(blits);
    }

    public List<String> strings() {
        return texts.stream().map(Text::text).toList();
    }

    // x is where the text starts (for centred text: the centre minus half the width).
    public record Text(String text, int x, int y, int color) {
    }

    public record Fill(int x1, int y1, int x2, int y2, int color) {
    }

    // textureWidth and textureHeight are the size of the whole texture sheet that u and v lie on.
    public record Blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
    }
}
