/*
 * Animates Cobblemon battle option tiles when commandAnimations is on. A per-instance spring eases
 * hover toward the mouse state. The HEAD hook scales and slides the tile in from its creation time
 * and draws an aura; the RETURN hook draws particles and closes the method_22903/method_22909
 * pair. Only a primary click that the original reports as handled records a press, kicks the
 * spring and fires a burst. The accent colour comes from the tile's resource via
 * FancyRenderer.accentFor.
 */
package dev.brarorel.cobblemonhighlight.mixin;

import com.cobblemon.mod.common.client.gui.battle.widgets.BattleOptionTile;

import dev.brarorel.cobblemonhighlight.config.HighlightConfig;
import dev.brarorel.cobblemonhighlight.render.FancyRenderer;
import dev.brarorel.cobblemonhighlight.render.GlobalEffects;

import net.minecraft.class_156;
import net.minecraft.class_2960;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = BattleOptionTile.class, remap = false)
public abstract class BattleOptionTileMixin {

    @Shadow @Final private int x;
    @Shadow @Final private int y;
    @Shadow @Final private class_2960 resource;

    @Unique private long highlight$createdAt = class_156.method_658();
    /**
     * The halved minimum keeps now minus it from overflowing, so press and burst both stay 0
     * before any click.
     */
    @Unique private long highlight$clickedAt = Long.MIN_VALUE / 2;
    @Unique private long highlight$lastFrame = class_156.method_658();
    @Unique private float highlight$hover;
    @Unique private float highlight$hoverVelocity;

    @Inject(method = {"render", "method_25394"}, at = @At("HEAD"))
    private void highlight$beforeRender(
        final class_332 graphics,
        final int mouseX,
        final int mouseY,
        final float delta,
        final CallbackInfo ci
    ) {
        if (!HighlightConfig.get().commandAnimations) {
            graphics.method_51448().method_22903();
            return;
        }

        final long now = class_156.method_658();
        // The clock difference over 1000, clamped to 0.001..0.05 so that the first frame after a
        // long gap moves the spring by at most one capped step.
        final float dt = Math.min(0.05f, Math.max(0.001f, (now - this.highlight$lastFrame) / 1000f));
        this.highlight$lastFrame = now;

        // The bounds are strict, so points exactly on the edges at x, y, x + 90 and y + 26 count
        // as not hovered.
        final boolean isHovered = mouseX > this.x && mouseY > this.y && mouseX < this.x + 90 && mouseY < this.y + 26;
        final float target = isHovered ? 1f : 0f;
        final float strength = HighlightConfig.get().motion();

        // Strength 0 removes the spring entirely and hover follows the mouse instantly.
        if (strength == 0f) {
            this.highlight$hover = target;
            this.highlight$hoverVelocity = 0f;
        } else {
            // This spring uses stiffness 42 and a damping base of 0.0035 per unit of dt, against
            // 46 and 0.0030 for move tiles.
            this.highlight$hoverVelocity += (target - this.highlight$hover) * 42f * dt;
            this.highlight$hoverVelocity *= (float) Math.pow(0.0035, dt);
            this.highlight$hover += this.highlight$hoverVelocity * dt * (0.9f + strength * 0.25f);
            this.highlight$hover = Math.max(-0.08f, Math.min(1.12f, this.highlight$hover));
        }

        // Rises linearly over 430 clock units from creation, so 215 elapsed gives 0.5 before
        // easing.
        final float entrance = HighlightConfig.get().reducedMotion
            ? 1f
            : Math.min(1f, (now - this.highlight$createdAt) / 430f);
        final float entered = FancyRenderer.easeOutBack(entrance);
        final float press = fade(now - this.highlight$clickedAt, 220f);
        // At rest and fully entered the scale is 0.84 + 0.16 = 1.0; full hover at strength 1 adds
        // 0.085, and a fresh press removes 0.075.
        final float scale = 0.84f + entered * 0.16f + this.highlight$hover * 0.085f * strength - press * 0.075f * strength;
        // Starts at an offset of -42 on x and settles at 0 as entered reaches 1.
        final float slide = HighlightConfig.get().reducedMotion ? 0f : (1f - entered) * -42f;
        // Centre of the 90 by 26 tile, shared by the scale and the click burst.
        final float cx = this.x + 45f;
        final float cy = this.y + 13f;

        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416(cx + slide, cy, 0f);
        graphics.method_51448().method_22905(scale, scale, 1f);
        graphics.method_51448().method_46416(-cx, -cy, 0f);

        FancyRenderer.drawOptionAura(
            graphics,
            this.x,
            this.y,
            90,
            26,
            FancyRenderer.accentFor(this.resource),
            this.highlight$hover,
            press,
            entrance
        );
    }

    @Inject(method = {"render", "method_25394"}, at = @At("RETURN"))
    private void highlight$afterRender(
        final class_332 graphics,
        final int mouseX,
        final int mouseY,
        final float delta,
        final CallbackInfo ci
    ) {
        if (!HighlightConfig.get().commandAnimations) {
            graphics.method_51448().method_22909();
            return;
        }

        final long now = class_156.method_658();
        // The burst lasts 480 clock units, more than twice the 220 of the press dip.
        final float burst = fade(now - this.highlight$clickedAt, 480f);
        FancyRenderer.drawTileParticles(
            graphics,
            this.x,
            this.y,
            90,
            26,
            FancyRenderer.accentFor(this.resource),
            this.highlight$hover,
            burst
        );
        graphics.method_51448().method_22909();
    }

    /**
     * Injected at RETURN so that the original's result is known; a click animates only when that
     * result is true.
     */
    @Inject(method = "mousePrimaryClicked", at = @At("RETURN"))
    private void highlight$onClick(
        final double mouseX,
        final double mouseY,
        final CallbackInfoReturnable<Boolean> cir
    ) {
        if (cir.getReturnValue() && HighlightConfig.get().commandAnimations) {
            this.highlight$clickedAt = class_156.method_658();
            // A negative kick makes hover briefly dip, clamped at -0.08, before it springs back.
            this.highlight$hoverVelocity = -5f;
            GlobalEffects.uiBurst(this.x + 45f, this.y + 13f, FancyRenderer.accentFor(this.resource));
        }
    }

    @Unique
    private static float fade(final long elapsed, final float duration) {
        // Quadratic fade from 1 to 0 over duration, so elapsed 110 of 220 gives 0.25; negative or
        // expired elapsed values give 0.
        if (elapsed < 0L || elapsed >= duration) {
            return 0f;
        }

        final float value = 1f - elapsed / duration;
        return value * value;
    }
}
