// Stand-in for Forge's ModLoadingContext: the mod being loaded, whose configs live under the game folder.
package net.minecraftforge.fml;

import java.nio.file.Path;
import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static ModLoadingContext current;
    private final String modId;
    private final Path gameFolder;

    protected ModLoadingContext(String modId, Path gameFolder) {
        this.modId = modId;
        this.gameFolder = gameFolder;
        current = this;
    }

    public static ModLoadingContext get() {
        return current;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        // Loads the file at once, where Forge loads registered configs later in mod loading.
        spec.load(gameFolder.resolve("config").resolve(modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"));
    }
}
