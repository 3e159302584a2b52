/*
 * Holds one HighlightPlatform, supplied through set, in a volatile static field and exposes it
 * through static helpers. get throws until set has been called. The other helpers fall back to
 * defaults instead: a relative "config" path, not loaded, no version and the loader name
 * "unknown".
 */
package dev.brarorel.cobblemonhighlight.platform;

import java.nio.file.Path;
import java.util.Optional;

public final class Platform {
    private static volatile HighlightPlatform current;

    private Platform() {
    }

    public static void set(HighlightPlatform platform) {
        current = platform;
    }

    public static boolean isReady() {
        return current != null;
    }

    public static HighlightPlatform get() {
        HighlightPlatform platform = current;
        if (platform == null) {
            throw new IllegalStateException("Cobblemon Highlight platform was not initialised");
        }
        return platform;
    }

    public static Path configDir() {
        // Reading the field once into a local keeps the null check and the call on the same
        // instance even if set runs on another thread in between.
        HighlightPlatform platform = current;
        return platform == null ? Path.of("config") : platform.configDir();
    }

    public static boolean isModLoaded(String modId) {
        HighlightPlatform platform = current;
        return platform != null && platform.isModLoaded(modId);
    }

    public static Optional<String> modVersion(String modId) {
        HighlightPlatform platform = current;
        return platform == null ? Optional.empty() : platform.modVersion(modId);
    }

    public static String loaderName() {
        HighlightPlatform platform = current;
        return platform == null ? "unknown" : platform.loaderName();
    }
}
