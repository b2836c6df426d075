// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.event.inventory;

import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Recipe;

/** A crafting grid's cells match a recipe and its result is about to show. */
public class PrepareItemCraftEvent extends InventoryEvent {
    private final Recipe recipe;
    private final boolean repair;

    public PrepareItemCraftEvent(CraftingInventory what, Recipe recipe, boolean isRepair) {
        super(what);
        this.recipe = recipe;
        this.repair = isRepair;
    }

    @Override
    public CraftingInventory getInventory() { return (CraftingInventory) inventory; }

    public Recipe getRecipe() { return recipe; }
    public boolean isRepair() { return repair; }
}
