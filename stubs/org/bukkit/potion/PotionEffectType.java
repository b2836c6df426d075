// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.potion;

/** A kind of potion effect, known by its name. */
public final class PotionEffectType {
    public static final PotionEffectType BLINDNESS = register("BLINDNESS");
    public static final PotionEffectType CONFUSION = register("CONFUSION");
    public static final PotionEffectType RESISTANCE = register("RESISTANCE");
    public static final PotionEffectType WITHER = register("WITHER");

    private final String name;

    private PotionEffectType(String name) { this.name = name; }

    private static PotionEffectType register(String name) { return new PotionEffectType(name); }

    public String getName() { return name; }

    @Override
    public String toString() { return name; }
}
