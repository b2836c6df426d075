// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.event;

/** Something that happens on the server, passed to the listeners' handlers. */
public abstract class Event {
    public String getEventName() { return getClass().getSimpleName(); }
}
