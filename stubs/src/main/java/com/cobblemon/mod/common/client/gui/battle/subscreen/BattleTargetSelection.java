// Stand-in for Cobblemon's target selection: the ally and opponent cards, and a back button.
package com.cobblemon.mod.common.client.gui.battle.subscreen;

import com.cobblemon.mod.common.client.gui.battle.BattleGUI;

import java.util.List;

import kotlin.Triple;

import net.minecraft.class_332;

public class BattleTargetSelection extends BattleActionSelection {
    private final List<TargetTile> tiles;
    private final BattleBackButton backButton = new BattleBackButton(12, 220);

    public BattleTargetSelection(BattleGUI battleGUI) {
        super(battleGUI, 12, 150, 300, 90, "Targets");
        tiles = List.of(new TargetTile(60, 160, "Ally", new Triple<>(0.45f, 0.75f, 1.0f)),
                new TargetTile(180, 160, "Opponent", new Triple<>(1.0f, 0.45f, 0.45f)));
    }

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float delta) {
        for (TargetTile tile : tiles) tile.render(graphics, mouseX, mouseY, delta);
        backButton.render(graphics, mouseX, mouseY, delta);
    }

    @Override
    public boolean mousePrimaryClicked(double mouseX, double mouseY) {
        for (TargetTile tile : tiles) {
            if (inside(mouseX, mouseY, tile.x, tile.y, 93, 33)) {
                tile.onClick();
                return true;
            }
        }
        return backButton.isHovered(mouseX, mouseY) && back();
    }

    public static class TargetTile {
        private final float x;
        private final float y;
        private final String name;
        private final Triple<Float, Float, Float> rgb;

        public TargetTile(float x, float y, String name, Triple<Float, Float, Float> rgb) {
            this.x = x;
            this.y = y;
            this.name = name;
            this.rgb = rgb;
        }

        public void render(class_332 graphics, int mouseX, int mouseY, float delta) {
            box(graphics, x, y, 93, 33, 0xFF2D3748, name);
        }

        /** The target is chosen: the server's part, which the stand-in has none of. */
        public void onClick() {
        }
    }
}
