// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.event;

public enum EventPriority {
    LOWEST,
    LOW,
    NORMAL,
    HIGH,
    HIGHEST,
    MONITOR;
}
