// Stand-in for Minecraft: the server's level, every chunk of it loaded.
package net.minecraft.server.level;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;

public class ServerLevel extends Level {
    public ServerLevel() {
        super(false);
    }

    public boolean m_7232_(int chunkX, int chunkZ) {
        return true;
    }

    public LevelChunk m_6325_(int chunkX, int chunkZ) {
        return new LevelChunk(this, chunkX, chunkZ);
    }
}
