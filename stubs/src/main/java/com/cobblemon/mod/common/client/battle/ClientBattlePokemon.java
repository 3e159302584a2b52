// Stand-in for Cobblemon's client-side view of a battling Pokémon: its id and HP, which the battle changes.
package com.cobblemon.mod.common.client.battle;

import java.util.UUID;

public final class ClientBattlePokemon {
    private final UUID uuid;
    private float hpValue;
    private final float maxHp;

    public ClientBattlePokemon(UUID uuid, float hpValue, float maxHp) {
        this.uuid = uuid;
        this.hpValue = hpValue;
        this.maxHp = maxHp;
    }

    public UUID getUuid() {
        return uuid;
    }

    public float getHpValue() {
        return hpValue;
    }

    public void setHpValue(float hpValue) {
        this.hpValue = hpValue;
    }

    public float getMaxHp() {
        return maxHp;
    }
}
