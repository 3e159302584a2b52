// Stand-in for Fabric Loader's API: the game dir's config folder and the loaded mods with their versions, as the
// stand-in Fabric host set them up.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.Map;
import java.util.Optional;

public final class FabricLoader {
    private static FabricLoader instance;
    private final Path gameDir;
    private final Map<String, String> modVersions;

    private FabricLoader(Path gameDir, Map<String, String> modVersions) {
        this.gameDir = gameDir;
        this.modVersions = modVersions;
    }

    public static void setUp(Path gameDir, Map<String, String> modVersions) {
        instance = new FabricLoader(gameDir, modVersions);
    }

    public static FabricLoader getInstance() {
        // Null until setUp runs; Fabric Loader's instance always exists.
        return instance;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public boolean isModLoaded(String modId) {
        return modVersions.containsKey(modId);
    }

    public Optional<ModContainer> getModContainer(String modId) {
        String version = modVersions.get(modId);
        return version == null ? Optional.empty() : Optional.of(() -> () -> () -> version);
    }
}
