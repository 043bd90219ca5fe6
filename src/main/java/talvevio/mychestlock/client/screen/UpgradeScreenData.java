/*
 * Holds a chest's block position, unlocked slot count and stack upgrade level, as read when
 * SecureChestScreen opens the upgrade screen.
 */
package talvevio.mychestlock.client.screen;

import net.minecraft.core.BlockPos;

public class UpgradeScreenData {
    private final BlockPos blockPos;
    private final int unlockedSlots;
    private final int stackLevel;

    public UpgradeScreenData(BlockPos blockPos, int unlockedSlots, int stackLevel) {
        this.blockPos = blockPos;
        this.unlockedSlots = unlockedSlots;
        this.stackLevel = stackLevel;
    }

    public BlockPos getBlockPos() { return blockPos; }
    public int getUnlockedSlots() { return unlockedSlots; }
    public int getStackLevel() { return stackLevel; }
}
