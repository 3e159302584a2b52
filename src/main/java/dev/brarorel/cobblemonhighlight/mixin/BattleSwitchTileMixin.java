/*
 * Animates Cobblemon's battle switch tiles: the HEAD hook of render advances a per-tile hover
 * spring and an entrance timer, opens a matrix state with method_22903, and transforms it so the
 * tile slides in and scales about its centre. It then draws a selection aura inside that
 * transform. The RETURN hook draws hover particles and closes the state with method_22909. Both
 * hooks make their matrix call even when switchAnimations is off, so the two calls stay paired.
 */
package dev.brarorel.cobblemonhighlight.mixin;

import com.cobblemon.mod.common.client.gui.battle.subscreen.BattleSwitchPokemonSelection;

import dev.brarorel.cobblemonhighlight.config.HighlightConfig;
import dev.brarorel.cobblemonhighlight.render.FancyRenderer;

import net.minecraft.class_156;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = BattleSwitchPokemonSelection.SwitchTile.class, remap = false)
public abstract class BattleSwitchTileMixin {
    @Shadow @Final private BattleSwitchPokemonSelection selection;
    @Shadow @Final private float x;
    @Shadow @Final private float y;
    @Shadow @Final private boolean isFainted;
    @Shadow @Final private boolean isCurrentlyInBattle;

    /**
     * Both timestamps start at construction, so a tile's entrance animation counts from when the
     * tile object was created.
     */
    @Unique private long highlight$createdAt = class_156.method_658();
    @Unique private long highlight$lastFrame = class_156.method_658();
    /**
     * Spring state kept per tile across frames: hover is the eased 0-to-1 hover amount and
     * velocity is its rate of change.
     */
    @Unique private float highlight$hover;
    @Unique private float highlight$velocity;

    @Inject(method = "render", at = @At("HEAD"))
    private void highlight$beforeRender(class_332 graphics, double mouseX, double mouseY, float delta, CallbackInfo ci) {
        if (!HighlightConfig.get().switchAnimations) { graphics.method_51448().method_22903(); return; }

        long now = class_156.method_658();
        // The frame time in seconds is clamped to 0.001..0.05 s, so a long stall moves the spring
        // at most one 50 ms step.
        float dt = Math.min(0.05F, Math.max(0.001F, (now - highlight$lastFrame) / 1000F));
        highlight$lastFrame = now;
        // The hit box is 94 by 29 with inclusive edges, matching the aura and particle sizes used
        // below.
        boolean hovered = mouseX >= x && mouseX <= x + 94 && mouseY >= y && mouseY <= y + 29;
        float target = hovered ? 1F : 0F;
        float strength = HighlightConfig.get().motion();
        if (strength == 0F) highlight$hover = target;
        else {
            // Damped spring towards the hover target
            highlight$velocity += (target - highlight$hover) * 45F * dt;
            // Damping per frame: at dt ≈ 0.0167 s, 0.003^0.0167 ≈ 0.91, so about 9% of velocity is
            // lost each frame.
            highlight$velocity *= (float) Math.pow(0.003D, dt);
            highlight$hover += highlight$velocity * dt * (0.90F + strength * 0.25F);
            // The limits allow a small overshoot past 0 and 1 so the spring can visibly bounce.
            highlight$hover = Math.max(-0.06F, Math.min(1.10F, highlight$hover));
        }

        // indexOf returns -1 for an unlisted tile, and the clamp turns that into 0; each later
        // tile waits a further 58 ms, so index 3 starts 174 ms late.
        int index = Math.max(0, selection.getTiles().indexOf((BattleSwitchPokemonSelection.SwitchTile) (Object) this));
        long delay = index * 58L;
        float raw = HighlightConfig.get().reducedMotion ? 1F : Math.min(1F, Math.max(0F, (now - highlight$createdAt - delay) / 410F));
        float entrance = FancyRenderer.easeOutBack(raw);
        // Scale grows from 0.84 at entrance 0 to 1.0 at entrance 1, plus up to 0.075 more when
        // fully hovered at strength 1.
        float scale = 0.84F + entrance * 0.16F + highlight$hover * 0.075F * strength;
        // Tiles left of screen centre slide in from the left, and the rest from the right.
        float direction = x < class_310.method_1551().method_22683().method_4486() / 2F ? -1F : 1F;
        float slide = HighlightConfig.get().reducedMotion ? 0F : (1F - entrance) * 38F * direction;
        float cx = x + 47F, cy = y + 14.5F;

        // Translate to the centre, scale, and translate back, so scaling pivots on the tile centre
        // (47, 14.5).
        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416(cx + slide, cy, 0F);
        graphics.method_51448().method_22905(scale, scale, 1F);
        graphics.method_51448().method_46416(-cx, -cy, 0F);
        // The spring may dip below zero, so hover is floored at 0 for the aura.
        FancyRenderer.drawSelectionAura(graphics, Math.round(x), Math.round(y), 94, 29, highlight$accent(), Math.max(0F, highlight$hover), raw);
    }

    @Inject(method = "render", at = @At("RETURN"))
    private void highlight$afterRender(class_332 graphics, double mouseX, double mouseY, float delta, CallbackInfo ci) {
        if (!HighlightConfig.get().switchAnimations) { graphics.method_51448().method_22909(); return; }
        // Particles are skipped below 0.02 hover and are drawn before the state is closed, so they
        // share the tile's transform.
        if (highlight$hover > 0.02F) FancyRenderer.drawTileParticles(graphics, Math.round(x), Math.round(y), 94, 29, highlight$accent(), highlight$hover * 0.55F, 0F);
        graphics.method_51448().method_22909();
    }

    @Unique
    private int highlight$accent() {
        // Fainted wins over in-battle when both flags are set.
        if (isFainted) return 0xFF5A67;
        if (isCurrentlyInBattle) return 0x5B8DA8;
        return 0x52F0AC;
    }
}
