// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;
import net.kyori.adventure.text.Component;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

/** Static access to the one server. */
public final class Bukkit {
    private static Server server;

    private Bukkit() { }

    public static Server getServer() { return server; }

    /** Set by the server when it starts. */
    public static void setServer(Server server) { Bukkit.server = server; }

    public static World getWorld(UUID uid) { return server.getWorld(uid); }
    public static World getWorld(String name) { return server.getWorld(name); }
    public static BukkitScheduler getScheduler() { return server.getScheduler(); }
    public static Collection<Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
    public static Player getPlayer(UUID id) { return server.getPlayer(id); }
    public static Player getPlayer(String name) { return server.getPlayer(name); }
    public static int broadcast(Component message) { return server.broadcast(message); }
    public static String getBukkitVersion() { return server.getBukkitVersion(); }
}
