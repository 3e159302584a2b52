package dev.brarorel.cobblemonhighlight;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.entrypoint.PreLaunchEntrypoint;

/**
 * Sets a default OSHI WMI query timeout before the game starts, unless one
 * was already given.
 */
@Environment(EnvType.CLIENT)
public final class CobblemonHighlightPreLaunch implements PreLaunchEntrypoint {

    private static final String WMI_TIMEOUT_PROPERTY = "oshi.util.wmi.timeout";

    @Override
    public void onPreLaunch() {
        // Only fills in a default, so a value given on the command line is kept.
        if (System.getProperty(WMI_TIMEOUT_PROPERTY) == null) {
            // Milliseconds, written as a string since system properties hold text; set before
            // launch so OSHI reads it on first use.
            System.setProperty(WMI_TIMEOUT_PROPERTY, "5000");
        }
    }
}
