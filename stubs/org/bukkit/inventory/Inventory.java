// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import net.kyori.adventure.text.Component;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.standin.Describe;

/**
 * Slots of item stacks. setItem and addItem store copies; getItem and getContents give the stored
 * stacks themselves, so changing one changes the inventory. A stack of air or of no items is an
 * empty slot.
 */
public class Inventory {
    private final InventoryType type;
    private final Component title;
    protected final ItemStack[] slots;

    public Inventory(InventoryType type, int size, Component title) {
        this.type = type;
        this.title = title;
        this.slots = new ItemStack[size];
    }

    public InventoryType getType() { return type; }
    public int getSize() { return slots.length; }

    /** Stand-in internal: the title the inventory was made with. */
    public Component title() { return title; }

    /** The slots addItem fills. */
    protected int storageSize() { return slots.length; }

    private static boolean empty(ItemStack stack) { return stack == null || stack.getType() == Material.AIR || stack.getAmount() <= 0; }

    public ItemStack getItem(int index) {
        ItemStack stack = slots[index];
        if (empty(stack)) {
            slots[index] = null;
            return null;
        }
        return stack;
    }

    public void setItem(int index, ItemStack item) { slots[index] = empty(item) ? null : new ItemStack(item); }

    /** The stored stacks (null for an empty slot), in a new array. */
    public ItemStack[] getContents() {
        ItemStack[] contents = new ItemStack[slots.length];
        for (int i = 0; i < slots.length; i++) contents[i] = getItem(i);
        return contents;
    }

    /**
     * Adds copies of the stacks: first onto similar stacks up to their maximum size, then into
     * empty slots. Returns what did not fit, by argument index.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int n = 0; n < items.length; n++) {
            ItemStack item = items[n];
            if (empty(item)) continue;
            int remaining = item.getAmount();
            int max = item.getMaxStackSize();
            for (int i = 0; i < storageSize() && remaining > 0; i++) {
                ItemStack stack = getItem(i);
                if (stack != null && stack.isSimilar(item) && stack.getAmount() < max) {
                    int moved = Math.min(remaining, max - stack.getAmount());
                    stack.setAmount(stack.getAmount() + moved);
                    remaining -= moved;
                }
            }
            for (int i = 0; i < storageSize() && remaining > 0; i++) {
                if (getItem(i) == null) {
                    ItemStack copy = new ItemStack(item);
                    copy.setAmount(Math.min(remaining, max));
                    slots[i] = copy;
                    remaining -= copy.getAmount();
                }
            }
            if (remaining > 0) {
                ItemStack rest = new ItemStack(item);
                rest.setAmount(remaining);
                leftover.put(n, rest);
            }
        }
        return leftover;
    }

    /** Empties each slot whose stack equals the given one. */
    public void remove(ItemStack item) {
        for (int i = 0; i < slots.length; i++) if (getItem(i) != null && slots[i].equals(item)) slots[i] = null;
    }

    public void clear() { java.util.Arrays.fill(slots, null); }

    /** Stand-in internal: the title and size, for printing. */
    public String describeTitle() { return "\"" + Server.plain(title) + "\" (" + type + ", " + slots.length + " slots)"; }

    /** Stand-in internal: one line per non-empty slot. */
    public List<String> describeSlots() {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < slots.length; i++) {
            ItemStack stack = getItem(i);
            if (stack != null) lines.add(i + ": " + Describe.item(stack));
        }
        return lines;
    }
}
