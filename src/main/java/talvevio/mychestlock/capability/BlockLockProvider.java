/*
 * Owns one BlockLockData and exposes it only for the BLOCK_LOCK capability, handing out the same
 * LazyOptional each time so every query reaches the same instance; saving and loading go straight
 * to that data's own serializeNBT and deserializeNBT.
 */
package talvevio.mychestlock.capability;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Holds one BlockLockData under BLOCK_LOCK and saves it with the block entity.
 */
public class BlockLockProvider implements ICapabilitySerializable<CompoundTag> {
    private final BlockLockData blockLockData = new BlockLockData();
    private final LazyOptional<IBlockLockData> optional = LazyOptional.of(() -> blockLockData);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction side) {
        // The side is ignored, and any other capability gets an empty optional.
        return capability == ModCapabilities.BLOCK_LOCK ? optional.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        return blockLockData.serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        blockLockData.deserializeNBT(tag);
    }
}
