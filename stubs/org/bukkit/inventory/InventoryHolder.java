// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.inventory;

/** Whatever holds an inventory. */
public interface InventoryHolder {
}
