/*
 * Adds a hover animation to Cobblemon's battle back button. The HEAD hook eases a per-button hover
 * value toward the mouse state, scales the button around its centre and draws a selection aura;
 * the RETURN hook draws a small diamond on top. The two hooks work as a pair: in both the enabled
 * and the disabled branch, HEAD calls method_22903 and RETURN calls method_22909, so the two calls
 * stay matched on every render.
 */
package dev.brarorel.cobblemonhighlight.mixin;

import com.cobblemon.mod.common.client.gui.battle.subscreen.BattleBackButton;

import dev.brarorel.cobblemonhighlight.config.HighlightConfig;
import dev.brarorel.cobblemonhighlight.render.FancyRenderer;

import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = BattleBackButton.class, remap = false)
public abstract class BattleBackButtonMixin {

    @Shadow @Final private float x;
    @Shadow @Final private float y;
    /**
     * Hover progress from 0 to 1, kept for each button instance and carried across frames.
     */
    @Unique private float highlight$hover;

    @Inject(method = {"render", "method_25394"}, at = @At("HEAD"))
    private void highlight$beforeRender(
        final class_332 graphics,
        final int mouseX,
        final int mouseY,
        final float delta,
        final CallbackInfo ci
    ) {
        // Even when disabled, method_22903 still runs so that the RETURN hook's method_22909 has a
        // matching call.
        if (!HighlightConfig.get().backButtonAnimations) {
            graphics.method_51448().method_22903();
            return;
        }

        final boolean hovered = mouseX >= this.x && mouseX <= this.x + 29f
            && mouseY >= this.y && mouseY <= this.y + 17f;
        final float target = hovered ? 1f : 0f;
        // Each frame closes a fraction of the gap, capped at the whole gap; with delta 1 the
        // fraction is 0.6, so hover goes from 0 to 0.6 to 0.84 over successive hovered frames.
        this.highlight$hover += (target - this.highlight$hover) * Math.min(1f, delta * 0.42f + 0.18f);
        final float strength = HighlightConfig.get().motion();
        // At full hover and motion strength 1, the button is drawn 12% larger.
        final float scale = 1f + this.highlight$hover * 0.12f * strength;
        // Midpoint of the 29 by 17 hit box, used as the centre for the scale.
        final float cx = this.x + 14.5f;
        final float cy = this.y + 8.5f;

        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416(cx, cy, 0f);
        graphics.method_51448().method_22905(scale, scale, 1f);
        graphics.method_51448().method_46416(-cx, -cy, 0f);

        FancyRenderer.drawSelectionAura(
            graphics,
            Math.round(this.x),
            Math.round(this.y),
            29,
            17,
            0x489CFF,
            this.highlight$hover,
            1f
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
        if (!HighlightConfig.get().backButtonAnimations) {
            graphics.method_51448().method_22909();
            return;
        }

        // The diamond fades in with hover and is skipped below 0.05; its alpha reaches 150 at full
        // hover.
        if (this.highlight$hover > 0.05f) {
            FancyRenderer.diamond(
                graphics,
                Math.round(this.x + 26f),
                Math.round(this.y + 2f),
                1,
                FancyRenderer.argb((int) (150f * this.highlight$hover), 0xFFFFFF)
            );
        }
        graphics.method_51448().method_22909();
    }
}
