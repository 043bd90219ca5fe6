// Stand-in for Minecraft: the client instance.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;

public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private Screen screen;

    public static Minecraft m_91087_() {
        if (instance == null) {
            instance = new Minecraft();
        }
        return instance;
    }

    // Null closes the current screen; any other screen is initialised at the GUI size 427 x 240.
    public void m_91152_(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, 427, 240);
        }
    }

    public Screen screen() {
        return screen;
    }

    public RenderBuffers m_91269_() {
        return renderBuffers;
    }
}
