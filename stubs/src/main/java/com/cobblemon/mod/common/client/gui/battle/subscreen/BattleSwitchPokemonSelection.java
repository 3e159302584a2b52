// Stand-in for Cobblemon's party switch panel: six party tiles (the first in battle, the third fainted) and a back
// button; a click on any tile is handled.
package com.cobblemon.mod.common.client.gui.battle.subscreen;

import com.cobblemon.mod.common.client.gui.battle.BattleGUI;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_332;

public class BattleSwitchPokemonSelection extends BattleActionSelection {
    private final List<SwitchTile> tiles = new ArrayList<>();
    private final BattleBackButton backButton = new BattleBackButton(12, 220);

    public BattleSwitchPokemonSelection(BattleGUI battleGUI) {
        super(battleGUI, 0, 100, 480, 140, "Switch");
        for (int i = 0; i < 6; i++) {
            tiles.add(new SwitchTile(this, 140 + i % 2 * 106, 132 + i / 2 * 32, "Party " + (i + 1), i == 2, i == 0));
        }
    }

    public List<SwitchTile> getTiles() {
        return tiles;
    }

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float delta) {
        for (SwitchTile tile : tiles) tile.render(graphics, mouseX, mouseY, delta);
        backButton.render(graphics, mouseX, mouseY, delta);
    }

    @Override
    public boolean mousePrimaryClicked(double mouseX, double mouseY) {
        for (SwitchTile tile : tiles) {
            if (tile.isHovered(mouseX, mouseY)) return true;
        }
        return backButton.isHovered(mouseX, mouseY) && back();
    }

    public static class SwitchTile {
        private final BattleSwitchPokemonSelection selection;
        private final float x;
        private final float y;
        private final String name;
        private final boolean isFainted;
        private final boolean isCurrentlyInBattle;

        public SwitchTile(BattleSwitchPokemonSelection selection, float x, float y, String name, boolean isFainted,
                          boolean isCurrentlyInBattle) {
            this.selection = selection;
            this.x = x;
            this.y = y;
            this.name = name;
            this.isFainted = isFainted;
            this.isCurrentlyInBattle = isCurrentlyInBattle;
        }

        public void render(class_332 graphics, double mouseX, double mouseY, float delta) {
            box(graphics, x, y, 94, 29, isFainted ? 0xFF5A2A2A : 0xFF2F4F4F, name);
        }

        public boolean isHovered(double mouseX, double mouseY) {
            return inside(mouseX, mouseY, x, y, 94, 29);
        }

        public boolean isFainted() {
            return isFainted;
        }

        public boolean isCurrentlyInBattle() {
            return isCurrentlyInBattle;
        }
    }
}
