// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.standin;

import java.util.ArrayList;
import java.util.List;
import net.kyori.adventure.text.Component;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;

/** The console's lines for players: join, as, give, hold, inv, who, click, and tick. */
public final class BasicLines {
    private BasicLines() { }

    public static void register() {
        Console.register("join", "join <player> [op]", BasicLines::join);
        Console.register("as", "as <player> /<command> [args]", BasicLines::as);
        Console.register("give", "give <player> <MATERIAL> [amount]", BasicLines::give);
        Console.register("hold", "hold <player> <slot 0-8>", BasicLines::hold);
        Console.register("inv", "inv <player>", BasicLines::inv);
        Console.register("who", "who <player>", BasicLines::who);
        Console.register("click", "click <player> <slot>", BasicLines::click);
        Console.register("tick", "tick [n]", BasicLines::tick);
    }

    /** The player joins at spawn: PlayerJoinEvent, then its join message is broadcast. */
    private static void join(Server server, String[] args) {
        String name = args[0];
        if (!name.matches("[A-Za-z0-9_]{1,16}")) throw new IllegalArgumentException("Not a player name: " + name);
        if (server.getPlayerExact(name) != null) throw new IllegalArgumentException(name + " is online already");
        boolean op = args.length > 1 && args[1].equals("op");
        Player player = new Player(name, server.getWorld("world").getSpawnLocation(), op);
        server.addPlayer(player);
        server.print("[join] " + name + (op ? " (op)" : "") + " as #" + player.getEntityId());
        // Paper's own join message is a yellow translatable text, while this one is plain text
        // with no colour.
        PlayerJoinEvent event = new PlayerJoinEvent(player, Component.text(name + " joined the game"));
        server.getPluginManager().callEvent(event);
        if (event.joinMessage() != null) server.broadcast(event.joinMessage());
    }

    private static void as(Server server, String[] args) {
        Player player = Console.player(server, args[0]);
        String command = Console.rest(args, 1);
        if (!command.startsWith("/")) throw new IllegalArgumentException("Not a command: " + command);
        server.dispatchCommand(player, command.substring(1));
    }

    /** A plain stack into the player's inventory. */
    private static void give(Server server, String[] args) {
        Player player = Console.player(server, args[0]);
        Material material = Material.getMaterial(args[1]);
        if (material == null || material == Material.AIR) throw new IllegalArgumentException("No material " + args[1]);
        int amount = args.length > 2 ? Console.integer(args[2]) : 1;
        if (amount < 1) throw new IllegalArgumentException("Not an amount: " + amount);
        var left = player.getInventory().addItem(new ItemStack(material, amount));
        server.print("[give] " + player.getName() + " " + material + " x" + amount + (left.isEmpty() ? "" : " (" + left.get(0).getAmount() + " did not fit)"));
    }

    private static void hold(Server server, String[] args) {
        Player player = Console.player(server, args[0]);
        int slot = Console.integer(args[1]);
        if (slot < 0 || slot > 8) throw new IllegalArgumentException("Not a hotbar slot: " + slot);
        player.getInventory().setHeldItemSlot(slot);
        server.print("[hold] " + player.getName() + " slot " + slot + ": " + Describe.item(player.getInventory().getItem(slot)));
    }

    /** The inventory: one line per non-empty slot, then the cursor if it holds anything. */
    private static void inv(Server server, String[] args) {
        Player player = Console.player(server, args[0]);
        PlayerInventory inventory = player.getInventory();
        server.print("[inv] " + player.getName() + " holding slot " + inventory.getHeldItemSlot());
        for (String line : inventory.describeSlots()) server.print("  " + line);
        ItemStack cursor = player.getItemOnCursor();
        if (cursor.getType() != Material.AIR) server.print("  cursor: " + Describe.item(cursor));
    }

    private static void who(Server server, String[] args) {
        Player player = Console.player(server, args[0]);
        Location l = player.getLocation();
        List<String> effects = new ArrayList<>();
        for (PotionEffect e : player.getActivePotionEffects()) effects.add(e.getType().getName() + " " + e.getAmplifier() + " " + e.getDuration() + "t");
        List<String> recipes = new ArrayList<>();
        for (NamespacedKey key : player.getDiscoveredRecipes()) recipes.add(key.toString());
        server.print("[who] " + player.getName() + " #" + player.getEntityId()
                + " at " + World.describe(l) + " yaw " + l.getYaw() + " pitch " + l.getPitch()
                + " health " + player.getHealth() + " gamemode " + player.getGameMode()
                + " flying " + player.isFlying() + " sneaking " + player.isSneaking()
                + " op " + player.isOp()
                + " effects " + effects + " fire " + player.getFireTicks() + " recipes " + recipes);
    }

    /**
     * Clicks a slot of the inventory the player has open (the player's own when none is): slots
     * below the open inventory's size are its own, the next ones the player's inventory slots from
     * 0. InventoryClickEvent; unless cancelled the stack moves as a left click moves it: onto an
     * empty cursor, from the cursor into an empty slot, onto a similar stack, or swapped.
     */
    private static void click(Server server, String[] args) {
        Player player = Console.player(server, args[0]);
        int raw = Console.integer(args[1]);
        Inventory top = player.getOpenTopInventory();
        PlayerInventory own = player.getInventory();
        Inventory clicked;
        int slot;
        if (top == null) {
            top = own;
            clicked = own;
            slot = raw;
        } else if (raw < top.getSize()) {
            clicked = top;
            slot = raw;
        } else {
            clicked = own;
            slot = raw - top.getSize();
        }
        if (raw < 0 || slot >= clicked.getSize()) throw new IllegalArgumentException("No slot " + raw);
        String where = "[click] " + player.getName() + " slot " + raw + " of \"" + Server.plain(clicked.title()) + "\"";
        InventoryClickEvent event = new InventoryClickEvent(player, top, clicked, raw, slot);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            server.print(where + ": cancelled");
            return;
        }
        ItemStack inSlot = clicked.getItem(slot);
        ItemStack cursor = player.getItemOnCursor().getType() == Material.AIR ? null : player.getItemOnCursor();
        if (inSlot == null && cursor == null) {
            server.print(where + ": empty");
            return;
        }
        if (cursor == null) {
            player.setItemOnCursor(inSlot);
            clicked.setItem(slot, null);
        } else if (inSlot == null) {
            clicked.setItem(slot, cursor);
            player.setItemOnCursor(null);
        } else if (inSlot.isSimilar(cursor) && inSlot.getAmount() < inSlot.getMaxStackSize()) {
            int moved = Math.min(cursor.getAmount(), inSlot.getMaxStackSize() - inSlot.getAmount());
            inSlot.setAmount(inSlot.getAmount() + moved);
            cursor.setAmount(cursor.getAmount() - moved);
            player.setItemOnCursor(cursor.getAmount() > 0 ? cursor : null);
        } else {
            player.setItemOnCursor(inSlot);
            clicked.setItem(slot, cursor);
        }
        server.print(where + ": slot " + Describe.item(clicked.getItem(slot)) + ", cursor "
                + (player.getItemOnCursor().getType() == Material.AIR ? "empty" : Describe.item(player.getItemOnCursor())));
    }

    private static void tick(Server server, String[] args) {
        int n = args.length > 0 ? Console.integer(args[0]) : 1;
        if (n < 1) throw new IllegalArgumentException("Not a number of ticks: " + n);
        for (int i = 0; i < n; i++) server.tick();
        server.print("[tick] " + server.getCurrentTick());
    }
}
