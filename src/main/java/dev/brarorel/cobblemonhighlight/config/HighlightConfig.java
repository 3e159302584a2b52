/*
 * Holds every user setting as public fields on one shared instance, read through get() and
 * replaced wholesale by load and reset. load reads the JSON file with Gson, or writes the defaults
 * out when no file exists. Both load and save run values through sanitize, so the two multipliers
 * stay within 0 to 10. Read or write failures are logged and leave the in-memory instance as it
 * was.
 */
package dev.brarorel.cobblemonhighlight.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dev.brarorel.cobblemonhighlight.CobblemonHighlight;
import dev.brarorel.cobblemonhighlight.platform.Platform;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

/** Persisted settings, loading, defaults, and sanitisation in one focused model. */
public final class HighlightConfig {
    public static final String FILE_NAME = "cobblemon-highlight.json";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Not final: load and reset swap in a new object, so callers fetch it through get() each time
     * rather than keeping a reference.
     */
    private static HighlightConfig INSTANCE = new HighlightConfig();

    public float animationStrength = 1.35f;
    public float particleAmount = 1.25f;
    public boolean commandAnimations = true;
    public boolean moveAnimations = true;
    public boolean switchAnimations = true;
    public boolean targetAnimations = true;
    public boolean forfeitAnimations = true;
    public boolean backButtonAnimations = true;
    public boolean menuTransitions = true;
    public boolean particles = true;
    public boolean screenEffects = true;
    public boolean scanEffects = true;
    public boolean hudAccents = true;
    public boolean healthReactions = true;
    public boolean screenShake = true;
    public boolean reducedMotion = false;

    private static Path path() {
        return Platform.configDir().resolve(FILE_NAME);
    }

    public static HighlightConfig get() {
        return INSTANCE;
    }

    public static void load() {
        Path path = path();
        if (!Files.exists(path)) {
            save();
            return;
        }
        try (Reader reader = Files.newBufferedReader(path)) {
            // Gson builds the object through the no-arg constructor, so keys missing from the file
            // keep their initialiser values; an empty file yields null and the current instance
            // stays in place.
            HighlightConfig loaded = GSON.fromJson(reader, HighlightConfig.class);
            if (loaded != null) {
                loaded.sanitize();
                INSTANCE = loaded;
            }
        } catch (Exception exception) {
            CobblemonHighlight.LOGGER.warn("Could not read {}: {}", FILE_NAME, exception.getMessage());
        }
    }

    public static void save() {
        INSTANCE.sanitize();
        Path path = path();
        try {
            Path parent = path.getParent();
            if (parent != null) Files.createDirectories(parent);
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(INSTANCE, writer);
            }
        } catch (IOException exception) {
            CobblemonHighlight.LOGGER.warn("Could not save {}: {}", FILE_NAME, exception.getMessage());
        }
    }

    public static void reset() {
        INSTANCE = new HighlightConfig();
        save();
    }

    public void sanitize() {
        // Clamps into 0..10, for example 12.5 becomes 10 and -1 becomes 0.
        animationStrength = Math.max(0f, Math.min(10f, animationStrength));
        particleAmount = Math.max(0f, Math.min(10f, particleAmount));
    }

    /**
     * With reducedMotion on this is 0 whatever animationStrength holds, so a strength of 2.5 still
     * yields 0.
     */
    public float motion() {
        return reducedMotion ? 0f : animationStrength;
    }
}
