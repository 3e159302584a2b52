/*
 * Draws animated accents over one active battler's HUD tile, driven by its health changes. Each
 * call looks up per-UUID state in a static map and compares current HP with the last seen value to
 * stamp damage or heal times. It then turns the elapsed time into fading intensities for the
 * frame, a particle burst and a low-health stripe. State persists until clear() empties the map.
 */
package dev.brarorel.cobblemonhighlight.render;

import com.cobblemon.mod.common.client.battle.ActiveClientBattlePokemon;
import com.cobblemon.mod.common.client.battle.ClientBattlePokemon;

import dev.brarorel.cobblemonhighlight.config.HighlightConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_156;
import net.minecraft.class_332;

public final class HudAnimator {
    private static final Map<UUID, HealthState> STATES = new HashMap<>();

    private HudAnimator() {}

    public static void render(class_332 graphics, ActiveClientBattlePokemon active, boolean left, int rank,
                              boolean compact, float opacity) {
        HighlightConfig config = HighlightConfig.get();
        if (!config.hudAccents && !config.healthReactions) return;
        ClientBattlePokemon pokemon = active.getBattlePokemon();
        if (pokemon == null) return;

        long now = class_156.method_658();
        // Seeding with the current HP means a battler's first frame never counts as damage or a
        // heal.
        HealthState state = STATES.computeIfAbsent(
                pokemon.getUuid(), ignored -> new HealthState(pokemon.getHpValue()));
        float hp = pokemon.getHpValue();
        // Clamping to 1 keeps the HP ratios below finite when max HP is zero.
        float max = Math.max(1F, pokemon.getMaxHp());

        if (config.healthReactions && Math.abs(hp - state.lastHp) > 0.001F) {
            float delta = hp - state.lastHp;
            if (delta < 0F) {
                state.damageAt = now;
                // Strength scales with the fraction of HP lost, plus a floor, capped at 1; losing
                // 10 of 100 HP gives 0.1*3.2+0.18 = 0.5.
                state.damageAmount = Math.min(1F, (-delta / max * 3.2F) + 0.18F);
                GlobalEffects.impact(state.damageAmount);
            } else {
                state.healAt = now;
            }
            state.lastHp = hp;
        }
        // With reactions off, the baseline still follows HP, so turning them back on doesn't fire
        // for changes made meanwhile.
        if (!config.healthReactions) {
            state.lastHp = hp;
        }

        int width = compact ? 128 : 140;
        int height = compact ? 28 : 40;
        int x = Math.round(active.getXDisplacement());
        int spacing = compact ? 30 : 40;
        int playerOffset = 0;
        String actorId = active.getActorShowdownId();
        // The digit after the side letter in the showdown id identifies the player slot
        if (actorId != null && actorId.length() > 1 && Character.isDigit(actorId.charAt(1))) {
            // Digits 1 and 2 give offset 0, and 3 and 4 give 10.
            playerOffset = ((Character.digit(actorId.charAt(1), 10) - 1) / 2) * 10;
        }
        int actorsPerSide = active.getFormat().getBattleType().getActorsPerSide();
        // Right-side tiles mirror the offset; with two actors per side, digit 1 gives 10 on the
        // right.
        int sideOffset = left ? playerOffset : (actorsPerSide - 1) * 10 - playerOffset;
        int y = 10 + rank * spacing + sideOffset;
        int accent = active.getHue() & 0x00FFFFFF;
        float damage = config.healthReactions ? fade(now - state.damageAt, 520F) : 0F;
        float heal = config.healthReactions ? fade(now - state.healAt, 700F) : 0F;
        // Applies at or below a quarter of max HP and pulses between 0.35 and 1 through a squared
        // sine.
        float low = config.healthReactions && hp / max <= 0.25F
                ? 0.35F + 0.65F * (float) Math.pow(Math.sin(FancyRenderer.time() * 4.6F), 2.0) : 0F;
        float energy = Math.min(1F, 0.22F + damage + heal * 0.8F + low * 0.5F);

        if (config.hudAccents) {
            // A heal flash stronger than the damage flash swaps the accent for a fixed green.
            FancyRenderer.drawHudFrame(graphics, x, y, width, height, left, heal > damage ? 0x62FFB2 : accent,
                    energy * opacity, Math.max(damage, low * 0.65F) * opacity);
        }

        if (damage > 0F && config.particles) {
            int cx = left ? x + width - 8 : x + 8;
            for (int i = 0; i < 7; i++) {
                // Adding the damage stamp changes the burst's rotation for each hit.
                double angle = i * 1.9 + state.damageAt * 0.001;
                // As damage fades from 1 to 0, the particles spread from the anchor out to 24
                // pixels.
                int distance = (int) ((1F - damage) * 24F);
                int px = cx + (int) (Math.cos(angle) * distance);
                int py = y + height / 2 + (int) (Math.sin(angle) * distance * 0.55);
                FancyRenderer.diamond(graphics, px, py, i % 3 == 0 ? 2 : 1,
                        FancyRenderer.argb((int) (damage * 210F * opacity),
                                i % 2 == 0 ? 0xFFFFFF : 0xFF5360));
            }
        }

        if (low > 0F) {
            int warningX = left ? x + width - 3 : x + 2;
            graphics.method_25294(warningX, y + 5, warningX + 1, y + height - 5,
                    FancyRenderer.argb((int) (low * 185F * opacity), 0xFF3D4A));
        }
    }

    /**
     * Quadratic ease-out from 1 to 0 over the duration, so halfway gives 0.25; negative or expired
     * elapsed time gives 0.
     */
    private static float fade(long elapsed, float duration) {
        if (elapsed < 0 || elapsed >= duration) return 0F;
        float value = 1F - elapsed / duration;
        return value * value;
    }

    public static void clear() {
        STATES.clear();
    }

    private static final class HealthState {
        float lastHp;
        /**
         * A far-past stamp keeps the fade at zero until a real event, and halving it avoids
         * overflow when it is subtracted from now.
         */
        long damageAt = Long.MIN_VALUE / 2;
        long healAt = Long.MIN_VALUE / 2;
        float damageAmount;

        HealthState(float hp) {
            this.lastHp = hp;
        }
    }
}
