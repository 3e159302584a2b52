/*
 * Draws the animated battle and settings decorations (glows, scan lines, diamond particles and
 * corner frames) from rectangle fills on class_332. Animation is driven by time(), the shared
 * clock in seconds, rather than stored state, so each frame is computed from scratch. Callers pass
 * the per-widget hover, press, entrance and burst factors. Screen-wide impact and transition state
 * comes from GlobalEffects. HighlightConfig flags decide which layers draw, and small helpers
 * (argb, roundedRect, outline, diamond, drawAngularFrame) build every shape.
 */
package dev.brarorel.cobblemonhighlight.render;

import dev.brarorel.cobblemonhighlight.config.HighlightConfig;

import net.minecraft.class_156;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_7833;

public final class FancyRenderer {
    private static final int CYAN = 0x47D9FF;
    private static final int MAGENTA = 0xD967FF;

    private FancyRenderer() {
    }

    /**
     * Divides the class_156.method_658 clock value by 1000, which treats it as milliseconds and
     * yields seconds for the sine and scroll speeds below.
     */
    public static float time() {
        return class_156.method_658() / 1000.0F;
    }

    /**
     * Tests substrings of the full resource string in a fixed order and the first match wins, so a
     * resource containing both "fight" and "run" gets the fight red. Anything that matches none of
     * them gets CYAN.
     */
    public static int accentFor(class_2960 resource) {
        String path = resource.toString();
        if (path.contains("fight")) {
            return 0xFF5A5F;
        }
        if (path.contains("bag")) {
            return 0xFFD447;
        }
        if (path.contains("switch")) {
            return 0x52F0AC;
        }
        if (path.contains("run")) {
            return 0x55D8FF;
        }
        if (path.contains("forfeit")) {
            return 0x489CFF;
        }
        return CYAN;
    }

    public static void drawOptionAura(class_332 graphics, int x, int y, int width, int height, int accent, float hover, float press, float entered) {
        // The x term offsets the phase per tile so neighbouring options don't pulse in unison, and
        // the result stays in 0..1.
        float wave = 0.5F + 0.5F * (float) Math.sin(time() * 4.2F + x * 0.05F);
        // With hover 0 the glow alpha is a steady 12. With hover 1 it is 48 plus up to 16 from the
        // wave, so 48..64.
        int glow = (int)(12.0F + hover * 36.0F + wave * hover * 16.0F);
        // Three nested rounded rectangles, 4, 2 and 1 pixels outside the tile, go from faint to
        // strong, which gives a soft halo.
        roundedRect(graphics, x - 4, y - 4, width + 8, height + 8, argb(glow / 3, accent));
        roundedRect(graphics, x - 2, y - 2, width + 4, height + 4, argb(glow, accent));
        roundedRect(graphics, x - 1, y - 1, width + 2, height + 2, argb((int)(100.0F + hover * 100.0F), accent));

        if (HighlightConfig.get().scanEffects) {
            // The offset runs modulo width + 32 and then shifts 16 left, so the sweep line enters
            // 16 px before the tile and leaves 16 px after it.
            int sweepX = x + (int)((time() * 62.0F + x * 2.7F) % (width + 32)) - 16;
            graphics.method_25294(sweepX, y + 2, sweepX + 2, y + height - 2, argb((int)(20.0F + hover * 55.0F), 0xFFFFFF));
        }

        // The underline grows from 18% of the inner width at rest to 90% at full hover.
        graphics.method_25294(x + 4, y + height - 2, x + 4 + (int)((width - 8) * (0.18F + hover * 0.72F)), y + height - 1, argb((int)(120.0F + hover * 100.0F), accent));
        if (press > 0.01F) {
            // The outline expands as press fades: 10 px at press 0, none at press 1, with its
            // alpha falling alongside. Below 0.01 it is skipped entirely.
            int expand = (int)(10.0F * (1.0F - press));
            outline(graphics, x - expand, y - expand / 2, width + expand * 2, height + expand, argb((int)(210.0F * press), 0xFFFFFF));
        }
        if (entered < 1.0F) {
            // A lead-in stroke left of the tile fades out as entered approaches 1.
            graphics.method_25294(x - 28, y + height / 2, x - 4, y + height / 2 + 1, argb((int)(180.0F * (1.0F - entered)), accent));
        }
    }

