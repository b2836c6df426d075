// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import net.kyori.adventure.text.Component;

/**
 * A player's inventory: slots 0-8 the hotbar, 9-35 the rest, 36 boots, 37 leggings, 38 chestplate,
 * 39 helmet, 40 the off hand.
 */
public class PlayerInventory extends Inventory {
    public static final int BOOTS = 36, LEGGINGS = 37, CHESTPLATE = 38, HELMET = 39, OFF_HAND = 40;

    private int heldItemSlot;

    public PlayerInventory(Player player) { super(InventoryType.PLAYER, 41, Component.text(player.getName())); }

    @Override
    protected int storageSize() { return 36; }

    public int getHeldItemSlot() { return heldItemSlot; }

    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
        heldItemSlot = slot;
    }

    /** The stored stack in the hand, or a new stack of air when the hand is empty. */
    public ItemStack getItemInMainHand() {
        ItemStack stack = getItem(heldItemSlot);
        return stack != null ? stack : new ItemStack(Material.AIR);
    }

    public void setItemInMainHand(ItemStack item) { setItem(heldItemSlot, item); }

    public ItemStack getHelmet() { return getItem(HELMET); }
    public ItemStack getChestplate() { return getItem(CHESTPLATE); }
    public void setChestplate(ItemStack item) { setItem(CHESTPLATE, item); }
    public ItemStack getLeggings() { return getItem(LEGGINGS); }
    public ItemStack getBoots() { return getItem(BOOTS); }

}
