/*
 * Defines a Forge common config with two string lists under the "lockables" section: "entries", a
 * whitelist of lockable blocks, and "blacklist". Each entry is either a plain resource id or a tag
 * id prefixed with "#". The static initializer builds both lists and the spec once, when the class
 * loads. Each public getter reads the current list value and sorts its entries into plain ids or
 * tag ids through two shared helpers, returning a new set on every call.
 */
package talvevio.mychestlock.config;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.ForgeConfigSpec;

public class MyChestLockConfig {
    /**
     * The one built spec, which holds both lists; the ConfigValue fields below read their values
     * through it.
     */
    public static final ForgeConfigSpec COMMON_SPEC;

    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> LOCKABLE_ENTRIES;
    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> BLACKLIST_ENTRIES;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // The push here and the pop below nest both keys, so their paths are lockables.entries and
        // lockables.blacklist; the section must be closed before build.
        builder.push("lockables");

        // An empty list is allowed, and every element must pass isValidEntry; the three ids in the
        // supplier are the defaults.
        LOCKABLE_ENTRIES = builder
                .comment(
                        "Lista blanca de bloques o tags lockeables.",
                        "Acepta ids directos: minecraft:chest",
                        "Acepta tags con prefijo #: #forge:chests"
                )
                .defineListAllowEmpty(
                        List.of("entries"),
                        () -> List.of(
                                "minecraft:chest",
                                "minecraft:barrel",
                                "minecraft:shulker_box"
                        ),
                        MyChestLockConfig::isValidEntry
                );

        BLACKLIST_ENTRIES = builder
                .comment(
                        "Lista negra de bloques o tags que nunca deben poder bloquearse.",
                        "Tiene prioridad por encima de la whitelist."
                )
                .defineListAllowEmpty(
                        List.of("blacklist"),
                        () -> List.of(
                                "minecraft:ender_chest"
                        ),
                        MyChestLockConfig::isValidEntry
                );

        builder.pop();
        COMMON_SPEC = builder.build();
    }

    /**
     * Element validator for both lists. Anything that is not a String is rejected, and so is a
     * lone "#", because the length check fails before parsing. Otherwise the text, without any
     * leading "#", must give a non-null m_135820_ result; for example "#forge:chests" is checked
     * as "forge:chests".
     */
    private static boolean isValidEntry(Object obj) {
        if (!(obj instanceof String str)) {
            return false;
        }

        if (str.startsWith("#")) {
            return str.length() > 1 && ResourceLocation.m_135820_(str.substring(1)) != null;
        }

        return ResourceLocation.m_135820_(str) != null;
    }

    public static Set<ResourceLocation> getLockableBlockIds() {
        return getDirectIds(LOCKABLE_ENTRIES.get());
    }

    public static Set<ResourceLocation> getLockableBlockTags() {
        return getTagIds(LOCKABLE_ENTRIES.get());
    }

    public static Set<ResourceLocation> getBlacklistedBlockIds() {
        return getDirectIds(BLACKLIST_ENTRIES.get());
    }

    public static Set<ResourceLocation> getBlacklistedBlockTags() {
        return getTagIds(BLACKLIST_ENTRIES.get());
    }

    /**
     * Skips "#" entries and drops any entry whose m_135820_ result is null. The HashSet removes
     * duplicates, so ["minecraft:chest", "#forge:chests", "minecraft:chest"] yields
     * {minecraft:chest}.
     */
    private static Set<ResourceLocation> getDirectIds(List<? extends String> entries) {
        Set<ResourceLocation> result = new HashSet<>();

        for (String entry : entries) {
            if (entry.startsWith("#")) {
                continue;
            }

            ResourceLocation id = ResourceLocation.m_135820_(entry);
            if (id != null) {
                result.add(id);
            }
        }

        return result;
    }

    /**
     * Mirrors getDirectIds but keeps only "#" entries and strips the first character, so the same
     * example list yields {forge:chests}.
     */
    private static Set<ResourceLocation> getTagIds(List<? extends String> entries) {
        Set<ResourceLocation> result = new HashSet<>();

        for (String entry : entries) {
            if (!entry.startsWith("#")) {
                continue;
            }

            ResourceLocation id = ResourceLocation.m_135820_(entry.substring(1));
            if (id != null) {
                result.add(id);
            }
        }

        return result;
    }

    /**
     * Every member is static, so the private constructor blocks instances.
     */
    private MyChestLockConfig() {
    }
}
