// Stand-in for Minecraft: the full and the empty block shape.
package net.minecraft.world.phys.shapes;

import java.util.List;

public class Shapes {
    public static VoxelShape block() {
        return new VoxelShape(List.of(new double[] {0, 0, 0, 1, 1, 1}));
    }

    public static VoxelShape empty() {
        return new VoxelShape(List.of());
    }

    public interface DoubleLineConsumer {
        void m_83161_(double minX, double minY, double minZ, double maxX, double maxY, double maxZ);
    }
}
