/*
 * Supplies the HighlightPlatform services from Fabric Loader: the config directory, a fixed loader
 * name, and whether a mod is loaded and its version. Each call asks FabricLoader.getInstance()
 * afresh, so nothing is kept between calls.
 */
package dev.brarorel.cobblemonhighlight.fabric;

import dev.brarorel.cobblemonhighlight.platform.HighlightPlatform;

import java.nio.file.Path;
import java.util.Optional;

import net.fabricmc.loader.api.FabricLoader;

/** Platform services backed by Fabric Loader. */
public final class FabricHighlightPlatform implements HighlightPlatform {
    @Override
    public Path configDir() {
        return FabricLoader.getInstance().getConfigDir();
    }

    @Override
    public String loaderName() {
        return "Fabric";
    }

    @Override
    public boolean isModLoaded(String modId) {
        return FabricLoader.getInstance().isModLoaded(modId);
    }

    @Override
    public Optional<String> modVersion(String modId) {
        // A missing mod gives an empty Optional; an installed one gives its friendly version
        // string, which CobblemonCompat.isVerifiedVersion matches against 1.7 and 1.8.
        return FabricLoader.getInstance().getModContainer(modId)
                .map(container -> container.getMetadata().getVersion().getFriendlyString());
    }
}
