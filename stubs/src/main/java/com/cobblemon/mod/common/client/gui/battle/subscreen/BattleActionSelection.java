// Stand-in for the base of Cobblemon's battle action selections: a widget that takes the battle screen's clicks.
package com.cobblemon.mod.common.client.gui.battle.subscreen;

import com.cobblemon.mod.common.client.gui.battle.BattleGUI;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;

public abstract class BattleActionSelection extends class_339 {
    protected final BattleGUI battleGUI;

    protected BattleActionSelection(BattleGUI battleGUI, int x, int y, int width, int height, String name) {
        super(x, y, width, height, class_2561.method_43470(name));
        this.battleGUI = battleGUI;
    }

    /** Whether the selection handled the click. */
    public abstract boolean mousePrimaryClicked(double mouseX, double mouseY);

    /** Back to the general actions, as a back button does. */
    protected boolean back() {
        battleGUI.changeActionSelection(new BattleGeneralActionSelection(battleGUI));
        return true;
    }

    /** The plain box that each stand-in tile draws. */
    public static void box(class_332 graphics, float x, float y, int width, int height, int argb, String label) {
        int left = Math.round(x);
        int top = Math.round(y);
        graphics.method_25294(left, top, left + width, top + height, argb);
        graphics.method_49601(left, top, width, height, 0xFF10141C);
        graphics.drawText(class_310.method_1551().textRenderer, label, left + 6, top + (height - 8) / 2, 0xFFFFFFFF);
    }

    public static boolean inside(double mouseX, double mouseY, float x, float y, int width, int height) {
        return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
    }
}
