// Stand-in for Cobblemon's move selection: four move tiles tinted by type, and a back button.
package com.cobblemon.mod.common.client.gui.battle.subscreen;

import com.cobblemon.mod.common.client.gui.battle.BattleGUI;

import java.util.ArrayList;
import java.util.List;

import kotlin.Triple;

import net.minecraft.class_332;

public class BattleMoveSelection extends BattleActionSelection {
    private static final String[] MOVES = {"Ember", "Water Gun", "Vine Whip", "Thunder Shock"};
    private static final double[][] TYPE_RGB = {{1.0, 0.4, 0.2}, {0.3, 0.55, 1.0}, {0.35, 0.8, 0.3}, {1.0, 0.85, 0.2}};
    private final List<MoveTile> tiles = new ArrayList<>();
    private final BattleBackButton backButton = new BattleBackButton(12, 220);

    public BattleMoveSelection(BattleGUI battleGUI) {
        super(battleGUI, 12, 150, 196, 90, "Moves");
        for (int i = 0; i < MOVES.length; i++) {
            double[] rgb = TYPE_RGB[i];
            tiles.add(new MoveTile(12 + i % 2 * 100, 150 + i / 2 * 30, MOVES[i], new Triple<>(rgb[0], rgb[1], rgb[2])));
        }
    }

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float delta) {
        for (MoveTile tile : tiles) tile.render(graphics, mouseX, mouseY, delta);
        backButton.render(graphics, mouseX, mouseY, delta);
    }

    @Override
    public boolean mousePrimaryClicked(double mouseX, double mouseY) {
        for (MoveTile tile : tiles) {
            if (inside(mouseX, mouseY, tile.x, tile.y, 92, 24)) {
                tile.onClick();
                return true;
            }
        }
        return backButton.isHovered(mouseX, mouseY) && back();
    }

    public static class MoveTile {
        private final float x;
        private final float y;
        private final String name;
        private Triple<Double, Double, Double> rgb;

        public MoveTile(float x, float y, String name, Triple<Double, Double, Double> rgb) {
            this.x = x;
            this.y = y;
            this.name = name;
            this.rgb = rgb;
        }

        public void render(class_332 graphics, int mouseX, int mouseY, float delta) {
            int color = 0xFF000000 | (int) (rgb.getFirst() * 160) << 16 | (int) (rgb.getSecond() * 160) << 8
                    | (int) (rgb.getThird() * 160);
            box(graphics, x, y, 92, 24, color, name);
        }

        /** The move is chosen: the server's part, which the stand-in has none of. */
        public void onClick() {
        }
    }
}
