/*
 * Holds the Forge capability handle for IBlockLockData, which CapabilityManager resolves from an
 * anonymous CapabilityToken that carries the generic type.
 */
package talvevio.mychestlock.capability;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

public class ModCapabilities {
    public static final Capability<IBlockLockData> BLOCK_LOCK =
        CapabilityManager.get(new CapabilityToken<>() {});
}
