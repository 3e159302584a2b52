/*
 * Abstracts loader-specific services: config directory, loader name, and lookups of mod presence
 * and version.
 */
package dev.brarorel.cobblemonhighlight.platform;

import java.nio.file.Path;
import java.util.Optional;

public interface HighlightPlatform {
    Path configDir();

    String loaderName();

    boolean isModLoaded(String modId);

    Optional<String> modVersion(String modId);
}
