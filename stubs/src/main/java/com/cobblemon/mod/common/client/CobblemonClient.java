// Stand-in for Cobblemon's client: one singles battle at a time, the player's Pokémon on the left and the
// opponent's on the right, and its battle overlay drawn as part of the HUD while the battle is on.
package com.cobblemon.mod.common.client;

import com.cobblemon.mod.common.battles.BattleFormat;
import com.cobblemon.mod.common.battles.BattleType;
import com.cobblemon.mod.common.client.battle.ActiveClientBattlePokemon;
import com.cobblemon.mod.common.client.battle.ClientBattlePokemon;
import com.cobblemon.mod.common.client.gui.battle.BattleOverlay;

import java.util.UUID;

import net.minecraft.class_310;

public final class CobblemonClient {
    public static ActiveClientBattlePokemon left;
    public static ActiveClientBattlePokemon right;
    private static final BattleOverlay OVERLAY = new BattleOverlay();

    private CobblemonClient() {}

    public static void startBattle() {
        BattleFormat format = new BattleFormat(new BattleType(1));
        int width = class_310.method_1551().method_22683().method_4486();
        left = new ActiveClientBattlePokemon(new ClientBattlePokemon(new UUID(0, 1), 60, 60), 0, "p1a", format, 0xFF47D9FF);
        right = new ActiveClientBattlePokemon(new ClientBattlePokemon(new UUID(0, 2), 60, 60), width - 140, "p2a", format,
                0xFFD967FF);
        class_310.method_1551().hudLayers.add(graphics -> OVERLAY.render(graphics, 0f));
    }
}
