// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit;

/** An RGB colour. */
public final class Color {
    public static final Color RED = new Color(255, 0, 0);

    private final int red;
    private final int green;
    private final int blue;

    private Color(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public int getRed() { return red; }

    public int getGreen() { return green; }

    public int getBlue() { return blue; }
}
