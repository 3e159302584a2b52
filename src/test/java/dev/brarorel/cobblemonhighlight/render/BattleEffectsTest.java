/*
 * Drives a battle through the Fabric host with Cobblemon 1.7.1 and checks the visual effects as a
 * player would meet them. The checks cover the colour each clicked control bursts in, the fills
 * drawn in a frame, the colour of menu transitions, impact and shake after HP loss, the HUD
 * colours for damage, healing and low HP, and the pose stack returning to depth 0 with every
 * effect on and then off. Each test builds a new host after resetting the config, enters a world
 * and waits 1000 before any battle command. Effects are seen through GlobalEffects' active bursts
 * and the fill colours that each frame records.
 */
package dev.brarorel.cobblemonhighlight.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.brarorel.cobblemonhighlight.config.HighlightConfig;
import dev.brarorel.cobblemonhighlight.fabric.FabricHighlightPlatform;
import dev.brarorel.cobblemonhighlight.platform.Platform;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_332;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.FabricHost;

/** Jobs 7 to 14: the mixins applied by the agent to the stand-in battle, driven as a player would. */
class BattleEffectsTest {
    @TempDir Path gameDir;
    private FabricHost host;

    @BeforeEach
    void battle() throws Exception {
        FabricLoader.setUp(gameDir, Map.of());
        Platform.set(new FabricHighlightPlatform());
        HighlightConfig.reset();
        host = new FabricHost(gameDir, "1.7.1");
        run("world on", "wait 1000");
    }

    private void run(String... commands) throws Exception {
        for (String command : commands) host.run(command);
    }

    private List<GlobalEffects.UiBurst> bursts() {
        return GlobalEffects.activeBursts();
    }

    /** The colour of the newest burst after clicking there, or -1 when the click made none. */
    private int burstOfClick(int x, int y) throws Exception {
        // Depends on new bursts being added at the end of activeBursts(), so the last entry is the
        // newest one.
        int before = bursts().size();
        run("click " + x + " " + y);
        List<GlobalEffects.UiBurst> after = bursts();
        return after.size() == before ? -1 : after.get(after.size() - 1).color();
    }

    /**
     * Compares only the RGB of each recorded fill, so faded and opaque draws of a colour both
     * count.
     */
    private static boolean drew(class_332 frame, int rgb) {
        return frame.fills.stream().anyMatch(argb -> (argb & 0xFFFFFF) == rgb);
    }

    private static int maxAlpha(class_332 frame, int rgb) {
        // argb >>> 24 gives the alpha as 0 to 255 without sign; a colour that was never drawn
        // gives 0.
        return frame.fills.stream().filter(argb -> (argb & 0xFFFFFF) == rgb).mapToInt(argb -> argb >>> 24).max().orElse(0);
    }

    @Test
    void commandButtonsBurstInTheAccentOfTheirTextureOnlyForHandledClicks() throws Exception {
        // The controls at x 50 and 150 on rows 162, 194 and 226 each burst in their own accent.
        run("battle options", "tick 10");
        assertTrue(drew(host.frame(), 0xFFD447));
        assertEquals(0xFF5A5F, burstOfClick(50, 162));
        assertEquals(0xFFD447, burstOfClick(150, 162));
        assertEquals(0x52F0AC, burstOfClick(50, 194));
        assertEquals(0x55D8FF, burstOfClick(150, 194));
        assertEquals(0x489CFF, burstOfClick(50, 226));
        // A click at 400,60 hits no control, so no burst is added.
        assertEquals(-1, burstOfClick(400, 60));
    }

    @Test
    void moveCardsUseTheirTypeColour() throws Exception {
        run("battle moves", "tick 10", "move 60 162", "tick 4");
        assertTrue(drew(host.frame(), 0xFF6633));
        assertEquals(0xFF6633, burstOfClick(60, 162));
    }

    @Test
    void partySwitchDrawsItsPanelAndBurstsByTileState() throws Exception {
        run("battle switch", "tick 12");
        // The exact 0xE6FFFFFF fill, alpha included, is the switch panel; the last test expects it
        // only while switch animations are on.
        assertTrue(host.frame().fills.contains(0xE6FFFFFF));
        assertEquals(0x5B8DA8, burstOfClick(180, 145));
        assertEquals(0x52F0AC, burstOfClick(290, 145));
        assertEquals(0xFF5A67, burstOfClick(180, 178));
    }

    @Test
    void targetCardsBurstInTheirColour() throws Exception {
        run("battle targets", "tick 10");
        assertEquals(0xFF7373, burstOfClick(200, 175));
        assertEquals(0x73BFFF, burstOfClick(80, 175));
    }

