package dev.brarorel.cobblemonhighlight;

import dev.brarorel.cobblemonhighlight.config.HighlightConfig;
import dev.brarorel.cobblemonhighlight.config.HighlightConfigScreen;
import dev.brarorel.cobblemonhighlight.render.HudAnimator;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_437;

/**
 * Client entrypoint for Cobblemon Highlight. Loads the config and wires up the
 * keybind that opens the in-game settings screen.
 */
@Environment(EnvType.CLIENT)
public final class CobblemonHighlightClient implements ClientModInitializer {

    public static final String MOD_ID = "cobblemon_highlight";

    private static class_304 settingsKey;

    @Override
    public void onInitializeClient() {
        // Loaded before the tick handler is registered, so the first tick already sees saved
        // settings.
        HighlightConfig.load();

        // Registered under the mod's own category in Controls settings; defaults to the K key.
        settingsKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.cobblemon_highlight.settings",
                75,
                "key.categories.cobblemon_highlight"
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Drains every queued press so several presses in one tick open the screen at most
            // once and none carry over to later ticks.
            while (settingsKey.method_1436()) {
                // Skips reopening when the settings screen is already showing, so repeated presses
                // never stack copies of it.
                if (!(client.field_1755 instanceof HighlightConfigScreen)) {
                    // The current screen, which may be null in-game, becomes the parent to return
                    // to on close.
                    class_437 parent = client.field_1755;
                    client.method_1507(new HighlightConfigScreen(parent));
                }
            }

            // Forget cached HUD animation state while no world is loaded.
            if (client.field_1687 == null) {
                // Runs every tick while no world is loaded, so a new world starts with fresh
                // animation state.
                HudAnimator.clear();
            }
        });
    }

    public static class_310 minecraft() {
        return class_310.method_1551();
    }
}
