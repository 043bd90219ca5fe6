// Stand-in for Minecraft: render types, only the lines one.
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType LINES = new RenderType("lines");

    private final String name;

    private RenderType(String name) {
        this.name = name;
    }

    public static RenderType m_110504_() {
        return LINES;
    }

    @Override
    public String toString() {
        return name;
    }
}
