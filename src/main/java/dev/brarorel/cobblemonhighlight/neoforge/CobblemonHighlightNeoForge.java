/*
 * Client-only NeoForge entry point that starts the shared highlight code with a NeoForge platform
 * and hooks its settings key, per-tick update and config screen into NeoForge.
 */
package dev.brarorel.cobblemonhighlight.neoforge;

import dev.brarorel.cobblemonhighlight.CobblemonHighlight;
import dev.brarorel.cobblemonhighlight.config.HighlightConfigScreen;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

@Mod(value = "cobblemon_highlight", dist = Dist.CLIENT)
public final class CobblemonHighlightNeoForge {
    public CobblemonHighlightNeoForge(ModContainer modContainer, IEventBus modEventBus) {
        CobblemonHighlight.initClient(new NeoForgeHighlightPlatform());
        // Key mappings are registered on the mod bus; settingsKey() is read only when that event
        // fires.
        modEventBus.addListener(RegisterKeyMappingsEvent.class, event -> event.register(CobblemonHighlight.settingsKey()));
        // The Post phase runs after each client tick, matching the shared end-of-tick handler.
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, event -> CobblemonHighlight.onEndClientTick(Minecraft.getInstance()));
        // Lets the mod list open the settings screen, passing the calling screen as its parent.
        modContainer.registerExtensionPoint(
                IConfigScreenFactory.class,
                (IConfigScreenFactory) (container, parent) -> new HighlightConfigScreen(parent));
    }
}
