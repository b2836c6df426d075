// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.standin;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Player;

/** The console's set and block lines, until the world's set of lines brings them. */
public final class SetLine {
    private SetLine() { }

    public static void register() {
        Console.register("set", "set <x> <y> <z> <MATERIAL> [world]", SetLine::set);
        Console.register("block", "block <x> <y> <z> [world]", SetLine::block);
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
