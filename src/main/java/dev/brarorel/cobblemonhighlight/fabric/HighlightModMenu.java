/*
 * Gives Mod Menu a config screen factory; the constructor reference builds a HighlightConfigScreen
 * from the parent screen that Mod Menu passes in.
 */
package dev.brarorel.cobblemonhighlight.fabric;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.brarorel.cobblemonhighlight.config.HighlightConfigScreen;

public final class HighlightModMenu implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return HighlightConfigScreen::new;
    }
}
