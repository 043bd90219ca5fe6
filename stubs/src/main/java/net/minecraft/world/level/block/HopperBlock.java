// Stand-in for Minecraft: a hopper block.
package net.minecraft.world.level.block;

public class HopperBlock extends Block {
    public HopperBlock(Properties properties) {
        super(properties);
    }
}
