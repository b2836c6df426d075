// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit;

public enum Particle {
    CRIT,
    FLAME,
    PORTAL,
    REDSTONE,
    SMOKE_LARGE,
    SMOKE_NORMAL;

    /** The colour and size of a REDSTONE dust particle. */
    public static class DustOptions {
        public DustOptions(Color color, float size) { }
    }
}
