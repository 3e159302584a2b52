// Stand-in for Cobblemon's battle command tile: a 90 by 26 box named after its texture; a click on it is handled.
package com.cobblemon.mod.common.client.gui.battle.widgets;

import com.cobblemon.mod.common.client.gui.battle.subscreen.BattleActionSelection;

import net.minecraft.class_2960;
import net.minecraft.class_332;

public class BattleOptionTile {
    private final int x;
    private final int y;
    private final class_2960 resource;
    private final String text;

    public BattleOptionTile(int x, int y, class_2960 resource, String text) {
        this.x = x;
        this.y = y;
        this.resource = resource;
        this.text = text;
    }

    public void render(class_332 graphics, int mouseX, int mouseY, float delta) {
        BattleActionSelection.box(graphics, x, y, 90, 26, 0xFF34495E, text.toUpperCase());
    }

    public boolean mousePrimaryClicked(double mouseX, double mouseY) {
        return BattleActionSelection.inside(mouseX, mouseY, x, y, 90, 26);
    }
}
