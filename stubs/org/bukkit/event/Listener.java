// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.event;

/** A class with @EventHandler methods. */
public interface Listener { }
