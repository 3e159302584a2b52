// Stand-in for Cobblemon's forfeit confirmation: a 113 by 45 box in the middle of the screen with accept and
// decline buttons; declining goes back to the general actions, accepting is the server's part.
package com.cobblemon.mod.common.client.gui.battle.subscreen;

import com.cobblemon.mod.common.client.gui.battle.BattleGUI;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;

public class ForfeitConfirmationSelection extends BattleActionSelection {
    private final class_4185 acceptButton;
    private final class_4185 declineButton;

    public ForfeitConfirmationSelection(BattleGUI battleGUI) {
        super(battleGUI, 184, 113, 113, 45, "Forfeit");
        acceptButton = class_4185.method_46430(class_2561.method_43470("Yes"), button -> {})
                .method_46434(x + 8, y + 22, 44, 16).method_46431();
        declineButton = class_4185.method_46430(class_2561.method_43470("No"), button -> back())
                .method_46434(x + 60, y + 22, 44, 16).method_46431();
    }

    public class_4185 getAcceptButton() {
        return acceptButton;
    }

    public class_4185 getDeclineButton() {
        return declineButton;
    }

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float delta) {
        box(graphics, x, y - 2, 113, 22, 0xFF1A2A44, "Forfeit the battle?");
        acceptButton.method_25394(graphics, mouseX, mouseY, delta);
        declineButton.method_25394(graphics, mouseX, mouseY, delta);
    }

    @Override
    public boolean mousePrimaryClicked(double mouseX, double mouseY) {
        return acceptButton.mouseClicked(mouseX, mouseY) || declineButton.mouseClicked(mouseX, mouseY);
    }
}
