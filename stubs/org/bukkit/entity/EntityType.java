// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.entity;

public enum EntityType {
    PLAYER,
    ARMOR_STAND,
    ARROW,
    CREEPER,
    DROPPED_ITEM,
    ENDER_DRAGON,
    FALLING_BLOCK,
    LIGHTNING,
    MUSHROOM_COW,
    PIG,
    PRIMED_TNT,
    SNOWBALL,
    VILLAGER,
    WARDEN,
    WITHER,
    WITHER_SKULL;
}
