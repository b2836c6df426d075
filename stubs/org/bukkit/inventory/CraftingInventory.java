// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;
import org.bukkit.event.inventory.InventoryType;

/** A crafting grid: slot 0 the result, then the matrix (9 cells for a table, 4 for a player's grid). */
public class CraftingInventory extends Inventory {
    public CraftingInventory(int cells) {
        super(InventoryType.WORKBENCH, cells + 1, Component.text("Crafting"));
    }

    public ItemStack getResult() { return getItem(0); }
    public void setResult(ItemStack result) { setItem(0, result); }

    /** The cells' stored stacks, null for an empty one. */
    public ItemStack[] getMatrix() {
        ItemStack[] matrix = new ItemStack[getSize() - 1];
        for (int i = 0; i < matrix.length; i++) matrix[i] = getItem(i + 1);
        return matrix;
    }

    public void setMatrix(ItemStack[] contents) {
        for (int i = 0; i < getSize() - 1; i++) setItem(i + 1, i < contents.length ? contents[i] : null);
    }
}
