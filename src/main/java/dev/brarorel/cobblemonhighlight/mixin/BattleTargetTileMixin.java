/*
 * Animates Cobblemon's battle target tiles in the same way as the switch tiles. The render HEAD
 * hook steps a hover spring, opens a matrix state and transforms it so the tile rises and grows
 * into place, then draws the aura. The RETURN hook adds particles and closes the state. A click
 * fires a burst at the tile centre. All effects use a colour taken from the tile's rgb triple.
 */
package dev.brarorel.cobblemonhighlight.mixin;

import com.cobblemon.mod.common.client.gui.battle.subscreen.BattleTargetSelection;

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

@Mixin(value = BattleTargetSelection.TargetTile.class, remap = false)
public abstract class BattleTargetTileMixin {
    @Shadow @Final private float x;
    @Shadow @Final private float y;
    @Shadow @Final private Triple<Float, Float, Float> rgb;

    /**
     * Entrance timing counts from construction, and lastFrame holds the previous render time used
     * for dt.
     */
    @Unique private long highlight$createdAt = class_156.method_658();
    @Unique private long highlight$lastFrame = class_156.method_658();
    @Unique private float highlight$hover;
    @Unique private float highlight$velocity;

    @Inject(method = "render", at = @At("HEAD"))
    private void highlight$beforeRender(class_332 graphics, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // The matrix state is opened even when animations are off, because afterRender always
        // closes one.
        if (!HighlightConfig.get().targetAnimations) { graphics.method_51448().method_22903(); return; }

        long now = class_156.method_658();
        // The frame time in seconds is clamped to 0.001..0.05 s, so a stalled frame cannot throw
        // the spring far.
        float dt = Math.min(0.05F, Math.max(0.001F, (now - highlight$lastFrame) / 1000F));
        highlight$lastFrame = now;
        // The hit box is 93 by 33 with inclusive edges, matching the aura and particle sizes.
        boolean hovered = mouseX >= x && mouseX <= x + 93 && mouseY >= y && mouseY <= y + 33;
        float target = hovered ? 1F : 0F;
        float strength = HighlightConfig.get().motion();
        // At zero motion strength, hover snaps straight to its target and no spring is stepped.
        if (strength == 0F) highlight$hover = target;
        else {
            // Damped spring towards the hover target
            highlight$velocity += (target - highlight$hover) * 44F * dt;
            // Each frame keeps 0.003^dt of the velocity, which is about 0.91 at 60 frames per
            // second.
            highlight$velocity *= (float) Math.pow(0.003D, dt);
            highlight$hover += highlight$velocity * dt * (0.90F + strength * 0.25F);
        }

        // Position-derived stagger so tiles don't all animate in at once
        int delay = Math.floorMod((int) (x * 7 + y * 11), 150);
        float raw = HighlightConfig.get().reducedMotion ? 1F : Math.min(1F, Math.max(0F, (now - highlight$createdAt - delay) / 390F));
        float entrance = FancyRenderer.easeOutBack(raw);
        // Scale runs from 0.82 to 1.0 over the entrance, plus up to 0.07 from hover at strength 1.
        float scale = 0.82F + entrance * 0.18F + highlight$hover * 0.07F * strength;
        // The offset is added only in the first translate, so the tile sits (1 - entrance) * 25 px
        // lower until entrance reaches 1.
        float slideY = HighlightConfig.get().reducedMotion ? 0F : (1F - entrance) * 25F;
        float cx = x + 46.5F, cy = y + 16.5F;

        // The translate, scale and translate-back sequence pivots scaling on the tile centre
        // (46.5, 16.5).
        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416(cx, cy + slideY, 0F);
        graphics.method_51448().method_22905(scale, scale, 1F);
        graphics.method_51448().method_46416(-cx, -cy, 0F);
        FancyRenderer.drawSelectionAura(graphics, Math.round(x), Math.round(y), 93, 33, highlight$accent(), highlight$hover, raw);
    }

    @Inject(method = "render", at = @At("RETURN"))
    private void highlight$afterRender(class_332 graphics, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        if (!HighlightConfig.get().targetAnimations) { graphics.method_51448().method_22909(); return; }
        // Particles are drawn inside the transform, before the state is closed, and only once
        // hover exceeds 0.02.
        if (highlight$hover > 0.02F) FancyRenderer.drawTileParticles(graphics, Math.round(x), Math.round(y), 93, 33, highlight$accent(), highlight$hover * 0.50F, 0F);
        graphics.method_51448().method_22909();
    }

    @Inject(method = "onClick", at = @At("HEAD"))
    private void highlight$onClick(CallbackInfo ci) {
        if (!HighlightConfig.get().targetAnimations) return;
        // The burst uses the untransformed tile centre, not the scaled position.
        GlobalEffects.uiBurst(x + 46.5F, y + 16.5F, highlight$accent());
    }

    @Unique
    private int highlight$accent() {
        // Each channel is scaled to 0..255 and clamped, then packed as 0xRRGGBB; for example (1.0,
        // 0.5, 0.0) gives 255, 128 and 0, which is 0xFF8000.
        int r = Math.max(0, Math.min(255, Math.round(rgb.getFirst() * 255F)));
        int g = Math.max(0, Math.min(255, Math.round(rgb.getSecond() * 255F)));
        int b = Math.max(0, Math.min(255, Math.round(rgb.getThird() * 255F)));
        return (r << 16) | (g << 8) | b;
    }
}
