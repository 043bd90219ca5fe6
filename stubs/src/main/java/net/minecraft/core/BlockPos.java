// Stand-in for Minecraft: a block position.
package net.minecraft.core;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public BlockPos m_121945_(Direction direction) {
        return new BlockPos(m_123341_() + direction.dx, m_123342_() + direction.dy, m_123343_() + direction.dz);
    }

    public BlockPos m_7949_() {
        return this;
    }
}
