/*
 * At pre-launch, sets the OSHI WMI timeout system property to 5000, but only when no value was
 * already supplied, so a value given at startup is kept.
 */
package dev.brarorel.cobblemonhighlight.fabric;

import net.fabricmc.loader.api.entrypoint.PreLaunchEntrypoint;

public final class CobblemonHighlightPreLaunch implements PreLaunchEntrypoint {
    private static final String WMI_TIMEOUT_PROPERTY = "oshi.util.wmi.timeout";

    @Override
    public void onPreLaunch() {
        if (System.getProperty(WMI_TIMEOUT_PROPERTY) == null) {
            System.setProperty(WMI_TIMEOUT_PROPERTY, "5000");
        }
    }
}
