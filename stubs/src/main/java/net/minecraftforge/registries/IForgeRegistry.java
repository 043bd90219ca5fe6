// Stand-in for Forge: a registry as Forge hands it out, backed by the game's own registry.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;

public interface IForgeRegistry<T> {
    Registry<T> vanilla();
}
