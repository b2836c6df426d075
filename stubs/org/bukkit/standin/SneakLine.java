// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.standin;

import org.bukkit.Server;
import org.bukkit.entity.Player;

/** The console's sneak line, alone. */
public final class SneakLine {
    private SneakLine() { }

    public static void register() {
        Console.register("sneak", "sneak <player> on|off", SneakLine::sneak);
    }

    private static void sneak(Server server, String[] args) {
        Player player = Console.player(server, args[0]);
        if (!args[1].equals("on") && !args[1].equals("off")) throw new IllegalArgumentException("Not on or off: " + args[1]);
        player.setSneaking(args[1].equals("on"));
        server.print("[sneak] " + player.getName() + " " + args[1]);
    }
}
