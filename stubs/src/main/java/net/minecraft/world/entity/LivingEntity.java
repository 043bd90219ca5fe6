// Stand-in for Minecraft: a living entity.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public LivingEntity(UUID uuid, Level level) {
        super(uuid, level);
    }
}
