package talvevio.mychestlock.capability.lock;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Holds one LockData for a block entity and saves it with the block entity, so a lock survives a
 * world save.
 */
public class LockDataProvider implements ICapabilitySerializable<CompoundTag> {
    private final LockData lockData = new LockData();
    private final LazyOptional<ILockData> optional = LazyOptional.of(() -> lockData);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction side) {
        return capability == ModCapabilities.LOCK_DATA ? optional.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        return lockData.serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        lockData.deserializeNBT(tag);
    }
}
