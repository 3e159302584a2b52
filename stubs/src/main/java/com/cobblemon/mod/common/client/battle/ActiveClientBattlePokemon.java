// Stand-in for Cobblemon's active battle slot on the client: the Pokémon in it and where its HUD tile sits.
package com.cobblemon.mod.common.client.battle;

import com.cobblemon.mod.common.battles.BattleFormat;

public final class ActiveClientBattlePokemon {
    private final ClientBattlePokemon battlePokemon;
    private final float xDisplacement;
    private final String actorShowdownId;
    private final BattleFormat format;
    private final int hue;

    public ActiveClientBattlePokemon(ClientBattlePokemon battlePokemon, float xDisplacement, String actorShowdownId,
                                     BattleFormat format, int hue) {
        this.battlePokemon = battlePokemon;
        this.xDisplacement = xDisplacement;
        this.actorShowdownId = actorShowdownId;
        this.format = format;
        this.hue = hue;
    }

    public ClientBattlePokemon getBattlePokemon() {
        return battlePokemon;
    }

    public float getXDisplacement() {
        return xDisplacement;
    }

    public String getActorShowdownId() {
        return actorShowdownId;
    }

    public BattleFormat getFormat() {
        return format;
    }

    public int getHue() {
        return hue;
    }
}