    public static void drawTileParticles(class_332 graphics, int x, int y, int width, int height, int accent, float hover, float burst) {
        if (!HighlightConfig.get().particles) {
            return;
        }

        float amount = HighlightConfig.get().particleAmount;
        // Example: hover 1 with particleAmount 1 gives round(11) = 11 particles. Hover 0 with
        // amount 0.5 gives 2.
        int count = Math.round((4.0F + hover * 7.0F) * amount);
        float t = time();
        for (int i = 0; i < count; i++) {
            float seed = i * 7.713F + x * 0.13F;
            // floorMod keeps the offset non-negative even for negative coordinates, and the
            // Math.max floor keeps the divisor positive on tiles narrower than 13 px.
            int px = x + 4 + Math.floorMod((int)(seed * 31.0F + t * (8 + i % 4)), Math.max(5, width - 8));
            int py = y + height - 2 - Math.floorMod((int)(seed * 17.0F + t * (4 + i % 3)), Math.max(4, height));
            // The squared sine keeps the factor between 0.45 and 1, so particles shimmer without
            // vanishing.
            int alpha = (int)((35.0F + hover * 125.0F) * (0.45F + 0.55F * Math.sin(seed + t * 3.0F) * Math.sin(seed + t * 3.0F)));
            diamond(graphics, px, py, i % 3 == 0 ? 2 : 1, argb(alpha, i % 4 == 0 ? 0xFFFFFF : accent));
        }

        if (burst > 0.0F) {
            // burst counts down toward 0, so outward rises from 0 to 1. The twelve diamonds start
            // at the centre and spread over a 34 by 17 ellipse while fading.
            float outward = 1.0F - burst;
            int cx = x + width / 2;
            int cy = y + height / 2;
            for (int i = 0; i < 12; i++) {
                // The i * 0.19 term skews each angle so the ring looks irregular rather than
                // evenly spaced.
                double angle = Math.PI * 2.0 * i / 12.0 + (i * 0.19);
                int px = cx + (int)(Math.cos(angle) * outward * 34.0);
                int py = cy + (int)(Math.sin(angle) * outward * 17.0);
                diamond(graphics, px, py, i % 4 == 0 ? 2 : 1, argb((int)(230.0F * burst), i % 3 == 0 ? 0xFFFFFF : accent));
            }
        }
    }

    public static void renderBattleBackdrop(class_332 graphics, int width, int height, boolean hasSelection, float entrance) {
        HighlightConfig config = HighlightConfig.get();
        if (!config.screenEffects) {
            return;
        }

        float t = time();
        // Ambient particles appear only while something is selected and particles are enabled.
        int count = hasSelection && config.particles ? Math.round(10.0F * config.particleAmount) : 0;
        for (int i = 0; i < count; i++) {
            float seed = i * 19.43F;
            // Particles wrap inside a fixed 225 by 104 area anchored to the bottom-left corner of
            // the screen.
            int px = Math.floorMod((int)(seed * 29.0F + t * (7 + i % 5)), 225);
            int py = height - Math.floorMod((int)(seed * 13.0F + t * (5 + i % 4)), 104);
            int color = i % 3 == 0 ? MAGENTA : CYAN;
            diamond(graphics, px, py, 1, argb(18 + (i % 4) * 7, color));
        }

        float impact = GlobalEffects.impactProgress();
        if (impact > 0.0F) {
            // Impact draws a 3 px red border on all four edges, with alpha up to 100 scaled by the
            // decaying impact value.
            int alpha = (int)(impact * 100.0F);
            graphics.method_25294(0, 0, width, 3, argb(alpha, 0xFF4B55));
            graphics.method_25294(0, height - 3, width, height, argb(alpha, 0xFF4B55));
            graphics.method_25294(0, 0, 3, height, argb(alpha, 0xFF4B55));
            graphics.method_25294(width - 3, 0, width, height, argb(alpha, 0xFF4B55));
        }
    }

    public static void renderBattleForeground(class_332 graphics, int width, int height) {
        if (HighlightConfig.get().menuTransitions) {
            renderMenuTransition(graphics, width, height);
        }
        // Bursts need both particles and menuTransitions enabled.
        if (HighlightConfig.get().particles && HighlightConfig.get().menuTransitions) {
            renderUiBursts(graphics);
        }
    }

