// Stand-in for Minecraft: a chest block (single or one half of a double chest).
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.Property;

public class ChestBlock extends Block implements EntityBlock {
    public static final Property<ChestType> f_51479_ = new Property<>("type");
    public static final Property<Direction> f_51478_ = new Property<>("facing");

    public ChestBlock(Properties properties) {
        super(properties);
        // There is no waterlogged property here, unlike Minecraft's chest, so asking for it
        // throws.
        defaultState = new BlockState(this, Map.of(f_51479_, ChestType.SINGLE, f_51478_, Direction.NORTH));
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new ChestBlockEntity(pos, state);
    }
}
