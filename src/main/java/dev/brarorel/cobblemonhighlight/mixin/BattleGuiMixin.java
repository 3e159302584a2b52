/*
 * Wraps every render of the battle screen. The HEAD hook applies the GlobalEffects shake offset
 * and draws a backdrop that fades in from when the screen was opened; the RETURN hook draws a
 * foreground layer and closes the method_22903/method_22909 pair. When menuTransitions is on,
 * changing the action selection triggers a coloured GlobalEffects menu transition.
 */
package dev.brarorel.cobblemonhighlight.mixin;

import com.cobblemon.mod.common.client.gui.battle.BattleGUI;
import com.cobblemon.mod.common.client.gui.battle.subscreen.BattleActionSelection;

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

@Mixin(value = BattleGUI.class, remap = false)
public abstract class BattleGuiMixin {

    /**
     * Opening time from the method_658 clock; it is set on construction and reset in init, so each
     * init restarts the entrance.
     */
    @Unique private long highlight$openedAt = class_156.method_658();

    @Inject(method = {"init", "method_25426"}, at = @At("HEAD"))
    private void highlight$onInit(final CallbackInfo ci) {
        this.highlight$openedAt = class_156.method_658();
    }

    @Inject(method = {"render", "method_25394"}, at = @At("HEAD"))
    private void highlight$beforeRender(
        final class_332 graphics,
        final int mouseX,
        final int mouseY,
        final float delta,
        final CallbackInfo ci
    ) {
        // Called unconditionally and matched by method_22909 at the end of the RETURN hook, so the
        // shake offset covers everything the screen draws in between.
        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416(GlobalEffects.shakeX(), GlobalEffects.shakeY(), 0f);

        final class_310 minecraft = class_310.method_1551();
        final BattleGUI gui = (BattleGUI) (Object) this;
        // With reducedMotion the divisor is 1, so entrance reaches 1 almost at once; otherwise it
        // rises linearly over 430 clock units, so 215 elapsed gives 0.5.
        final float duration = HighlightConfig.get().reducedMotion ? 1f : 430f;
        final float entrance = Math.min(1f, (class_156.method_658() - this.highlight$openedAt) / duration);

        // The fourth argument tells the backdrop whether an action selection is currently shown.
        FancyRenderer.renderBattleBackdrop(
            graphics,
            minecraft.method_22683().method_4486(),
            minecraft.method_22683().method_4502(),
            gui.getCurrentActionSelection() != null,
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
        final class_310 minecraft = class_310.method_1551();
        FancyRenderer.renderBattleForeground(
            graphics,
            minecraft.method_22683().method_4486(),
            minecraft.method_22683().method_4502()
        );

        graphics.method_51448().method_22909();
    }

    @Inject(method = "changeActionSelection", at = @At("HEAD"))
    private void highlight$onSelectionChange(final BattleActionSelection next, final CallbackInfo ci) {
        if (!HighlightConfig.get().menuTransitions) {
            return;
        }

        // Default colour, kept when next is null or when its class name matches none of the checks
        // below.
        int color = 0x47D9FF;
        if (next != null) {
            // The match is by substring of the simple class name, and the first match wins: a name
            // containing both Move and Target gets the Move colour.
            final String name = next.getClass().getSimpleName();
            if (name.contains("Move")) {
                color = 0xFF5A5F;
            } else if (name.contains("Switch")) {
                color = 0x52F0AC;
            } else if (name.contains("Forfeit")) {
                color = 0x489CFF;
            } else if (name.contains("Target")) {
                color = 0xD967FF;
            }
        }

        GlobalEffects.menuTransition(color);
    }
}