    @Test
    void forfeitConfirmationBurstsOnlyOnItsButtons() throws Exception {
        run("battle forfeit", "tick 10");
        assertTrue(drew(host.frame(), 0x489CFF));
        // 240,118 is not one of the confirmation's buttons, so no burst; the button at 210,144
        // bursts.
        assertEquals(-1, burstOfClick(240, 118));
        assertEquals(0x489CFF, burstOfClick(210, 144));
    }

    @Test
    void backButtonGlowsWhenHovered() throws Exception {
        run("battle moves", "tick 10");
        // Takes the highest alpha of the back-button glow while resting; after the mouse moves
        // onto 25,228 and six more frames, that peak must rise by more than 40.
        int resting = maxAlpha(host.frame(), 0x489CFF);
        run("move 25 228");
        // The hover eases in frame by frame.
        for (int frame = 0; frame < 6; frame++) host.frame();
        assertTrue(maxAlpha(host.frame(), 0x489CFF) > resting + 40);
    }

    @Test
    void battleScreenStreaksInTheNextMenusColourAndFlashesOnImpact() throws Exception {
        // Each menu is paired with the hex colour that transitionColor() must report right after
        // switching to that menu.
        String[][] menus = {{"moves", "FF5A5F"}, {"switch", "52F0AC"}, {"forfeit", "489CFF"}, {"targets", "D967FF"},
            {"options", "47D9FF"}};
        for (String[] menu : menus) {
            run("battle " + menu[0]);
            assertEquals(Integer.parseInt(menu[1], 16), GlobalEffects.transitionColor(), menu[0]);
        }
        // Draws a frame first, so the HP change falls between two frames and the next frame shows
        // the hit.
        host.frame();
        run("hp right 20");
        class_332 hit = host.frame();
        assertTrue(GlobalEffects.impactProgress() > 0f);
        assertTrue(GlobalEffects.shakeX() != 0f || GlobalEffects.shakeY() != 0f);
        assertTrue(drew(hit, 0xFF4B55));
    }

    @Test
    void hudReactsToDamageHealingAndLowHpAndForgetsOutsideAWorld() throws Exception {
        // HP commands set a value out of the 60 maximum: 30 draws the damage colour, rising to 50
        // after a wait draws the heal colour and no damage colour, and 10 followed by a wait
        // leaves the low-HP colour.
        run("battle options");
        host.frame();
        run("hp left 30");
        assertTrue(drew(host.frame(), 0xFF5360));
        run("wait 1000", "hp left 50");
        class_332 healed = host.frame();
        assertTrue(drew(healed, 0x62FFB2));
        assertFalse(drew(healed, 0xFF5360));
        run("hp left 10");
        host.frame();
        run("wait 1000");
        assertTrue(drew(host.frame(), 0xFF3D4A));

        // Leaving the world and entering again must forget the old HP, so setting 60 after the
        // earlier 10 shows neither the heal colour nor the damage colour.
        run("world off", "tick", "world on", "hp left 60", "wait 1000");
        class_332 fresh = host.frame();
        assertFalse(drew(fresh, 0x62FFB2));
        assertFalse(drew(fresh, 0xFF5360));
    }

    @Test
    void everySwitchedOffEffectKeepsThePoseStackBalanced() throws Exception {
        // Visits every menu twice, first with all effects on and reduced motion off, then all
        // effects off and reduced motion on; HP is set to 20 in the first pass and 40 in the
        // second.
        HighlightConfig config = HighlightConfig.get();
        for (boolean on : new boolean[] {true, false}) {
            config.commandAnimations = config.moveAnimations = config.switchAnimations = on;
            config.targetAnimations = config.forfeitAnimations = config.backButtonAnimations = on;
            config.menuTransitions = config.particles = config.screenEffects = config.scanEffects = on;
            config.hudAccents = config.healthReactions = config.screenShake = on;
            config.reducedMotion = !on;
            for (String menu : new String[] {"options", "moves", "switch", "targets", "forfeit"}) {
                run("battle " + menu, "move 25 228", "click 180 145", "hp left " + (on ? 20 : 40));
                class_332 frame = host.frame();
                // method_51448() is the frame's pose stack; depth 0 means that every push made by
                // an effect was popped again.
                assertEquals(0, frame.method_51448().depth(), menu);
                // The switch panel must be drawn exactly when its effects are on.
                if (menu.equals("switch")) assertEquals(on, frame.fills.contains(0xE6FFFFFF));
            }
        }
    }
}
