/*
 * Keeps static, clock-stamped state for screen-wide effects, which FancyRenderer and callers poll
 * every frame. A health impact decays over 360 ms and feeds the border flash and shake offsets. A
 * menu transition runs for 440 ms with its colour. Click bursts are queued, capped at six and
 * expire after 620 ms.
 */
package dev.brarorel.cobblemonhighlight.render;

import dev.brarorel.cobblemonhighlight.config.HighlightConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_156;

public final class GlobalEffects {
    private static long impactStarted;
    private static float impactStrength;
    private static long transitionStarted;
    private static int transitionColor = 0x47D9FF;
    private static final List<UiBurst> UI_BURSTS = new ArrayList<>();

    private GlobalEffects() {
    }

    public static void impact(float strength) {
        if (!HighlightConfig.get().healthReactions) {
            return;
        }
        impactStarted = class_156.method_658();
        // A new hit restarts the timer and keeps the larger strength, capped at 1: impact(0.4)
        // followed by impact(2) leaves 1. The strength resets only when impactProgress sees the
        // decay finished.
        impactStrength = Math.max(impactStrength, Math.min(1.0F, strength));
    }

    public static float impactProgress() {
        float elapsed = (class_156.method_658() - impactStarted) / 360.0F;
        if (elapsed >= 1.0F) {
            impactStrength = 0.0F;
            return 0.0F;
        }
        return (1.0F - elapsed) * impactStrength;
    }

    public static float shakeX() {
        if (!HighlightConfig.get().screenShake || HighlightConfig.get().reducedMotion) {
            return 0.0F;
        }
        float force = impactProgress() * HighlightConfig.get().animationStrength;
        // The X and Y offsets use different frequencies and amplitudes (3.2 and 1.8), so the shake
        // wanders instead of tracing a line.
        return (float) Math.sin(class_156.method_658() * 0.19) * force * 3.2F;
    }

    public static float shakeY() {
        if (!HighlightConfig.get().screenShake || HighlightConfig.get().reducedMotion) {
            return 0.0F;
        }
        float force = impactProgress() * HighlightConfig.get().animationStrength;
        return (float) Math.cos(class_156.method_658() * 0.27) * force * 1.8F;
    }

    public static void menuTransition(int color) {
        transitionStarted = class_156.method_658();
        transitionColor = color;
    }

    public static float transitionProgress() {
        return Math.min(1.0F, Math.max(0.0F, (class_156.method_658() - transitionStarted) / 440.0F));
    }

    public static int transitionColor() {
        return transitionColor;
    }

    public static void uiBurst(float x, float y, int color) {
        UI_BURSTS.add(new UiBurst(x, y, color, class_156.method_658()));
        // Once more than six bursts are queued, the oldest are dropped first.
        while (UI_BURSTS.size() > 6) {
            UI_BURSTS.remove(0);
        }
    }

    public static List<UiBurst> activeBursts() {
        long now = class_156.method_658();
        // Expired bursts are pruned on read. The copy lets callers iterate while new bursts are
        // added.
        UI_BURSTS.removeIf(burst -> now - burst.startedAt() > 620L);
        return List.copyOf(UI_BURSTS);
    }

    public record UiBurst(float x, float y, int color, long startedAt) {
    }
}
