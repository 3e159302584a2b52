/*
 * Shared client setup and per-tick handling, called by loader-specific code. initClient installs
 * the platform, loads settings and logs one of three Cobblemon compatibility states.
 * onEndClientTick polls the single static settings key binding. Opening settings passes the screen
 * that was showing to HighlightConfigScreen as its parent, so closing returns there.
 */
package dev.brarorel.cobblemonhighlight;

import dev.brarorel.cobblemonhighlight.compat.CobblemonCompat;
import dev.brarorel.cobblemonhighlight.config.HighlightConfig;
import dev.brarorel.cobblemonhighlight.config.HighlightConfigScreen;
import dev.brarorel.cobblemonhighlight.platform.HighlightPlatform;
import dev.brarorel.cobblemonhighlight.platform.Platform;
import dev.brarorel.cobblemonhighlight.render.HudAnimator;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_437;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Shared client-side logic for Cobblemon Highlight. */
public final class CobblemonHighlight {
    public static final String MOD_ID = "cobblemon_highlight";
    public static final Logger LOGGER = LoggerFactory.getLogger("Cobblemon Highlight");
    public static final String KEY_SETTINGS = "key.cobblemon_highlight.settings";
    public static final String KEY_CATEGORY = "key.categories.cobblemon_highlight";

    // Key code 75 is K.
    private static final class_304 SETTINGS_KEY = new class_304(
            KEY_SETTINGS, class_3675.class_307.field_1668, 75, KEY_CATEGORY);

    private CobblemonHighlight() {}

    public static class_304 settingsKey() {
        return SETTINGS_KEY;
    }

    /**
     * Platform.set must run before HighlightConfig.load, because loading resolves the file through
     * Platform.configDir(); the Cobblemon check afterwards only logs and changes no state.
     */
    public static void initClient(HighlightPlatform platform) {
        Platform.set(platform);
        HighlightConfig.load();

        String cobblemonVersion = CobblemonCompat.version().orElse(null);
        if (cobblemonVersion == null) {
            LOGGER.warn("Cobblemon was not detected on {}; battle effects stay dormant.", platform.loaderName());
        } else if (CobblemonCompat.isVerifiedVersion()) {
            LOGGER.info("Cobblemon Highlight ready on {} with Cobblemon {}.", platform.loaderName(), cobblemonVersion);
        } else {
            LOGGER.warn("Cobblemon {} is outside the verified 1.7-1.8 range; effects will be skipped where they no longer fit.",
                    cobblemonVersion);
        }
    }

    /**
     * Calls openSettings once for each time method_1436 returns true; further presses in the same
     * tick stop at the guard in openSettings.
     */
    public static void onEndClientTick(class_310 client) {
        while (SETTINGS_KEY.method_1436()) openSettings(client);
        // Whenever field_1687 is null, HudAnimator is cleared on every tick, not only once.
        if (client.field_1687 == null) HudAnimator.clear();
    }

    private static void openSettings(class_310 client) {
        // A press while the settings screen is already showing does nothing, so the screen never
        // becomes its own parent.
        if (client.field_1755 instanceof HighlightConfigScreen) return;
        class_437 parent = client.field_1755;
        client.method_1507(new HighlightConfigScreen(parent));
    }

    public static class_310 minecraft() {
        return class_310.method_1551();
    }
}
