// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.event;

/** An event whose outcome a handler can cancel. */
public interface Cancellable {
    boolean isCancelled();
    void setCancelled(boolean cancel);
}
