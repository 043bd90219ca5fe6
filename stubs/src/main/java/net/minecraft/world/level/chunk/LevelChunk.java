// Stand-in for Minecraft: a 16 x 16 column of a level.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class LevelChunk {
    private final Level level;
    private final int chunkX;
    private final int chunkZ;

    public LevelChunk(Level level, int chunkX, int chunkZ) {
        this.level = level;
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
    }

    public Map<BlockPos, BlockEntity> m_62954_() {
        Map<BlockPos, BlockEntity> result = new HashMap<>();
        level.blockEntities().forEach((pos, blockEntity) -> {
            // Filters the level's block entities into a new map; Minecraft returns the chunk's
            // own.
            if (pos.m_123341_() >> 4 == chunkX && pos.m_123343_() >> 4 == chunkZ) {
                result.put(pos, blockEntity);
            }
        });
        return result;
    }
}
