/*
 * Adds an opening animation and extra visuals to Cobblemon's forfeit confirmation panel. The HEAD
 * hook of the widget render opens a matrix state with method_22903 and scales it about the screen
 * centre as the entrance runs. The RETURN hook draws an overlay and particles in that scaled
 * space, then closes the state with method_22909. A successful primary click fires a burst at the
 * mouse position.
 */
package dev.brarorel.cobblemonhighlight.mixin;

import com.cobblemon.mod.common.client.gui.battle.subscreen.ForfeitConfirmationSelection;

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

@Mixin(value = ForfeitConfirmationSelection.class, remap = false)
public abstract class ForfeitSelectionMixin {
    /**
     * The entrance timer counts from when this selection object was constructed.
     */
    @Unique private long highlight$openedAt = class_156.method_658();

    /**
     * Listing both method names lets the hooks attach to whichever of them the target declares.
     */
    @Inject(method = { "renderWidget", "method_48579" }, at = @At("HEAD"))
    private void highlight$beforeRender(class_332 graphics, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // The state is opened even when animations are off, so the unconditional close in
        // afterRender stays paired.
        if (!HighlightConfig.get().forfeitAnimations) { graphics.method_51448().method_22903(); return; }
        class_310 minecraft = class_310.method_1551();
        // Progress takes 430 ms and needs no lower clamp, since the clock has advanced since
        // openedAt.
        float raw = HighlightConfig.get().reducedMotion ? 1F : Math.min(1F, (class_156.method_658() - highlight$openedAt) / 430F);
        float entrance = FancyRenderer.easeOutBack(raw);
        // The panel grows from 0.74 to 1.0 scale, pivoting on the screen centre.
        float scale = 0.74F + entrance * 0.26F;
        float cx = minecraft.method_22683().method_4486() / 2F;
        float cy = minecraft.method_22683().method_4502() / 2F;
        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416(cx, cy, 0F);
        graphics.method_51448().method_22905(scale, scale, 1F);
        graphics.method_51448().method_46416(-cx, -cy, 0F);
    }

    @Inject(method = { "renderWidget", "method_48579" }, at = @At("RETURN"))
    private void highlight$afterRender(class_332 graphics, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        if (!HighlightConfig.get().forfeitAnimations) { graphics.method_51448().method_22909(); return; }
        class_310 minecraft = class_310.method_1551();
        ForfeitConfirmationSelection selection = (ForfeitConfirmationSelection) (Object) this;
        // The 113 by 45 box is offset 56 and 22 from the screen centre, roughly centring it.
        int x = minecraft.method_22683().method_4486() / 2 - 56;
        int y = minecraft.method_22683().method_4502() / 2 - 22;
        // The overlay receives linear, un-eased progress here, unlike the eased value used for
        // scaling.
        float entrance = Math.min(1F, (class_156.method_658() - highlight$openedAt) / 430F);
        FancyRenderer.renderForfeitOverlay(
            graphics,
            x,
            y,
            113,
            45,
            entrance,
            selection.getAcceptButton().method_49606(),
            selection.getDeclineButton().method_49606()
        );
        FancyRenderer.drawTileParticles(graphics, x, y, 113, 45, 0x489CFF, 0.28F, 0F);
        graphics.method_51448().method_22909();
    }

    @Inject(method = "mousePrimaryClicked", at = @At("RETURN"))
    private void highlight$onClick(double mouseX, double mouseY, CallbackInfoReturnable<Boolean> cir) {
        // This runs at RETURN, so the burst fires only when the original handler reported the
        // click as handled.
        if (cir.getReturnValue() && HighlightConfig.get().forfeitAnimations) GlobalEffects.uiBurst((float) mouseX, (float) mouseY, 0x489CFF);
    }
}
