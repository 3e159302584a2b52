// Stand-in for Cobblemon's battle back button: a 29 by 17 box.
package com.cobblemon.mod.common.client.gui.battle.subscreen;

import net.minecraft.class_332;

public class BattleBackButton {
    private final float x;
    private final float y;

    public BattleBackButton(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Ignores the mouse here; Cobblemon's back button draws a hovered texture.
     */
    public void render(class_332 graphics, int mouseX, int mouseY, float delta) {
        BattleActionSelection.box(graphics, x, y, 29, 17, 0xFF4A5568, "<");
    }

    public boolean isHovered(double mouseX, double mouseY) {
        return BattleActionSelection.inside(mouseX, mouseY, x, y, 29, 17);
    }
}
