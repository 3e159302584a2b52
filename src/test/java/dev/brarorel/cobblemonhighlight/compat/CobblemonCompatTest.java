/*
 * Checks CobblemonCompat through the Fabric platform in three cases: Cobblemon absent, versions
 * outside 1.7 to 1.8, and versions inside it, one of them with a build suffix.
 */
package dev.brarorel.cobblemonhighlight.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.brarorel.cobblemonhighlight.fabric.FabricHighlightPlatform;
import dev.brarorel.cobblemonhighlight.platform.Platform;

import java.nio.file.Path;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;

class CobblemonCompatTest {
    /**
     * Points the Fabric loader at the given mod table and installs a new Fabric platform, so the
     * next version() lookup reads this table.
     */
    private static void installed(Map<String, String> mods) {
        FabricLoader.setUp(Path.of("run"), mods);
        Platform.set(new FabricHighlightPlatform());
    }

    @Test
    void verifiedRangeIsOneSevenToOneEight() {
        installed(Map.of());
        assertEquals(Optional.empty(), CobblemonCompat.version());
        assertFalse(CobblemonCompat.isVerifiedVersion());

        // 1.6.1 and 1.9 fall on either side; 1.70 fails because the pattern needs a non-digit or
        // the end right after 1.7.
        for (String outside : new String[] {"1.6.1", "1.9", "1.70"}) {
            installed(Map.of("cobblemon", outside));
            assertFalse(CobblemonCompat.isVerifiedVersion(), outside);
        }
        // In 1.8.2+1.21.1 a '.' follows 1.8, which is a non-digit, so the optional (\D.*) group
        // takes the rest and the version counts as verified.
        for (String inside : new String[] {"1.7.0", "1.8.2+1.21.1"}) {
            installed(Map.of("cobblemon", inside));
            assertEquals(Optional.of(inside), CobblemonCompat.version());
            assertTrue(CobblemonCompat.isVerifiedVersion(), inside);
        }
    }
}
