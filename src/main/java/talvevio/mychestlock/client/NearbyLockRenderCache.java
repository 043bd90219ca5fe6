/*
 * Keeps the client's latest nearby lock positions and their colors from a SyncNearbyLocksPacket,
 * together with an expiry time that the renderer checks when it decides whether to ask the server
 * again.
 */
package talvevio.mychestlock.client;

import talvevio.mychestlock.network.packet.SyncNearbyLocksPacket;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;

public class NearbyLockRenderCache {
    private static final Map<BlockPos, SyncNearbyLocksPacket.LockColor> LOCKS = new HashMap<>();
    private static long expiresAtMs = 0L;

    private NearbyLockRenderCache() {
    }

    public static void replace(List<SyncNearbyLocksPacket.LockView> views) {
        LOCKS.clear();
        for (SyncNearbyLocksPacket.LockView view : views) {
            LOCKS.put(view.pos().m_7949_(), view.color());
        }
        // The data counts as fresh for 1200 ms after each replace. clear sets the expiry to 0, so
        // isExpired is true at once.
        expiresAtMs = System.currentTimeMillis() + 1200L;
    }

    public static Map<BlockPos, SyncNearbyLocksPacket.LockColor> getLocks() {
        // Returns the live map rather than a copy, so a later replace or clear changes what the
        // caller holds.
        return LOCKS;
    }

    public static boolean isExpired() {
        return System.currentTimeMillis() > expiresAtMs;
    }

    public static void clear() {
        LOCKS.clear();
        expiresAtMs = 0L;
    }
}
