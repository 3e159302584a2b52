/*
 * Client entry point that hands a FabricHighlightPlatform to CobblemonHighlight.initClient, then
 * registers the shared settings key binding and sends every end-of-client-tick event to
 * CobblemonHighlight.onEndClientTick.
 */
package dev.brarorel.cobblemonhighlight.fabric;

import dev.brarorel.cobblemonhighlight.CobblemonHighlight;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;

public final class CobblemonHighlightFabric implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        CobblemonHighlight.initClient(new FabricHighlightPlatform());

        KeyBindingHelper.registerKeyBinding(CobblemonHighlight.settingsKey());

        ClientTickEvents.END_CLIENT_TICK.register(CobblemonHighlight::onEndClientTick);
    }
}
