/*
 * After Cobblemon draws each battle HUD tile, passes that tile's active Pokémon, side, rank and
 * compact flag, plus the overlay's current opacity, to HudAnimator.render, so the extra animation
 * is drawn on top of every tile.
 */
package dev.brarorel.cobblemonhighlight.mixin;

import com.cobblemon.mod.common.api.pokedex.PokedexEntryProgress;
import com.cobblemon.mod.common.client.battle.ActiveClientBattlePokemon;
import com.cobblemon.mod.common.client.gui.battle.BattleOverlay;

import dev.brarorel.cobblemonhighlight.render.HudAnimator;

import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = BattleOverlay.class, remap = false)
public abstract class BattleOverlayMixin {

    @Inject(method = "drawTile", at = @At("RETURN"))
    private void highlight$afterTile(
        final class_332 graphics,
        final float tickDelta,
        final ActiveClientBattlePokemon active,
        final boolean left,
        final int rank,
        final PokedexEntryProgress dexState,
        final boolean hasCommand,
        final boolean isHovered,
        final boolean isCompact,
        final CallbackInfo ci
    ) {
        // The opacity is read from the overlay itself and narrowed to float for HudAnimator.
        final double opacity = ((BattleOverlay) (Object) this).getOpacity();
        HudAnimator.render(graphics, active, left, rank, isCompact, (float) opacity);
    }
}
