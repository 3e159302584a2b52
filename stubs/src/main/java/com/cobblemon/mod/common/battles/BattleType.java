// Stand-in for Cobblemon's battle type: only the actors per side.
package com.cobblemon.mod.common.battles;

public final class BattleType {
    private final int actorsPerSide;

    public BattleType(int actorsPerSide) {
        this.actorsPerSide = actorsPerSide;
    }

    public int getActorsPerSide() {
        return actorsPerSide;
    }
}
