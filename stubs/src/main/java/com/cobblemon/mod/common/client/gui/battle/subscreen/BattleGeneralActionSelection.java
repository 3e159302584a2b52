// Stand-in for Cobblemon's general battle actions: the five command tiles.
package com.cobblemon.mod.common.client.gui.battle.subscreen;

import com.cobblemon.mod.common.client.gui.battle.BattleGUI;
import com.cobblemon.mod.common.client.gui.battle.widgets.BattleOptionTile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_332;

public class BattleGeneralActionSelection extends BattleActionSelection {
    private static final String[] OPTIONS = {"fight", "bag", "switch", "run", "forfeit"};
    private final List<BattleOptionTile> tiles = new ArrayList<>();

    public BattleGeneralActionSelection(BattleGUI battleGUI) {
        super(battleGUI, 12, 150, 190, 90, "Actions");
        for (int i = 0; i < OPTIONS.length; i++) {
            tiles.add(new BattleOptionTile(12 + i % 2 * 100, 150 + i / 2 * 32,
                    new class_2960("cobblemon", "textures/gui/battle/battle_menu_" + OPTIONS[i] + ".png"), OPTIONS[i]));
        }
    }

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float delta) {
        for (BattleOptionTile tile : tiles) tile.render(graphics, mouseX, mouseY, delta);
    }

    @Override
    public boolean mousePrimaryClicked(double mouseX, double mouseY) {
        for (BattleOptionTile tile : tiles) {
            if (tile.mousePrimaryClicked(mouseX, mouseY)) return true;
        }
        return false;
    }
}
