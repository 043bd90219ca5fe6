/*
 * Builds a PermissionScreenData for one chest from the players returned by level.m_6907_().
 * Players that are neither the owner nor trusted go into the first list, and trusted ones go into
 * the second.
 */
package talvevio.mychestlock.client.screen;

import talvevio.mychestlock.block.entity.SecureChestBlockEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ChestScreenHelper {
    public static PermissionScreenData buildPermissionData(Level level, SecureChestBlockEntity chest) {
        List<PermissionScreenData.PlayerEntry> onlinePlayers = new ArrayList<>();
        List<PermissionScreenData.PlayerEntry> trustedPlayers = new ArrayList<>();

        // Online players that are neither the owner nor already trusted
        for (Player player : level.m_6907_()) {
            UUID uuid = player.m_20148_();
            String name = player.m_36316_().getName();

            // The owner test applies only here, so an owner UUID that is also in the trusted set
            // still appears in the trusted list.
            if (!uuid.equals(chest.getOwnerUUID()) && !chest.getTrustedPlayers().contains(uuid)) {
                onlinePlayers.add(new PermissionScreenData.PlayerEntry(uuid, name));
            }
        }

        // Trusted players that are currently online
        for (Player player : level.m_6907_()) {
            UUID uuid = player.m_20148_();
            // A trusted UUID with no matching player in this collection gets no entry, so this
            // list can be shorter than the trusted set.
            if (chest.getTrustedPlayers().contains(uuid)) {
                trustedPlayers.add(new PermissionScreenData.PlayerEntry(uuid, player.m_36316_().getName()));
            }
        }

        return new PermissionScreenData(chest.m_58899_(), onlinePlayers, trustedPlayers);
    }
}
