// Stand-in for Cobblemon's Pokédex progress of a species, as the battle overlay hands it to each tile.
package com.cobblemon.mod.common.api.pokedex;

public enum PokedexEntryProgress {
    NONE
}
