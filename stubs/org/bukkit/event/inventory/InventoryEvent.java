// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

/** An event about an inventory a player has open. */
public abstract class InventoryEvent extends Event {
    protected final Inventory inventory;

    protected InventoryEvent(Inventory inventory) { this.inventory = inventory; }

    /** The top inventory. */
    public Inventory getInventory() { return inventory; }
}
