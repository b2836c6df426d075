// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.standin;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Player;

/** The console's set, block and tp lines, until the world's set of lines brings them. */
public final class SetLine {
    private SetLine() { }

    public static void register() {
        Console.register("set", "set <x> <y> <z> <MATERIAL> [world]", SetLine::set);
        Console.register("block", "block <x> <y> <z> [world]", SetLine::block);
        Console.register("tp", "tp <player> <x> <y> <z> [world]", SetLine::tp);
    }

    private static Block at(Server server, String[] args, int worldIndex) {
        World world = server.getWorld(args.length > worldIndex ? args[worldIndex] : "world");
        if (world == null) throw new IllegalArgumentException("No world " + args[worldIndex]);
        return world.getBlockAt(Console.integer(args[0]), Console.integer(args[1]), Console.integer(args[2]));
    }

    private static void set(Server server, String[] args) {
        Block block = at(server, args, 4);
        Material material = Material.getMaterial(args[3]);
        if (material == null || !material.isBlock()) throw new IllegalArgumentException("No block " + args[3]);
        block.setType(material);
        server.print("[set] " + block.getX() + " " + block.getY() + " " + block.getZ() + " " + material);
    }

    /** The player is there, no event. */
    private static void tp(Server server, String[] args) {
        Player player = Console.player(server, args[0]);
        World world = server.getWorld(args.length > 4 ? args[4] : player.getWorld().getName());
        if (world == null) throw new IllegalArgumentException("No world " + args[4]);
        Location l = player.getLocation();
        player.teleport(new Location(world, Double.parseDouble(args[1]), Double.parseDouble(args[2]), Double.parseDouble(args[3]), l.getYaw(), l.getPitch()));
    }

    private static void block(Server server, String[] args) {
        Block block = at(server, args, 3);
        StringBuilder sb = new StringBuilder("[block] " + block.getX() + " " + block.getY() + " " + block.getZ() + " " + block.getType());
        for (Player player : server.getOnlinePlayers()) {
            BlockData view = player.getBlockViews().get(block);
            if (view != null) sb.append(" ").append(player.getName()).append(" sees ").append(view.getMaterial());
        }
        server.print(sb.toString());
    }
}
