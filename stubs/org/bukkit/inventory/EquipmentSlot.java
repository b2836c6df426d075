// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND,
    OFF_HAND;
}
