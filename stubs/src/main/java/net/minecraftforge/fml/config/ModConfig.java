// Stand-in for Forge: a mod's registered config file.
package net.minecraftforge.fml.config;

import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER
    }

    private final ForgeConfigSpec spec;
    private final String fileName;

    public ModConfig(Type type, ForgeConfigSpec spec, String fileName) {
        this.spec = spec;
        this.fileName = fileName;
    }

    /** Plain: reads configDir/fileName, writing the defaults when it is absent or needs correcting. */
    public void load(Path configDir) {
        spec.load(configDir.resolve(fileName));
    }
}
