// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.block;

public enum Biome {
    PLAINS,
    END_HIGHLANDS;
}
