/*
 * Tests HighlightConfig's load, save and reset against a real file under a temporary game
 * directory. Each test starts from reset(), which restores the defaults and also writes the file,
 * so the file exists before any test body runs. The tests cover recreating a missing file, reading
 * back a saved change, clamping hand-edited values, keeping the current instance when the file is
 * empty or not valid JSON, and reset overwriting a saved change.
 */
package dev.brarorel.cobblemonhighlight.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.brarorel.cobblemonhighlight.fabric.FabricHighlightPlatform;
import dev.brarorel.cobblemonhighlight.platform.Platform;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HighlightConfigTest {
    @TempDir Path gameDir;
    private Path file;

    @BeforeEach
    void fabricPlatform() {
        FabricLoader.setUp(gameDir, Map.of());
        Platform.set(new FabricHighlightPlatform());
        HighlightConfig.reset();
        // The file is expected in config under the game directory, where the Fabric loader's
        // config directory points after setUp.
        file = gameDir.resolve("config").resolve(HighlightConfig.FILE_NAME);
    }

    @Test
    void firstLoadWritesDefaultsAndASavedChangeReadsBack() throws Exception {
        // Files.delete throws when the path is missing, so these lines also prove reset() wrote
        // both the file and its folder; the folder can only be deleted once it is empty.
        Files.delete(file);
        Files.delete(file.getParent());
        HighlightConfig.load();
        assertTrue(Files.readString(file).contains("\"animationStrength\": 1.35"));

        HighlightConfig.get().particles = false;
        HighlightConfig.save();
        // Setting the field back in memory shows that the next load takes the saved false and does
        // not keep the in-memory value.
        HighlightConfig.get().particles = true;
        HighlightConfig.load();
        assertFalse(HighlightConfig.get().particles);
    }

    @Test
    void handEditedValuesAreClampedOnLoad() throws Exception {
        // 12.5 is above the allowed range and comes back as 10; -3 is below it and comes back as
        // 0.
        Files.writeString(file, "{\"animationStrength\": 12.5, \"particleAmount\": -3}");
        HighlightConfig.load();
        assertEquals(10f, HighlightConfig.get().animationStrength);
        assertEquals(0f, HighlightConfig.get().particleAmount);
    }

    @Test
    void emptyOrUnreadableFilesKeepTheCurrentValues() throws Exception {
        HighlightConfig current = HighlightConfig.get();
        Files.writeString(file, "");
        HighlightConfig.load();
        // assertSame: an empty file leaves the very same instance in place, not a new default one.
        assertSame(current, HighlightConfig.get());

        Files.writeString(file, "{\"particles\": [not json");
        // System.err is captured to check that the read failure is reported, and it is restored in
        // finally so that later tests write to the real stream.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            HighlightConfig.load();
        } finally {
            System.setErr(err);
        }
        assertSame(current, HighlightConfig.get());
        assertTrue(log.toString().contains("Could not read cobblemon-highlight.json"), log.toString());
    }

    @Test
    void resetRestoresAndWritesDefaults() throws Exception {
        HighlightConfig.get().reducedMotion = true;
        HighlightConfig.get().animationStrength = 4f;
        HighlightConfig.save();
        // reset must restore 1.35 and false in memory and also overwrite the file saved just
        // before.
        HighlightConfig.reset();
        assertFalse(HighlightConfig.get().reducedMotion);
        assertEquals(1.35f, HighlightConfig.get().animationStrength);
        assertTrue(Files.readString(file).contains("\"reducedMotion\": false"));
    }
}
