/*
 * Holds the Forge capability handle for ILockData, resolved through a CapabilityToken. The private
 * constructor stops the class from being instantiated.
 */
package talvevio.mychestlock.capability.lock;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

public class ModCapabilities {
    public static final Capability<ILockData> LOCK_DATA = CapabilityManager.get(new CapabilityToken<>() {});

    private ModCapabilities() {
    }
}
