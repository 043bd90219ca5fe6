// Stand-in for Minecraft: the GUI font, 6 px per character.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public int m_92852_(Component text) {
        return width(text.getString());
    }

    public int width(String text) {
        return text.length() * 6;
    }
}
