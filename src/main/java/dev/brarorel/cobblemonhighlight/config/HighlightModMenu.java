package dev.brarorel.cobblemonhighlight.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * ModMenu integration: lets players open the settings screen from the mod list.
 */
@Environment(EnvType.CLIENT)
public final class HighlightModMenu implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The constructor taking the parent screen fits the factory, so closing returns to the mod
        // list.
        return HighlightConfigScreen::new;
    }
}
