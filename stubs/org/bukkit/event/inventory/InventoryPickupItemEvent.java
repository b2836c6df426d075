// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.event.inventory;

import org.bukkit.entity.Item;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/** A hopper picks up a dropped item; cancelled, the item stays. */
public class InventoryPickupItemEvent extends Event implements Cancellable {
    private final Item item;
    private boolean cancelled;

    public InventoryPickupItemEvent(Item item) {
        this.item = item;
    }

    public Item getItem() { return item; }
    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { cancelled = cancel; }
}
