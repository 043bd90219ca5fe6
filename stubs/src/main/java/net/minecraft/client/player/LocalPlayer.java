// Stand-in for Minecraft: the client's own player (its slots shared with its server player).
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, GameProfile profile, Inventory sharedWith) {
        super(level, profile, sharedWith);
    }
}
