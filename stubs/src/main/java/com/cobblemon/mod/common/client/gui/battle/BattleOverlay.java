// Stand-in for Cobblemon's battle HUD: a plain tile with the HP of each side's active Pokémon.
package com.cobblemon.mod.common.client.gui.battle;

import com.cobblemon.mod.common.api.pokedex.PokedexEntryProgress;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.battle.ActiveClientBattlePokemon;
import com.cobblemon.mod.common.client.battle.ClientBattlePokemon;

import net.minecraft.class_310;
import net.minecraft.class_332;

public class BattleOverlay {
    public void render(class_332 graphics, float tickDelta) {
        if (CobblemonClient.left == null) return;
        drawTile(graphics, tickDelta, CobblemonClient.left, true, 0, PokedexEntryProgress.NONE, false, false, false);
        drawTile(graphics, tickDelta, CobblemonClient.right, false, 0, PokedexEntryProgress.NONE, false, false, false);
    }

    public void drawTile(class_332 graphics, float tickDelta, ActiveClientBattlePokemon active, boolean left, int rank,
                         PokedexEntryProgress dexState, boolean hasCommand, boolean isHovered, boolean isCompact) {
        ClientBattlePokemon pokemon = active.getBattlePokemon();
        int x = Math.round(active.getXDisplacement());
        int y = 10 + rank * 40;
        graphics.method_25294(x, y, x + 140, y + 40, 0xD0202838);
        graphics.drawText(class_310.method_1551().textRenderer,
                Math.round(pokemon.getHpValue()) + " / " + Math.round(pokemon.getMaxHp()) + " HP", x + 24, y + 8, 0xFFFFFFFF);
        int bar = Math.round(100 * pokemon.getHpValue() / pokemon.getMaxHp());
        graphics.method_25294(x + 24, y + 24, x + 24 + bar, y + 28, 0xFF50D070);
    }

    /**
     * Always 1 in this stub, unlike Cobblemon's overlay, whose opacity fades as a battle starts
     * and ends.
     */
    public double getOpacity() {
        return 1.0;
    }
}
