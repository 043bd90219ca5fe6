// Stand-in for Minecraft: a level keeping block states and block entities; a server level mirrors
// its blocks into the client level and sends block entity update packets to it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level implements LevelAccessor {
    private final boolean clientSide;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Player> players = new ArrayList<>();
    private final List<ItemStack> drops = new ArrayList<>();
    private Level client;

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public void mirrorTo(Level client) {
        this.client = client;
    }

    @Override
    public boolean m_5776_() {
        return clientSide;
    }

    public BlockState m_8055_(BlockPos pos) {
        return states.getOrDefault(pos, Blocks.AIR.m_49966_());
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public List<Player> m_6907_() {
        return players;
    }

    public boolean m_46749_(BlockPos pos) {
        // Every position counts as loaded here, while Minecraft checks the chunk.
        return true;
    }

    public List<ItemStack> drops() {
        return drops;
    }

    /**
     * setBlock: a new block gets a new block entity (its capabilities attached as it is created);
     * a state change of the same block keeps the block entity.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = m_8055_(pos);
        BlockEntity existing = blockEntities.get(pos);
        if (existing != null && old.m_60734_() != state.m_60734_()) {
            blockEntities.remove(pos).invalidateCaps();
            existing = null;
        }
        if (state.isAir()) {
            states.remove(pos);
        } else {
            states.put(pos, state);
        }
        if (existing != null) {
            existing.setBlockState(state);
        } else if (state.m_60734_() instanceof EntityBlock entityBlock) {
            BlockEntity created = entityBlock.m_142194_(pos, state);
            if (created != null) {
                setBlockEntity(created);
            }
        }
        // The flags are ignored, so the client copy and the block entity update run on every call,
        // while Minecraft sends block updates only when flag 2 is set.
        if (client != null) {
            client.m_7731_(pos, state, flags);
            m_7260_(pos, old, state, flags);
        }
        // This is always true here, while Minecraft returns false when the state is unchanged or
        // the position is outside the world.
        return true;
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        BlockEntity old = blockEntities.put(blockEntity.m_58899_(), blockEntity);
        if (old != null && old != blockEntity) {
            old.invalidateCaps();
        }
        blockEntity.setLevel(this);
        blockEntity.onLoad();
    }

    /**
     * sendBlockUpdated: the block entity's update packet, if it has one, reaches the client's copy.
     */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        BlockEntity blockEntity = blockEntities.get(pos);
        if (client == null || blockEntity == null) {
            return;
        }
        ClientboundBlockEntityDataPacket packet = blockEntity.m_58483_();
        BlockEntity clientCopy = client.m_7702_(pos);
        if (packet != null && clientCopy != null) {
            clientCopy.onDataPacket(packet);
        }
    }

    public Map<BlockPos, BlockEntity> blockEntities() {
        return blockEntities;
    }
}
