/*
 * Animates Cobblemon's switch-Pokémon selection panel when switchAnimations is on. The
 * renderWidget HEAD hook scales the panel up from 0.88 and slides it vertically into place over
 * 520 clock units from creation. The RETURN hook draws a switch overlay on top and closes the
 * method_22903/method_22909 pair. A primary click fires a burst coloured by the hovered tile's
 * state. The only timing state is one opening timestamp per instance.
 */
package dev.brarorel.cobblemonhighlight.mixin;

import com.cobblemon.mod.common.client.gui.battle.subscreen.BattleSwitchPokemonSelection;

import dev.brarorel.cobblemonhighlight.config.HighlightConfig;
import dev.brarorel.cobblemonhighlight.render.FancyRenderer;
import dev.brarorel.cobblemonhighlight.render.GlobalEffects;

import net.minecraft.class_156;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = BattleSwitchPokemonSelection.class, remap = false)
public abstract class BattleSwitchSelectionMixin {

    /**
     * Set when the selection object is created; both render hooks measure the entrance from it.
     */
    @Unique private long highlight$openedAt = class_156.method_658();

    @Inject(method = {"renderWidget", "method_48579"}, at = @At("HEAD"))
    private void highlight$beforeRender(
        final class_332 graphics,
        final int mouseX,
        final int mouseY,
        final float delta,
        final CallbackInfo ci
    ) {
        // Even when disabled, method_22903 still runs so that it matches the RETURN hook's
        // method_22909.
        if (!HighlightConfig.get().switchAnimations) {
            graphics.method_51448().method_22903();
            return;
        }

        final BattleSwitchPokemonSelection selection = (BattleSwitchPokemonSelection) (Object) this;
        final class_310 minecraft = class_310.method_1551();
        // reducedMotion skips straight to full entrance; otherwise the value rises linearly over
        // 520, so 260 elapsed gives 0.5 before easing.
        final float raw = HighlightConfig.get().reducedMotion
            ? 1f
            : Math.min(1f, (class_156.method_658() - this.highlight$openedAt) / 520f);
        final float entrance = FancyRenderer.easeOutBack(raw);
        // The scale is 0.88 when entrance is 0 and 1.0 when it is 1.
        final float scale = 0.88f + entrance * 0.12f;
        // The horizontal centre is half of method_4486, the same value the RETURN hook uses as
        // width; the vertical centre is the selection's method_46427 value plus 74.
        final float centerX = minecraft.method_22683().method_4486() / 2f;
        final float centerY = selection.method_46427() + 74f;
        // The slide goes from 24 at entrance 0 down to 0; it is added only to the first offset and
        // not to the negated one, so it remains after the scale.
        final float slideY = HighlightConfig.get().reducedMotion ? 0f : (1f - entrance) * 24f;

        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416(centerX, centerY + slideY, 0f);
        graphics.method_51448().method_22905(scale, scale, 1f);
        graphics.method_51448().method_46416(-centerX, -centerY, 0f);
    }

    @Inject(method = {"renderWidget", "method_48579"}, at = @At("RETURN"))
    private void highlight$afterRender(
        final class_332 graphics,
        final int mouseX,
        final int mouseY,
        final float delta,
        final CallbackInfo ci
    ) {
        if (!HighlightConfig.get().switchAnimations) {
            graphics.method_51448().method_22909();
            return;
        }

        final BattleSwitchPokemonSelection selection = (BattleSwitchPokemonSelection) (Object) this;
        final int width = class_310.method_1551().method_22683().method_4486();
        // The overlay receives the plain linear ratio rather than the eased value used for the
        // scale.
        final float entrance = Math.min(1f, (class_156.method_658() - this.highlight$openedAt) / 520f);
        FancyRenderer.renderSwitchOverlay(graphics, width, selection.method_46427(), entrance);

        graphics.method_51448().method_22909();
    }

    /**
     * Runs at HEAD, before the original handles the click, and leaves its return value unchanged.
     */
    @Inject(method = "mousePrimaryClicked", at = @At("HEAD"))
    private void highlight$onClick(
        final double mouseX,
        final double mouseY,
        final CallbackInfoReturnable<Boolean> cir
    ) {
        if (!HighlightConfig.get().switchAnimations) {
            return;
        }

        final BattleSwitchPokemonSelection selection = (BattleSwitchPokemonSelection) (Object) this;
        // Only the first hovered tile gets a burst; the break stops the loop after it.
        for (BattleSwitchPokemonSelection.SwitchTile tile : selection.getTiles()) {
            if (tile.isHovered(mouseX, mouseY)) {
                // Fainted takes priority over in battle; any other tile gets the third colour.
                final int color = tile.isFainted()
                    ? 0xFF5A67
                    : tile.isCurrentlyInBattle()
                        ? 0x5B8DA8
                        : 0x52F0AC;
                // The burst is centred on the mouse position rather than on the tile.
                GlobalEffects.uiBurst((float) mouseX, (float) mouseY, color);
                break;
            }
        }
    }
}
