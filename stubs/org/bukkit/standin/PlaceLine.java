// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.standin;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

/** The console's place line, until the world's set of lines brings it. */
public final class PlaceLine {
    private PlaceLine() { }

    public static void register() {
        Console.register("place", "place <player> <x> <y> <z>", PlaceLine::place);
    }

    /** The held block goes there: BlockPlaceEvent; cancelled puts the old block back, otherwise one is used. */
    private static void place(Server server, String[] args) {
        Player player = Console.player(server, args[0]);
        Block block = player.getWorld().getBlockAt(Console.integer(args[1]), Console.integer(args[2]), Console.integer(args[3]));
        ItemStack hand = player.getInventory().getItemInMainHand();
        if (!hand.getType().isBlock() || hand.getType() == Material.AIR) throw new IllegalArgumentException(player.getName() + " holds no block");
        Material old = block.getType();
        block.setType(hand.getType());
        BlockPlaceEvent event = new BlockPlaceEvent(block, block.getRelative(0, -1, 0), hand, player, EquipmentSlot.HAND);
        server.getPluginManager().callEvent(event);
        server.print("[place] " + player.getName() + " " + hand.getType() + " at " + block.getX() + " " + block.getY() + " " + block.getZ() + (event.isCancelled() ? ": cancelled" : ""));
        if (event.isCancelled()) { block.setType(old); return; }
        hand.setAmount(hand.getAmount() - 1);
        if (hand.getAmount() <= 0) player.getInventory().setItemInMainHand(null);
    }
}
