package dev.brarorel.cobblemonhighlight.compat;

import dev.brarorel.cobblemonhighlight.platform.Platform;

import java.util.Optional;

/** The installed Cobblemon version, and whether it lies in the range the effects were verified on. */
public final class CobblemonCompat {
    private static final String MOD_ID = "cobblemon";

    private CobblemonCompat() {}

    /**
     * Empty when Cobblemon is not installed; otherwise the version string exactly as the platform
     * reports it.
     */
    public static Optional<String> version() {
        return Platform.modVersion(MOD_ID);
    }

    public static boolean isVerifiedVersion() {
        // 1.7 and 1.8 with any patch or build suffix, such as 1.7.1+1.21.1; 1.70 is not 1.7.
        return version().map(version -> version.matches("1\\.[78](\\D.*)?")).orElse(false);
    }
}
