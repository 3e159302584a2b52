/*
 * Animates each Cobblemon move tile in the battle move menu. Per-instance timestamps and a
 * spring-driven hover value carry state across frames. The HEAD hook updates the spring, combines
 * entrance, hover and press into a scale and a slide about the tile centre, and draws an aura. The
 * RETURN hook draws particles and ends the method_22903/method_22909 pair. A click records its
 * time, kicks the spring and fires a GlobalEffects burst in the colour taken from the shadowed rgb
 * triple.
 */
package dev.brarorel.cobblemonhighlight.mixin;

import com.cobblemon.mod.common.client.gui.battle.subscreen.BattleMoveSelection;

import dev.brarorel.cobblemonhighlight.config.HighlightConfig;
import dev.brarorel.cobblemonhighlight.render.FancyRenderer;
import dev.brarorel.cobblemonhighlight.render.GlobalEffects;

import kotlin.Triple;

import net.minecraft.class_156;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = BattleMoveSelection.MoveTile.class, remap = false)
public abstract class BattleMoveTileMixin {

    @Shadow @Final private float x;
    @Shadow @Final private float y;
    @Shadow private Triple<Double, Double, Double> rgb;

    @Unique private long highlight$createdAt = class_156.method_658();
    /**
     * A time far in the past, halved so that now minus it cannot overflow; fade then sees a huge
     * elapsed value and returns 0 until the first click.
     */
    @Unique private long highlight$clickedAt = Long.MIN_VALUE / 2;
    /**
     * Time of the previous animated frame, used to derive dt.
     */
    @Unique private long highlight$lastFrame = class_156.method_658();
    @Unique private float highlight$hover;
    /**
     * Spring velocity for hover; it can go negative, which lets hover dip below 0 after a click.
     */
    @Unique private float highlight$velocity;

    @Inject(method = "render", at = @At("HEAD"))
    private void highlight$beforeRender(
        final class_332 graphics,
        final int mouseX,
        final int mouseY,
        final float delta,
        final CallbackInfo ci
    ) {
        if (!HighlightConfig.get().moveAnimations) {
            graphics.method_51448().method_22903();
            return;
        }

        final long now = class_156.method_658();
        // The clock difference over 1000, clamped to 0.001..0.05 so that a long gap between frames
        // cannot make the spring jump.
        final float dt = Math.min(0.05f, Math.max(0.001f, (now - this.highlight$lastFrame) / 1000f));
        this.highlight$lastFrame = now;

        final boolean isHovered = mouseX >= this.x && mouseX <= this.x + 92f
            && mouseY >= this.y && mouseY <= this.y + 24f;
        final float target = isHovered ? 1f : 0f;
        final float strength = HighlightConfig.get().motion();

        // Strength 0 snaps hover to its target with no spring motion.
        if (strength == 0f) {
            this.highlight$hover = target;
            this.highlight$velocity = 0f;
        } else {
            // Damped spring: at dt 0.016 and strength 1, starting from rest at 0 toward 1,
            // velocity becomes 0.736. Damping by 0.003^0.016 (about 0.91) leaves about 0.67, and
            // hover advances about 0.012.
            this.highlight$velocity += (target - this.highlight$hover) * 46f * dt;
            this.highlight$velocity *= (float) Math.pow(0.0030, dt);
            this.highlight$hover += this.highlight$velocity * dt * (0.9f + strength * 0.25f);
            // The clamp leaves room for slight overshoot, from -0.08 to 1.12.
            this.highlight$hover = Math.max(-0.08f, Math.min(1.12f, this.highlight$hover));
        }

        final float entrance = HighlightConfig.get().reducedMotion
            ? 1f
            : Math.min(1f, (now - this.highlight$createdAt) / 390f);
        final float entered = FancyRenderer.easeOutBack(entrance);
        final float press = fade(now - this.highlight$clickedAt, 210f);
        // Fully entered, not hovered and not pressed gives 0.82 + 0.18 = 1.0; full hover at
        // strength 1 adds 0.07, and a fresh press removes 0.08.
        final float scale = 0.82f + entered * 0.18f + this.highlight$hover * 0.07f * strength - press * 0.08f * strength;
        // The slide is -34 while entered is 0 and reaches 0 when entered is 1.
        final float slide = HighlightConfig.get().reducedMotion ? 0f : (1f - entered) * -34f;
        // Centre of the 92 by 24 hit box, also used as the origin of the click burst.
        final float cx = this.x + 46f;
        final float cy = this.y + 12f;

        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416(cx + slide, cy, 0f);
        graphics.method_51448().method_22905(scale, scale, 1f);
        graphics.method_51448().method_46416(-cx, -cy, 0f);

        FancyRenderer.drawOptionAura(
            graphics,
            Math.round(this.x),
            Math.round(this.y),
            92,
            24,
            highlight$accent(),
            this.highlight$hover,
            press,
            entrance
        );
    }

    @Inject(method = "render", at = @At("RETURN"))
    private void highlight$afterRender(
        final class_332 graphics,
        final int mouseX,
        final int mouseY,
        final float delta,
        final CallbackInfo ci
    ) {
        if (!HighlightConfig.get().moveAnimations) {
            graphics.method_51448().method_22909();
            return;
        }

        final long now = class_156.method_658();
        final float burst = fade(now - this.highlight$clickedAt, 500f);
        FancyRenderer.drawTileParticles(
            graphics,
            Math.round(this.x),
            Math.round(this.y),
            92,
            24,
            highlight$accent(),
            this.highlight$hover,
            burst
        );
        graphics.method_51448().method_22909();
    }

    @Inject(method = "onClick", at = @At("HEAD"))
    private void highlight$onClick(final CallbackInfo ci) {
        if (!HighlightConfig.get().moveAnimations) {
            return;
        }

        this.highlight$clickedAt = class_156.method_658();
        // A negative kick makes the tile dip before the spring pulls it back.
        this.highlight$velocity = -5.5f;
        GlobalEffects.uiBurst(this.x + 46f, this.y + 12f, highlight$accent());
    }

    @Unique
    private int highlight$accent() {
        // Fallback accent used when no rgb triple is set.
        if (this.rgb == null) {
            return 0x47D9FF;
        }

        // Each channel is mapped from 0..1 to 0..255, rounded and clamped; rgb (1.0, 0.5, 0.0)
        // gives 255, 128 and 0, which packs to 0xFF8000.
        final int red = Math.max(0, Math.min(255, (int) Math.round(this.rgb.getFirst() * 255d)));
        final int green = Math.max(0, Math.min(255, (int) Math.round(this.rgb.getSecond() * 255d)));
        final int blue = Math.max(0, Math.min(255, (int) Math.round(this.rgb.getThird() * 255d)));
        return (red << 16) | (green << 8) | blue;
    }

    @Unique
    private static float fade(final long elapsed, final float duration) {
        // Returns 0 before the event and once duration has passed; otherwise it falls
        // quadratically from 1, so elapsed 105 of 210 gives 0.5 squared, or 0.25.
        if (elapsed < 0L || elapsed >= duration) {
            return 0f;
        }

        final float value = 1f - elapsed / duration;
        return value * value;
    }
}