    public static void renderSwitchOverlay(class_332 graphics, int width, int y, float entrance) {
        // The overlay is a 204 px wide area centred on the screen, spanning y + 29 to y + 130
        // relative to the given y.
        int left = width / 2 - 102;
        int right = width / 2 + 102;
        int top = y + 29;
        int bottom = y + 130;
        float pulse = 0.55F + 0.45F * (float) Math.sin(time() * 3.1F);
        // Entrance is capped at 1 here, so an overshooting ease cannot push the frame alpha past
        // 110.
        int alpha = (int)(110.0F * Math.min(1.0F, entrance));
        drawAngularFrame(graphics, left, top, right - left, bottom - top, CYAN, alpha, false);

        if (HighlightConfig.get().scanEffects) {
            int scanX = left + Math.floorMod((int)(time() * 58.0F), right - left);
            graphics.method_25294(scanX, top + 5, scanX + 1, bottom - 5, argb((int)(30.0F + pulse * 35.0F), 0xFFFFFF));
        }

        graphics.method_25294(width / 2 - 42, y + 27, width / 2 + 42, y + 28, argb((int)(130.0F + pulse * 70.0F), CYAN));
        graphics.method_25294(width / 2 - 12, y + 27, width / 2 + 12, y + 28, argb(230, 0xFFFFFF));

        int count = HighlightConfig.get().particles ? Math.round(12.0F * HighlightConfig.get().particleAmount) : 0;
        for (int i = 0; i < count; i++) {
            float seed = i * 11.83F;
            int px = left + Math.floorMod((int)(seed * 17.0F + time() * (4 + i % 3)), right - left);
            int py = top + Math.floorMod((int)(seed * 23.0F + time() * (3 + i % 2)), bottom - top);
            diamond(graphics, px, py, 1, argb(25 + (i % 4) * 8, i % 3 == 0 ? 0xFFFFFF : CYAN));
        }
    }

    public static void renderForfeitOverlay(class_332 graphics, int x, int y, int width, int height, float entrance, boolean acceptHover, boolean declineHover) {
        float pulse = 0.5F + 0.5F * (float) Math.sin(time() * 4.0F);
        int alpha = (int)((80.0F + pulse * 65.0F) * entrance);
        drawAngularFrame(graphics, x - 5, y - 5, width + 10, height + 10, 0x489CFF, alpha, false);
        graphics.method_25294(x + 8, y - 3, x + 42, y - 2, argb((int)(150.0F * entrance), 0x489CFF));
        graphics.method_25294(x + 43, y - 3, x + 71, y - 2, argb((int)(95.0F * entrance), 0x72D9FF));

        if (acceptHover || declineHover) {
            // Accept takes precedence when both flags are set. The marker diamond sits at x + 32
            // for accept and at x + 67 for decline.
            int cx = acceptHover ? x + 32 : x + 67;
            int color = acceptHover ? 0x489CFF : 0x72D9FF;
            diamond(graphics, cx, y + 27, 3, argb((int)(125.0F + pulse * 100.0F), color));
        }
    }

    public static void drawSelectionAura(class_332 graphics, int x, int y, int width, int height, int accent, float hover, float entrance) {
        // An idle frame keeps 22 alpha. Full hover adds 90, and the sum is scaled by entrance.
        int alpha = (int)((22.0F + hover * 90.0F) * entrance);
        drawAngularFrame(graphics, x - 2, y - 2, width + 4, height + 4, accent, alpha, false);
        if (hover > 0.02F && HighlightConfig.get().scanEffects) {
            // width is the floorMod divisor here, so it must be positive.
            int scan = x + Math.floorMod((int)(time() * 48.0F + x), width);
            graphics.method_25294(scan, y + 2, scan + 1, y + height - 2, argb((int)(35.0F + hover * 65.0F), 0xFFFFFF));
        }
    }

    public static void drawHudFrame(class_332 graphics, int x, int y, int width, int height, boolean left, int accent, float energy, float danger) {
        // Example: energy 1 and danger 0 give 86. Danger 1 adds 72 more, and argb clamps any total
        // above 255.
        int baseAlpha = (int)(28.0F + energy * 58.0F + danger * 72.0F);
        // Above 0.15 danger the whole frame switches to the red warning colour, not just the edge
        // bar.
        int color = danger > 0.15F ? 0xFF5360 : accent;
        int line = argb(baseAlpha, color);
        int glow = argb(Math.max(8, baseAlpha / 4), color);

        // The glow pass, widened by 2 px, is drawn first so the sharp line pass lands on top of
        // it.
        drawHudSegments(graphics, x, y, width, height, left, glow, 2);
        drawHudSegments(graphics, x, y, width, height, left, line, 0);

        if (HighlightConfig.get().scanEffects) {
            int scanWidth = Math.max(24, width - 38);
            // Left-side frames start the scan 28 px in to clear their slanted corner. Right-side
            // frames start 10 px in, and the scan wraps over at least 24 px.
            int scanStart = left ? x + 28 : x + 10;
            int scan = scanStart + Math.floorMod((int)(time() * 34.0F + y * 2), scanWidth);
            graphics.method_25294(scan, y + 2, scan + 1, y + 5, argb((int)(32.0F + energy * 55.0F), 0xFFFFFF));
        }

        if (danger > 0.0F) {
            // The danger bar sits on the inner edge: the right edge for a left frame and the left
            // edge for a right frame.
            int edge = left ? x + width - 2 : x + 1;
            graphics.method_25294(edge, y + 8, edge + 1, y + height - 9, argb((int)(danger * 180.0F), 0xFF5360));
        }
    }

