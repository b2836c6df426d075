// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit;

/** An RGB colour. */
public final class Color {
    public static final Color RED = new Color();

    private Color() { }
}
