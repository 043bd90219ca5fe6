// Stand-in for Minecraft: the vanilla blocks the host registers.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public class Blocks {
    public static final Block AIR = new Block(Properties.m_284310_());
    public static final Block STONE = new Block(Properties.m_284310_());
    public static final Block CHEST = new ChestBlock(Properties.m_284310_());
    public static final Block TRAPPED_CHEST = new ChestBlock(Properties.m_284310_());
    /**
     * Unlike Minecraft's, the ender chest here is a plain chest block.
     */
    public static final Block ENDER_CHEST = new ChestBlock(Properties.m_284310_());
    public static final Block HOPPER = new HopperBlock(Properties.m_284310_());
}
