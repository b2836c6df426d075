// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit;

import java.util.UUID;
import org.bukkit.scheduler.BukkitScheduler;

/** Static access to the one server. */
public final class Bukkit {
    private static Server server;

    private Bukkit() { }

    /** Set by the server when it starts. */
    public static void setServer(Server server) { Bukkit.server = server; }

    public static World getWorld(UUID uid) { return server.getWorld(uid); }
    public static BukkitScheduler getScheduler() { return server.getScheduler(); }
}
