// Stand-in for Minecraft: block tags; the host binds tag ids to blocks.
package net.minecraft.tags;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    private static final Map<TagKey<Block>, Set<Block>> BOUND = new HashMap<>();

    public static TagKey<Block> create(ResourceLocation id) {
        return new TagKey<>(id);
    }

    /**
     * Members come only from bind here; in the game, data packs fill tags.
     */
    public static void bind(ResourceLocation id, Block... blocks) {
        BOUND.computeIfAbsent(create(id), key -> new HashSet<>()).addAll(Set.of(blocks));
    }

    public static boolean contains(TagKey<Block> tag, Block block) {
        return BOUND.getOrDefault(tag, Set.of()).contains(block);
    }
}
