// Stand-in for Minecraft: a block entity type and the blocks it serves.
package net.minecraft.world.level.block.entity;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
    private final BlockEntitySupplier<T> factory;
    private final Set<Block> blocks;

    BlockEntityType(BlockEntitySupplier<T> factory, Set<Block> blocks) {
        this.factory = factory;
        this.blocks = blocks;
    }

    public T create(BlockPos pos, BlockState state) {
        return factory.create(pos, state);
    }

    public interface BlockEntitySupplier<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }

    public static final class Builder<T extends BlockEntity> {
        private final BlockEntitySupplier<T> factory;
        private final Set<Block> blocks;

        private Builder(BlockEntitySupplier<T> factory, Set<Block> blocks) {
            this.factory = factory;
            this.blocks = blocks;
        }

        public static <T extends BlockEntity> Builder<T> m_155273_(BlockEntitySupplier<T> factory, Block... blocks) {
            return new Builder<>(factory, Set.of(blocks));
        }

        /**
         * build; the data fixer type is unused here.
         */
        public BlockEntityType<T> m_58966_(Object dataFixerType) {
            return new BlockEntityType<>(factory, blocks);
        }
    }
}
