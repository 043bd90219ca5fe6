// Stand-in for Minecraft: the level renderer, recording each line box it is asked to draw.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

public class LevelRenderer {
    private static final List<Box> BOXES = new ArrayList<>();

    public static void m_109608_(PoseStack poseStack, VertexConsumer consumer,
                                 double minX, double minY, double minZ, double maxX, double maxY, double maxZ,
                                 float r, float g, float b, float a) {
        // The box is recorded instead of drawn; the pose stack and consumer are ignored.
        BOXES.add(new Box(minX, minY, minZ, maxX, maxY, maxZ, r, g, b, a));
    }

    public static List<Box> boxes() {
        return List.copyOf(BOXES);
    }

    public static void clearBoxes() {
        BOXES.clear();
    }

    public record Box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ,
                      float r, float g, float b, float a) {
    }
}
