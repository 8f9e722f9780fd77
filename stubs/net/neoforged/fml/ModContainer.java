// Stand-in for NeoForge's ModContainer: one loaded mod's configs and extension points.
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final Path gameFolder;
    private final Map<Class<?>, Object> extensions = new HashMap<>();

    public ModContainer(String modId, Path gameFolder) {
        this.modId = modId;
        this.gameFolder = gameFolder;
    }

    /** Loads config/<modid>-<type>.toml, writing it with the defaults when absent. */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        spec.load(gameFolder.resolve("config").resolve(modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"));
    }

    public <T> void registerExtensionPoint(Class<T> type, T extension) {
        extensions.put(type, extension);
    }

    /** HOST: what the mod list asks the mod for. */
    public <T> Optional<T> getCustomExtension(Class<T> type) {
        return Optional.ofNullable(type.cast(extensions.get(type)));
    }
}
