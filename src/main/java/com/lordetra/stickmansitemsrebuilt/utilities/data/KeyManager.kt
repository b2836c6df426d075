/*
 * Holds one shared set of Bukkit namespaced keys, each built from the plugin passed to init and a
 * fixed lowercase string. Every key is a lazy property, so none is created until first read. From
 * then on the same instance is returned. Because of this, init must run before the first read of
 * any key. Whatever plugin is set at that first read is the one baked into that key.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.data

import org.bukkit.NamespacedKey
import org.bukkit.plugin.java.JavaPlugin

/**
 * A Kotlin object, so there is one instance and one stored plugin for the whole server process.
 */
object KeyManager {
    /**
     * Has no value until init runs; reading it earlier throws
     * UninitializedPropertyAccessException, which is what a premature key access surfaces as.
     */
    private lateinit var plugin: JavaPlugin

    // Must be called before any key is accessed; keys are created lazily from this plugin.
    fun init(plugin: JavaPlugin) {
        // Calling init again replaces the plugin, but keys already read keep the namespace of the
        // plugin they were first built with; only keys not yet read pick up the new one.
        this.plugin = plugin
    }

    /**
     * Default lazy is synchronized, so concurrent first reads still yield a single cached key.
     * Bukkit derives the namespace from the plugin's name in lowercase; the key string must use
     * only allowed characters (lowercase letters, digits, dot, underscore, hyphen, slash) or
     * construction throws IllegalArgumentException.
     */
    val recipeBookKey by lazy {
        NamespacedKey(plugin, "recipe_book")
    }
    val dirtKey by lazy {
        NamespacedKey(plugin, "dirt")
    }
    val slayerKey by lazy {
        NamespacedKey(plugin, "slayer")
    }
    val cheaterTntKey by lazy {
        NamespacedKey(plugin, "cheater_tnt")
    }
    val nameTagKey by lazy {
        NamespacedKey(plugin, "name_tag")
    }
    val saddleKey by lazy {
        NamespacedKey(plugin, "saddle")
    }
    val deathStrikeKey by lazy {
        NamespacedKey(plugin, "death_strike")
    }
    val emeraldPickaxeKey by lazy {
        NamespacedKey(plugin, "emerald_pickaxe")
    }
    val slapStickKey by lazy {
        NamespacedKey(plugin, "slap_stick")
    }
    val caneKey by lazy {
        NamespacedKey(plugin, "cane")
    }
    val diamondCaneKey by lazy {
        NamespacedKey(plugin, "diamond_cane")
    }
    /**
     * Like every key here, the string is snake_case of the item name, keeping it within the
     * allowed character set.
     */
    val witherSkullGunKey by lazy {
        NamespacedKey(plugin, "wither_skull_gun")
    }
    val boltSlingerKey by lazy {
        NamespacedKey(plugin, "bolt_slinger")
    }
    val spammyBowKey by lazy {
        NamespacedKey(plugin, "spammy_bow")
    }
    val smokeWandKey by lazy {
        NamespacedKey(plugin, "smoke_wand")
    }
    val herobrineHatKey by lazy {
        NamespacedKey(plugin, "herobrine_hat")
    }
    val herobrineChestplateKey by lazy {
        NamespacedKey(plugin, "herobrine_chestplate")
    }
    val herobrinePantsKey by lazy {
        NamespacedKey(plugin, "herobrine_pants")
    }
    val herobrineBootsKey by lazy {
        NamespacedKey(plugin, "herobrine_boots")
    }
    val airSlicerKey by lazy {
        NamespacedKey(plugin, "air_slicer")
    }
    val healingWandKey by lazy {
        NamespacedKey(plugin, "healing_wand")
    }
    val bookOfDedicationsKey by lazy {
        NamespacedKey(plugin, "book_of_dedications")
    }
    val baseballBatKey by lazy {
        NamespacedKey(plugin, "baseball_bat")
    }
    val gunKey by lazy {
        NamespacedKey(plugin, "gun")
    }
    val bulletKey by lazy {
        NamespacedKey(plugin, "bullet")
    }
    val camoMineKey by lazy {
        NamespacedKey(plugin, "camo_mine")
    }
    val mooshroomBudderKey by lazy {
        NamespacedKey(plugin, "mooshroom_budder")
    }
    val bombDefuserKey by lazy {
        NamespacedKey(plugin, "bomb_defuser")
    }
    val plasticExplosivesKey by lazy {
        NamespacedKey(plugin, "plastic_explosives")
    }
    val detonatorKey by lazy {
        NamespacedKey(plugin, "detonator")
    }
    val ultimateEmeraldKey by lazy {
        NamespacedKey(plugin, "ultimate_emerald")
    }
    val ultimateMelonSliceKey by lazy {
        NamespacedKey(plugin, "ultimate_melon_slice")
    }
    /**
     * This key and grenadeLauncherAmmoKey below use distinct strings, so they never compare equal
     * despite the shared prefix.
     */
    val grenadeLauncherKey by lazy {
        NamespacedKey(plugin, "grenade_launcher")
    }
    val grenadeLauncherAmmoKey by lazy {
        NamespacedKey(plugin, "grenade_launcher_ammo")
    }
    val nukeKey by lazy {
        NamespacedKey(plugin, "nuke")
    }
    val incendiaryKey by lazy {
        NamespacedKey(plugin, "incendiary")
    }
    val waterBombKey by lazy {
        NamespacedKey(plugin, "water_bomb")
    }
    /**
     * The string is "xray" with no underscore, unlike the property name's word split; code
     * matching on the raw string must use exactly this spelling.
     */
    val xRayKey by lazy {
        NamespacedKey(plugin, "xray")
    }
    val fallThroughBlockKey by lazy {
        NamespacedKey(plugin, "fall_through_block")
    }
    val blastingCapKey by lazy {
        NamespacedKey(plugin, "blasting_cap")
    }
    val laserRifleKey by lazy {
        NamespacedKey(plugin, "laser_rifle")
    }
    val batteryKey by lazy {
        NamespacedKey(plugin, "battery")
    }
    val forceBombKey by lazy {
        NamespacedKey(plugin, "force_bomb")
    }
    val compressedCoalKey by lazy {
        NamespacedKey(plugin, "compressed_coal")
    }
    val thievesStaffKey by lazy {
        NamespacedKey(plugin, "thieves_staff")
    }
    val knifeKey by lazy {
        NamespacedKey(plugin, "knife")
    }
    val smokeGrenadeKey by lazy {
        NamespacedKey(plugin, "smoke_grenade")
    }
    /**
     * The four radiation armour keys each have their own string, one per armour slot.
     */
    val radiationHelmetKey by lazy {
        NamespacedKey(plugin, "radiation_helmet")
    }
    val radiationChestplateKey by lazy {
        NamespacedKey(plugin, "radiation_chestplate")
    }
    val radiationLeggingsKey by lazy {
        NamespacedKey(plugin, "radiation_leggings")
    }
    val radiationBootsKey by lazy {
        NamespacedKey(plugin, "radiation_boots")
    }
    val signalFlareKey by lazy {
        NamespacedKey(plugin, "signal_flare")
    }
    val radioKey by lazy {
        NamespacedKey(plugin, "radio")
    }
    val miningLaserKey by lazy {
        NamespacedKey(plugin, "mining_laser")
    }
    /**
     * The property name endKeyKey stands as is; its string is "end_key".
     */
    val endKeyKey by lazy {
        NamespacedKey(plugin, "end_key")
    }
    val ashKey by lazy {
        NamespacedKey(plugin, "ash")
    }
    val invulnerabilityPotionKey by lazy {
        NamespacedKey(plugin, "invulnerability_potion")
    }
    val levitatorKey by lazy {
        NamespacedKey(plugin, "levitator")
    }
    val holyHandGrenadeKey by lazy {
        NamespacedKey(plugin, "holy_hand_grenade")
    }
    /**
     * Last key; each property in this object maps to a unique string, so no two keys collide
     * within this plugin's namespace.
     */
    val cataclystKey by lazy {
        NamespacedKey(plugin, "cataclyst")
    }
}
