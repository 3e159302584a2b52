/*
 * Starts the mod through a Fabric host with a chosen Cobblemon version (null for none) and drives
 * it by text commands: key codes, clicks and mouse moves at screen coordinates, ticks, resizes,
 * and world and mod-menu actions. The tests cover the pre-launch system property, the config write
 * and the log line at start for each Cobblemon case, and the settings key opening one
 * HighlightConfigScreen over whatever is open. They also cover switching pages, toggles, hover
 * descriptions, numeric entry, reloading the file on the next start, and the mod menu entry. The
 * config is reset before each test, and the screen and the drawn texts are read back from the
 * host's client and latest frame.
 */
package dev.brarorel.cobblemonhighlight.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.terraformersmc.modmenu.gui.ModsScreen;

import dev.brarorel.cobblemonhighlight.config.HighlightConfig;
import dev.brarorel.cobblemonhighlight.config.HighlightConfigScreen;
import dev.brarorel.cobblemonhighlight.platform.Platform;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_437;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.FabricHost;

/** Jobs 1 to 5, through the stand-in Fabric host as a player starts and drives the game. */
class FabricStartTest {
    /**
     * The save-and-close button of the settings screen: after it the screen that was open before
     * comes back, and the file holds the changes.
     */
    private static final String SAVE_AND_CLOSE = "click 240 233";
    @TempDir Path gameDir;
    private FabricHost host;

    @BeforeEach
    void defaults() {
        FabricLoader.setUp(gameDir, Map.of());
        Platform.set(new FabricHighlightPlatform());
        HighlightConfig.reset();
    }

    /**
     * Each call builds a new host, which starts the mod again; the host is also stored in the
     * field that screen() and drawnTexts() read.
     */
    private FabricHost start(String cobblemon, String... commands) throws Exception {
        host = new FabricHost(gameDir, cobblemon);
        run(commands);
        return host;
    }

    private void run(String... commands) throws Exception {
        for (String command : commands) host.run(command);
    }

    /**
     * The client's field_1755 is read as the open screen; the tests expect null here once the last
     * screen has closed.
     */
    private class_437 screen() {
        return host.client().field_1755;
    }

    private List<String> drawnTexts() {
        return host.frame().texts;
    }

