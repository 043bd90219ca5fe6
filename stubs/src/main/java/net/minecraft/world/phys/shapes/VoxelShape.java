// Stand-in for Minecraft: a block's shape as block-local boxes.
package net.minecraft.world.phys.shapes;

import java.util.List;

public class VoxelShape {
    private final List<double[]> boxes;

    VoxelShape(List<double[]> boxes) {
        this.boxes = boxes;
    }

    public boolean m_83281_() {
        return boxes.isEmpty();
    }

    public void m_83286_(Shapes.DoubleLineConsumer consumer) {
        for (double[] b : boxes) {
            consumer.m_83161_(b[0], b[1], b[2], b[3], b[4], b[5]);
        }
    }
}
