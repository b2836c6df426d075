// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.standin;

import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

/** The console's use line, alone: a click with the main hand, on the air or on a block. */
public final class UseLine {
    private UseLine() { }

    public static void register() {
        Console.register("use", "use <player> left|right [<x> <y> <z>]", UseLine::use);
    }

    /** PlayerInteractEvent for the main hand, its item null when the hand is empty. */
    private static void use(Server server, String[] args) {
        Player player = Console.player(server, args[0]);
        boolean right = args[1].equals("right");
        if (!right && !args[1].equals("left")) throw new IllegalArgumentException("Not left or right: " + args[1]);
        Block block = args.length > 2 ? player.getWorld().getBlockAt(Console.integer(args[2]), Console.integer(args[3]), Console.integer(args[4])) : null;
        Action action = block == null ? (right ? Action.RIGHT_CLICK_AIR : Action.LEFT_CLICK_AIR) : (right ? Action.RIGHT_CLICK_BLOCK : Action.LEFT_CLICK_BLOCK);
        ItemStack held = player.getInventory().getItemInMainHand();
        server.print("[use] " + player.getName() + " " + action + (block == null ? "" : " " + block.getType() + " at " + block.getX() + " " + block.getY() + " " + block.getZ()));
        server.getPluginManager().callEvent(new PlayerInteractEvent(player, action, held.getType().isAir() ? null : held, block, block == null ? null : BlockFace.UP, EquipmentSlot.HAND));
    }
}
