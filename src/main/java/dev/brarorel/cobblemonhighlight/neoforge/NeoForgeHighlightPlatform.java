/*
 * Supplies the same HighlightPlatform services on NeoForge, taking the config folder from FMLPaths
 * and mod presence and versions from ModList. Nothing is kept between calls.
 */
package dev.brarorel.cobblemonhighlight.neoforge;

import dev.brarorel.cobblemonhighlight.platform.HighlightPlatform;

import java.nio.file.Path;
import java.util.Optional;

import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLPaths;

/** Platform services backed by FML's paths and mod list. */
public final class NeoForgeHighlightPlatform implements HighlightPlatform {
    @Override
    public Path configDir() {
        return FMLPaths.CONFIGDIR.get();
    }

    @Override
    public String loaderName() {
        return "NeoForge";
    }

    @Override
    public boolean isModLoaded(String modId) {
        return ModList.get().isLoaded(modId);
    }

    @Override
    public Optional<String> modVersion(String modId) {
        // A missing mod gives an empty Optional; otherwise the mod info's version is turned into
        // text with toString, the form CobblemonCompat.isVerifiedVersion tests.
        return ModList.get().getModContainerById(modId)
                .map(container -> container.getModInfo().getVersion().toString());
    }
}