    private static void drawHudSegments(class_332 graphics, int x, int y, int width, int height, boolean left, int color, int spread) {
        // The left flag mirrors the layout horizontally. The min and max calls order each fill's
        // corners for either side, and spread widens every stroke for the glow pass.
        int outer = left ? x + width : x;
        int inner = left ? x + 18 : x + width - 18;
        int topStart = left ? x + 24 : x + 7;
        int topEnd = left ? x + width - 7 : x + width - 24;
        graphics.method_25294(Math.min(topStart, topEnd) - spread, y - spread, Math.max(topStart, topEnd) + spread, y + 1 + spread, color);
        graphics.method_25294(Math.min(inner, outer) - spread, y + height - 1 - spread, Math.max(inner, outer) + spread, y + height + spread, color);
        if (left) {
            graphics.method_25294(x + width - 4 - spread, y + 2, x + width - 2 + spread, y + 4, color);
            graphics.method_25294(x + width - 2 - spread, y + 4, x + width - 1 + spread, y + height - 5, color);
            graphics.method_25294(x + 14, y + height - 4, x + 19, y + height - 3, color);
        } else {
            graphics.method_25294(x + 2 - spread, y + 2, x + 4 + spread, y + 4, color);
            graphics.method_25294(x - spread, y + 4, x + 1 + spread, y + height - 5, color);
            graphics.method_25294(x + width - 19, y + height - 4, x + width - 14, y + height - 3, color);
        }
    }

    private static void renderMenuTransition(class_332 graphics, int width, int height) {
        float progress = GlobalEffects.transitionProgress();
        // Nothing is drawn once the transition has finished or when reducedMotion is on.
        if (progress >= 1.0F || HighlightConfig.get().reducedMotion) {
            return;
        }
        // The sine curve fades in and out, with its peak at progress 0.5.
        float alphaCurve = (float) Math.sin(progress * Math.PI);
        int color = GlobalEffects.transitionColor();
        // travel sweeps from -70 to width + 20. Example: width 400 at progress 0.5 gives 245 - 70
        // = 175.
        int travel = (int)((width + 90) * progress) - 70;
        int y = height - 112;
        graphics.method_25294(travel - 54, y, travel, y + 1, argb((int)(120.0F * alphaCurve), color));
        graphics.method_25294(travel - 24, y + 4, travel + 18, y + 5, argb((int)(75.0F * alphaCurve), 0xFFFFFF));
        for (int i = 0; i < 4; i++) {
            diamond(graphics, travel - i * 14, y + i * 3, i == 0 ? 2 : 1, argb((int)(150.0F * alphaCurve), color));
        }
    }

    private static void renderUiBursts(class_332 graphics) {
        long now = class_156.method_658();
        for (GlobalEffects.UiBurst burst : GlobalEffects.activeBursts()) {
            // The 620 ms span matches the expiry in GlobalEffects.activeBursts, so each burst
            // reaches full radius just as it is pruned.
            float p = Math.min(1.0F, (now - burst.startedAt()) / 620.0F);
            float fade = 1.0F - p;
            // The radius grows from 5 to 39 px, and the vertical term is scaled by 0.55 for a
            // flattened ring.
            int radius = 5 + (int)(p * 34.0F);
            for (int i = 0; i < 8; i++) {
                double angle = Math.PI * 2.0 * i / 8.0;
                int px = Math.round(burst.x()) + (int)(Math.cos(angle) * radius);
                int py = Math.round(burst.y()) + (int)(Math.sin(angle) * radius * 0.55);
                diamond(graphics, px, py, i % 3 == 0 ? 2 : 1, argb((int)(190.0F * fade), i % 3 == 0 ? 0xFFFFFF : burst.color()));
            }
        }
    }

