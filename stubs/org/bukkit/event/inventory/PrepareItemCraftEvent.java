// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.event.inventory;

import org.bukkit.inventory.CraftingInventory;

/** A crafting grid's cells match a recipe and its result is about to show. */
public class PrepareItemCraftEvent extends InventoryEvent {
    public PrepareItemCraftEvent(CraftingInventory what) {
        super(what);
    }

    @Override
    public CraftingInventory getInventory() { return (CraftingInventory) inventory; }
}