    /**
     * Starts the mod once with the given Cobblemon version and returns what it wrote to
     * System.err, restoring the stream even when the start throws.
     */
    private String log(String cobblemon) throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            start(cobblemon);
        } finally {
            System.setErr(err);
        }
        return log.toString();
    }

    @Test
    void preLaunchDefaultsTheWmiTimeoutAndKeepsAGivenOne() throws Exception {
        // A value set before launch survives the start; once the property is cleared, the next
        // start sets 5000.
        System.setProperty("oshi.util.wmi.timeout", "1234");
        start(null);
        assertEquals("1234", System.getProperty("oshi.util.wmi.timeout"));
        System.clearProperty("oshi.util.wmi.timeout");
        start(null);
        assertEquals("5000", System.getProperty("oshi.util.wmi.timeout"));
    }

    @Test
    void clientStartWritesTheConfigAndLogsTheCobblemonCheck() throws Exception {
        Path file = gameDir.resolve("config/cobblemon-highlight.json");
        Files.delete(file);
        // Without Cobblemon (null) the start must still write the config file deleted above.
        assertTrue(log(null).contains("Cobblemon was not detected on Fabric"));
        assertTrue(Files.exists(file));
        // 1.7.1+1.21.1 lies in the verified range and gets the ready line; 1.6.1 gets the
        // out-of-range warning.
        assertTrue(log("1.7.1+1.21.1").contains("ready on Fabric with Cobblemon 1.7.1+1.21.1"));
        assertTrue(log("1.6.1").contains("Cobblemon 1.6.1 is outside the verified 1.7-1.8 range"));
    }

    @Test
    void settingsKeyOpensOneScreenOverTheCurrentOne() throws Exception {
        start(null, "world on");
        ModsScreen current = new ModsScreen(null);
        host.client().method_1507(current);
        // Two presses before one tick still open only one settings screen, and that screen keeps
        // the mods screen to return to.
        run("key 75", "key 75", "tick");
        class_437 settings = screen();
        assertInstanceOf(HighlightConfigScreen.class, settings);
        // A press while the settings are open must not replace them.
        run("key 75", "tick");
        assertSame(settings, screen());
        run(SAVE_AND_CLOSE);
        assertSame(current, screen());
        // An extra tick after closing must not reopen the settings from the earlier presses.
        run("tick");
        assertSame(current, screen());
    }

    @Test
    void settingsScreenSwitchesPagesFlipsTogglesDescribesAndResets() throws Exception {
        // Opens the settings, clicks 300,99, which turns command animations off on the first page,
        // and hovers 150,123 to show that setting's description.
        start(null, "world on", "key 75", "tick", "click 300 99", "move 150 123");
        assertFalse(HighlightConfig.get().commandAnimations);
        // Each drawn text is recorded as its ARGB colour in hex, a space, and then the string.
        List<String> texts = drawnTexts();
        assertTrue(texts.contains("FFA0A0A0 ANIMATIONS"), texts.toString());
        assertTrue(texts.contains("FFFFFFFF Command buttons  OFF"), texts.toString());
        assertTrue(texts.stream().anyMatch(text -> text.startsWith("FF8FA7C1 Adds type-coloured hover lift")));

        // 330,71 switches to the accessibility page, where 150,99 turns reduced motion on.
        run("click 330 71", "click 150 99");
        assertTrue(HighlightConfig.get().reducedMotion);
        assertTrue(drawnTexts().contains("FFA0A0A0 ACCESSIBILITY"));
        // On this page 300,99 restores the defaults: reduced motion goes back off and command
        // animations come back on.
        run("click 300 99");
        assertFalse(HighlightConfig.get().reducedMotion);
        assertTrue(HighlightConfig.get().commandAnimations);
        assertTrue(drawnTexts().contains("FFFFFFFF Reduced motion  OFF"));

        // Turning reduced motion on again and saving must put true in the file and leave no screen
        // open.
        run("click 150 99", SAVE_AND_CLOSE);
        assertNull(screen());
        assertTrue(Files.readString(gameDir.resolve("config/cobblemon-highlight.json")).contains("\"reducedMotion\": true"));
    }

    @Test
    void settingsScreenResizedKeepsOnlyTheNewLayout() throws Exception {
        // After a resize to 480 by 330 exactly one 'Motion x' label must be drawn, so no widget
        // from the first layout is left; with the mouse at 150,99 the description area shows the
        // 'Hover a setting' prompt.
        start(null, "world on", "key 75", "tick", "resize 480 330", "move 150 99");
        List<String> texts = drawnTexts();
        assertEquals(1, texts.stream().filter(text -> text.endsWith(" Motion x")).count(), texts.toString());
        assertTrue(texts.stream().anyMatch(text -> text.startsWith("FF8FA7C1 Hover a setting")), texts.toString());
    }

    @Test
    void numericFieldStoresValidTextAndCommitsOrRestoresTheRest() throws Exception {
        // Clicks the animation strength field and clears its four characters (the default 1.35)
        // with key 259, backspace; typing 2,5 then stores 2.5, so a comma is taken as the decimal
        // point.
        start(null, "world on", "key 75", "tick", "click 200 99", "key 259", "key 259", "key 259", "key 259",
                "type 2,5");
        assertEquals(2.5f, HighlightConfig.get().animationStrength);
        run("key 259", "key 259", "key 259", "type 15x");
        // "1" was valid and stored at once; "15" is out of range and "15x" is refused by the predicate.
        assertEquals(1f, HighlightConfig.get().animationStrength);
        assertTrue(drawnTexts().contains("FFFF7070 15"));

        // These two clicks leave the field, which commits the shown 15 as the clamped 10, redrawn
        // with two decimals.
        run("click 240 71", "click 150 71");
        assertEquals(10f, HighlightConfig.get().animationStrength);
        assertTrue(drawnTexts().contains("FFEAFBFF 10.00"));

        // Deleting stores each valid text on the way ("1" last); the lone "." is no value and is restored.
        run("click 200 99", "key 259", "key 259", "key 259", "key 259", "key 259", "type .", "click 240 71",
                "click 150 71");
        assertEquals(1f, HighlightConfig.get().animationStrength);
        assertTrue(drawnTexts().contains("FFEAFBFF 1.00"));
        // Save and close commits the typed 1,5 as 1.5.
        run("click 200 99", "key 259", "key 259", "key 259", "key 259", "key 259", "type 1,5", SAVE_AND_CLOSE);
        assertEquals(1.5f, HighlightConfig.get().animationStrength);
    }

    @Test
    void savedFileReadsBackOnTheNextStart() throws Exception {
        // Clicking 150,123 turns move animations off, and the change is saved; the true set in
        // memory afterwards must give way when the next start reloads the file.
        start(null, "world on", "key 75", "tick", "click 150 123", SAVE_AND_CLOSE);
        HighlightConfig.get().moveAnimations = true;
        start(null);
        assertFalse(HighlightConfig.get().moveAnimations);
    }

    @Test
    void modMenuOpensTheSettingsOverTheModList() throws Exception {
        // Opened from the mod menu, the settings appear over the mods list, and closing them
        // returns to that list.
        start(null, "modmenu");
        assertInstanceOf(HighlightConfigScreen.class, screen());
        run(SAVE_AND_CLOSE);
        assertInstanceOf(ModsScreen.class, screen());
    }
}