    /**
     * Draws only the four corner brackets, eight strokes of length 11 (18 when heavy), each kept 3
     * px short of the actual corner.
     */
    private static void drawAngularFrame(class_332 graphics, int x, int y, int width, int height, int color, int alpha, boolean heavy) {
        int c = argb(alpha, color);
        int length = heavy ? 18 : 11;
        graphics.method_25294(x + 3, y, x + length, y + 1, c);
        graphics.method_25294(x, y + 3, x + 1, y + length, c);
        graphics.method_25294(x + width - length, y, x + width - 3, y + 1, c);
        graphics.method_25294(x + width - 1, y + 3, x + width, y + length, c);
        graphics.method_25294(x + 3, y + height - 1, x + length, y + height, c);
        graphics.method_25294(x, y + height - length, x + 1, y + height - 3, c);
        graphics.method_25294(x + width - length, y + height - 1, x + width - 3, y + height, c);
        graphics.method_25294(x + width - 1, y + height - length, x + width, y + height - 3, c);
    }

    public static void renderSettingsBackdrop(class_332 graphics, int width, int height) {
        // The panel is at most 316 by 232 px and keeps a 4 px margin on small screens. y centres
        // the 232 px height but never goes above 4.
        int panelWidth = Math.min(316, width - 8);
        int panelHeight = Math.min(232, height - 8);
        int x = (width - panelWidth) / 2;
        int y = Math.max(4, height / 2 - 116);
        roundedRect(graphics, x - 3, y - 3, panelWidth + 6, panelHeight + 6, argb(25, CYAN));
        roundedRect(graphics, x, y, panelWidth, panelHeight, 0xE00A1422);
        outline(graphics, x, y, panelWidth, panelHeight, argb(125, CYAN));
        // The divider under the header is split into a cyan left half and a magenta right half.
        graphics.method_25294(x + 12, y + 35, x + panelWidth / 2, y + 37, argb(190, CYAN));
        graphics.method_25294(x + panelWidth / 2, y + 35, x + panelWidth - 12, y + 37, argb(140, MAGENTA));
        drawTileParticles(graphics, x + 8, y + 4, panelWidth - 16, panelHeight - 12, CYAN, 0.3F, 0.0F);
    }

    public static void roundedRect(class_332 graphics, int x, int y, int width, int height, int color) {
        // Non-positive sizes draw nothing, which avoids fills with inverted corners.
        if (width <= 0 || height <= 0) {
            return;
        }
        // Three overlapping fills, each inset differently, cut 1 to 2 px steps out of the corners
        // to imitate rounding. With a translucent colour the centre is covered three times and
        // looks denser than the steps.
        graphics.method_25294(x + 2, y, x + width - 2, y + height, color);
        graphics.method_25294(x, y + 2, x + width, y + height - 2, color);
        graphics.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, color);
    }

    public static void outline(class_332 graphics, int x, int y, int width, int height, int color) {
        // The four edges stop 2 px short of each corner, which matches the notched shape of
        // roundedRect.
        graphics.method_25294(x + 2, y, x + width - 2, y + 1, color);
        graphics.method_25294(x + 2, y + height - 1, x + width - 2, y + height, color);
        graphics.method_25294(x, y + 2, x + 1, y + height - 2, color);
        graphics.method_25294(x + width - 1, y + 2, x + width, y + height - 2, color);
    }

    public static void diamond(class_332 graphics, int x, int y, int size, int color) {
        // Pushing the pose stack keeps the translate and 45 degree rotation local to this diamond.
        // The matching pop restores the previous transform.
        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416(x, y, 0.0F);
        graphics.method_51448().method_22907(class_7833.field_40718.rotationDegrees(45.0F));
        // The square is drawn around the translated origin, so (x, y) is the diamond's centre and
        // size is its half-extent.
        graphics.method_25294(-size, -size, size + 1, size + 1, color);
        graphics.method_51448().method_22909();
    }

    public static int argb(int alpha, int rgb) {
        // The alpha is clamped to 0..255 and the colour masked to 24 bits. Example: argb(300,
        // 0x47D9FF) gives 0xFF47D9FF, and a negative alpha gives a fully transparent colour.
        return (Math.max(0, Math.min(255, alpha)) << 24) | (rgb & 0x00FFFFFF);
    }

    public static float easeOutBack(float value) {
        // The input is clamped to 0..1. The curve maps 0 to 0 and 1 to 1 but overshoots in
        // between: at 0.7, x = -0.3 gives about 1.08.
        float x = Math.max(0.0F, Math.min(1.0F, value)) - 1.0F;
        float c1 = 1.70158F;
        return 1.0F + (c1 + 1.0F) * x * x * x + c1 * x * x;
    }
}
