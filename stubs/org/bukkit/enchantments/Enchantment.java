// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.enchantments;


/** An enchantment, known by its key. The old names (DAMAGE_ALL, ...) are aliases of the new ones. */
public final class Enchantment {
    public static final Enchantment PROTECTION = register("protection");
    public static final Enchantment FIRE_PROTECTION = register("fire_protection");
    public static final Enchantment FEATHER_FALLING = register("feather_falling");
    public static final Enchantment BLAST_PROTECTION = register("blast_protection");
    public static final Enchantment PROJECTILE_PROTECTION = register("projectile_protection");
    public static final Enchantment RESPIRATION = register("respiration");
    public static final Enchantment AQUA_AFFINITY = register("aqua_affinity");
    public static final Enchantment THORNS = register("thorns");
    public static final Enchantment DEPTH_STRIDER = register("depth_strider");
    public static final Enchantment SHARPNESS = register("sharpness");
    public static final Enchantment SMITE = register("smite");
    public static final Enchantment BANE_OF_ARTHROPODS = register("bane_of_arthropods");
    public static final Enchantment KNOCKBACK = register("knockback");
    public static final Enchantment FIRE_ASPECT = register("fire_aspect");
    public static final Enchantment LOOTING = register("looting");
    public static final Enchantment EFFICIENCY = register("efficiency");
    public static final Enchantment SILK_TOUCH = register("silk_touch");
    public static final Enchantment FORTUNE = register("fortune");
    public static final Enchantment POWER = register("power");
    public static final Enchantment PUNCH = register("punch");
    public static final Enchantment FLAME = register("flame");
    public static final Enchantment INFINITY = register("infinity");
    public static final Enchantment LUCK_OF_THE_SEA = register("luck_of_the_sea");
    public static final Enchantment LURE = register("lure");
    public static final Enchantment UNBREAKING = register("unbreaking");
    public static final Enchantment PROTECTION_ENVIRONMENTAL = PROTECTION;
    public static final Enchantment PROTECTION_FIRE = FIRE_PROTECTION;
    public static final Enchantment PROTECTION_FALL = FEATHER_FALLING;
    public static final Enchantment PROTECTION_EXPLOSIONS = BLAST_PROTECTION;
    public static final Enchantment PROTECTION_PROJECTILE = PROJECTILE_PROTECTION;
    public static final Enchantment OXYGEN = RESPIRATION;
    public static final Enchantment WATER_WORKER = AQUA_AFFINITY;
    public static final Enchantment DAMAGE_ALL = SHARPNESS;
    public static final Enchantment DAMAGE_UNDEAD = SMITE;
    public static final Enchantment DAMAGE_ARTHROPODS = BANE_OF_ARTHROPODS;
    public static final Enchantment LOOT_BONUS_MOBS = LOOTING;
    public static final Enchantment DIG_SPEED = EFFICIENCY;
    public static final Enchantment LOOT_BONUS_BLOCKS = FORTUNE;
    public static final Enchantment ARROW_DAMAGE = POWER;
    public static final Enchantment ARROW_KNOCKBACK = PUNCH;
    public static final Enchantment ARROW_FIRE = FLAME;
    public static final Enchantment ARROW_INFINITE = INFINITY;
    public static final Enchantment LUCK = LUCK_OF_THE_SEA;
    public static final Enchantment DURABILITY = UNBREAKING;

    private final String key;

    private Enchantment(String key) { this.key = key; }

    /**
     * register only builds a bare instance holding the key and records it nowhere, so this stub
     * offers no lookup of an enchantment by its key, unlike Bukkit, where these constants come
     * from the server's enchantment registry.
     */
    private static Enchantment register(String key) { return new Enchantment(key); }

    /** The enchantment's name, as a translatable component. */
    public net.kyori.adventure.text.Component description() {
        return net.kyori.adventure.text.Component.translatable("enchantment.minecraft." + key);
    }

    @Override
    public String toString() { return key; }
}
