// Stand-in for Cobblemon's battle format: only its battle type.
package com.cobblemon.mod.common.battles;

public final class BattleFormat {
    private final BattleType battleType;

    public BattleFormat(BattleType battleType) {
        this.battleType = battleType;
    }

    public BattleType getBattleType() {
        return battleType;
    }
}
