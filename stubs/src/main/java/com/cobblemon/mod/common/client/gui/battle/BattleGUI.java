// Stand-in for Cobblemon's battle screen: draws its current action selection and hands it each click.
package com.cobblemon.mod.common.client.gui.battle;

import com.cobblemon.mod.common.client.gui.battle.subscreen.BattleActionSelection;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

public class BattleGUI extends class_437 {
    private BattleActionSelection currentActionSelection;

    public BattleGUI() {
        super(class_2561.method_43470("Battle"));
    }

    /**
     * Does nothing in this stub, unlike Cobblemon's battle screen, which sets up its action
     * selection when it initialises.
     */
    @Override
    protected void method_25426() {
    }

    public BattleActionSelection getCurrentActionSelection() {
        return currentActionSelection;
    }

    public void changeActionSelection(BattleActionSelection next) {
        currentActionSelection = next;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        if (currentActionSelection != null) currentActionSelection.method_25394(graphics, mouseX, mouseY, delta);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY) {
        return currentActionSelection != null && currentActionSelection.mousePrimaryClicked(mouseX, mouseY);
    }
}
