/*
 * Carries one chest's block position and two lists of player entries from ChestScreenHelper to
 * PermissionScreen.
 */
package talvevio.mychestlock.client.screen;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;

public class PermissionScreenData {
    private final BlockPos blockPos;
    private final List<PlayerEntry> onlinePlayers;
    private final List<PlayerEntry> trustedPlayers;

    public PermissionScreenData(BlockPos blockPos, List<PlayerEntry> onlinePlayers, List<PlayerEntry> trustedPlayers) {
        this.blockPos = blockPos;
        // The lists are stored as given, so the screen indexes the same list objects the builder
        // filled.
        this.onlinePlayers = onlinePlayers;
        this.trustedPlayers = trustedPlayers;
    }

    public BlockPos getBlockPos() { return blockPos; }
    public List<PlayerEntry> getOnlinePlayers() { return onlinePlayers; }
    public List<PlayerEntry> getTrustedPlayers() { return trustedPlayers; }

    public record PlayerEntry(UUID uuid, String name) {}
}
