/*
 * Runs the mod through a NeoForge host with Cobblemon 1.8.0. Building the host alone must write
 * the config file. The same key, tick and click steps as on Fabric must then open one settings
 * screen and close it, and the mod list's entry must open the settings over ModListScreen. A click
 * on a move card in a battle must add a burst in that card's type colour. One host serves the
 * whole test, so each step starts from the screen the previous step left.
 */
package dev.brarorel.cobblemonhighlight.neoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.brarorel.cobblemonhighlight.config.HighlightConfigScreen;
import dev.brarorel.cobblemonhighlight.render.GlobalEffects;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_437;
import net.neoforged.neoforge.client.gui.ModListScreen;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.NeoForgeHost;

/** Job 6: the @Mod class as the stand-in NeoForge host finds, constructs and drives it. */
class NeoForgeStartTest {
    @TempDir Path gameDir;

    @Test
    void neoForgeStartRegistersTheKeyTickHandlerAndConfigScreen() throws Exception {
        NeoForgeHost host = new NeoForgeHost(gameDir, "1.8.0");
        assertTrue(Files.exists(gameDir.resolve("config/cobblemon-highlight.json")));

        // The second press of 75 before the tick must not open a second screen.
        for (String command : List.of("world on", "key 75", "key 75", "tick")) host.run(command);
        class_437 settings = host.client().field_1755;
        assertInstanceOf(HighlightConfigScreen.class, settings);
        for (String command : List.of("key 75", "tick")) host.run(command);
        assertSame(settings, host.client().field_1755);
        host.run("click 240 233");
        assertNull(host.client().field_1755);

        host.run("modmenu");
        assertInstanceOf(HighlightConfigScreen.class, host.client().field_1755);
        host.run("click 240 233");
        assertInstanceOf(ModListScreen.class, host.client().field_1755);

        // Opens the move menu, lets 10 ticks pass and clicks the card at 60,162; the Fabric battle
        // tests expect 0xFF6633 for the same card.
        for (String command : List.of("battle moves", "tick 10", "click 60 162")) host.run(command);
        List<GlobalEffects.UiBurst> bursts = GlobalEffects.activeBursts();
        assertEquals(0xFF6633, bursts.get(bursts.size() - 1).color());
    }
}
