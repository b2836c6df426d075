// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.standin;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;

/** The console's lines for the world: place, break, power, move, tp, set, block and find. */
public final class WorldLines {
    /** How many positions find prints at most; the count is always printed. */
    private static final int FIND_SHOWN = 20;

    private WorldLines() { }

    public static void register() {
        Console.register("place", "place <player> <x> <y> <z>", WorldLines::place);
        Console.register("break", "break <player> <x> <y> <z>", WorldLines::breakBlock);
        Console.register("power", "power <x> <y> <z> [world]", WorldLines::power);
        Console.register("move", "move <player> <x> <y> <z>", WorldLines::move);
        Console.register("tp", "tp <player> <x> <y> <z> [world]", WorldLines::tp);
        Console.register("set", "set <x> <y> <z> <MATERIAL> [world]", WorldLines::set);
        Console.register("block", "block <x> <y> <z> [world]", WorldLines::block);
        Console.register("find", "find <MATERIAL> [world]", WorldLines::find);
    }

    private static World world(Server server, String[] args, int index) {
        if (args.length <= index) return server.getWorld("world");
        World world = server.getWorld(args[index]);
        if (world == null) throw new IllegalArgumentException("No world " + args[index]);
        return world;
    }

    private static Block block(World world, String[] args, int from) {
        return world.getBlockAt(Console.integer(args[from]), Console.integer(args[from + 1]), Console.integer(args[from + 2]));
    }

    private static String at(Block b) { return b.getWorld().getName() + " " + b.getX() + " " + b.getY() + " " + b.getZ(); }

    private static Material material(String word) {
        Material material = Material.getMaterial(word);
        if (material == null) throw new IllegalArgumentException("No material " + word);
        return material;
    }

    /** The held block goes where only a passable block is: BlockPlaceEvent; cancelled, the old block is back, else one is used. */
    private static void place(Server server, String[] args) {
        Player player = Console.player(server, args[0]);
        Block block = block(player.getWorld(), args, 1);
        ItemStack held = player.getInventory().getItemInMainHand();
        // Redstone, an item, places as the wire block.
        Material placed = held.getType() == Material.REDSTONE ? Material.REDSTONE_WIRE : held.getType();
        if (!placed.isBlock() || placed.isAir()) throw new IllegalArgumentException(player.getName() + " holds no block");
        Material old = block.getType();
        if (!block.isPassable()) throw new IllegalArgumentException("The place is taken by " + old);
        block.setType(placed);
        // The block placed against is always the one below here, whereas in Minecraft it is the
        // block whose face the player clicked.
        BlockPlaceEvent event = new BlockPlaceEvent(block, block.getRelative(BlockFace.DOWN), held, player);
        server.getPluginManager().callEvent(event);
        String line = "[place] " + player.getName() + " " + held.getType() + " at " + at(block);
        if (event.isCancelled()) {
            block.setType(old);
            server.print(line + ": cancelled");
            return;
        }
        // One item is used in every game mode here, whereas Minecraft leaves the held stack
        // unchanged for a player in creative mode.
        held.setAmount(held.getAmount() - 1);
        server.print(line + ": " + block.getType());
    }

    /** BlockBreakEvent; unless cancelled the block breaks and, if the event says so, drops. */
    private static void breakBlock(Server server, String[] args) {
        Player player = Console.player(server, args[0]);
        Block block = block(player.getWorld(), args, 1);
        Material type = block.getType();
        String line = "[break] " + player.getName() + " " + type + " at " + at(block);
        if (type.isAir()) throw new IllegalArgumentException("Nothing to break at " + at(block));
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            server.print(line + ": cancelled");
            return;
        }
        List<String> drops = new ArrayList<>();
        if (event.isDropItems()) {
            for (ItemStack drop : block.getDrops()) drops.add(drop.getType() + " x" + drop.getAmount());
            if (!block.breakNaturally()) block.setType(Material.AIR);
        } else {
            block.setType(Material.AIR);
        }
        server.print(line + ": drops " + drops);
    }

    /** The block gets power: BlockRedstoneEvent from 0 to 15. */
    private static void power(Server server, String[] args) {
        Block block = block(world(server, args, 3), args, 0);
        server.print("[power] " + block.getType() + " at " + at(block));
        server.getPluginManager().callEvent(new BlockRedstoneEvent(block));
    }

    /**
     * PlayerMoveEvent to the middle of the block, then the player is at the event's destination
     * unless it was cancelled or a handler moved the player (a teleport wins, as on a real server).
     */
    private static void move(Server server, String[] args) {
        Player player = Console.player(server, args[0]);
        Location from = player.getLocation();
        Location to = new Location(from.getWorld(), Console.integer(args[1]) + 0.5, Console.integer(args[2]), Console.integer(args[3]) + 0.5, from.getYaw(), from.getPitch());
        PlayerMoveEvent event = new PlayerMoveEvent(player, to);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            server.print("[move] " + player.getName() + ": cancelled");
            return;
        }
        if (!player.getLocation().equals(from)) return;
        player.setLocation(event.getTo());
        server.print("[move] " + player.describe());
    }

    private static void tp(Server server, String[] args) {
        Player player = Console.player(server, args[0]);
        World world = args.length > 4 ? world(server, args, 4) : player.getWorld();
        Location l = player.getLocation();
        player.teleport(new Location(world, Console.integer(args[1]) + 0.5, Console.integer(args[2]), Console.integer(args[3]) + 0.5, l.getYaw(), l.getPitch()));
    }

    private static void set(Server server, String[] args) {
        Block block = block(world(server, args, 4), args, 0);
        Material material = material(args[3]);
        if (!material.isBlock()) throw new IllegalArgumentException(material + " is not a block");
        block.setType(material);
        server.print("[set] " + at(block) + " " + material);
    }

    /** The block's type, and the view of it each online player was sent. */
    private static void block(Server server, String[] args) {
        Block block = block(world(server, args, 3), args, 0);
        StringBuilder line = new StringBuilder("[block] " + at(block) + " " + block.getType());
        for (Player player : server.getOnlinePlayers()) {
            BlockData view = player.getBlockViews().get(block);
            if (view != null) line.append(", ").append(player.getName()).append(" sees ").append(view.getMaterial());
        }
        server.print(line.toString());
    }

    /** How many blocks of that type were set since the start, and the first positions in order. */
    private static void find(Server server, String[] args) {
        Material material = material(args[0]);
        World world = world(server, args, 1);
        List<int[]> sorted = new ArrayList<>();
        world.getChanges().forEach((key, type) -> {
            if (type == material) sorted.add(new int[] {BlockMap.keyX(key), BlockMap.keyY(key), BlockMap.keyZ(key)});
        });
        List<String> positions = new ArrayList<>();
        sorted.sort((a, b) -> a[0] != b[0] ? Integer.compare(a[0], b[0]) : a[1] != b[1] ? Integer.compare(a[1], b[1]) : Integer.compare(a[2], b[2]));
        for (int i = 0; i < Math.min(FIND_SHOWN, sorted.size()); i++) positions.add(sorted.get(i)[0] + " " + sorted.get(i)[1] + " " + sorted.get(i)[2]);
        server.print("[find] " + material + " in " + world.getName() + ": " + sorted.size() + (sorted.size() > FIND_SHOWN ? ", the first " + FIND_SHOWN : "") + " " + positions);
    }
}
