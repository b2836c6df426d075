// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.util.Vector;

/** The console's lines for items, combat and crafting: use, hit, damage, kill, spawn, look, gamemode, sneak, craft, entities, effects. */
public final class ItemLines {
    private ItemLines() { }

    public static void register() {
        Console.register("use", "use <player> left|right [<x> <y> <z>]", ItemLines::use);
        Console.register("hit", "hit <player> <target>", ItemLines::hit);
        Console.register("damage", "damage <target> <CAUSE> [amount]", ItemLines::damage);
        Console.register("kill", "kill <target>", ItemLines::kill);
        Console.register("spawn", "spawn <ENTITY_TYPE> <x> <y> <z> [world]", ItemLines::spawn);
        Console.register("look", "look <player> <yaw> <pitch>", ItemLines::look);
        Console.register("gamemode", "gamemode <player> <MODE>", ItemLines::gamemode);
        Console.register("sneak", "sneak <player> on|off", ItemLines::sneak);
        Console.register("craft", "craft <player> <c1> ... <c9>", ItemLines::craft);
        Console.register("entities", "entities [TYPE]", ItemLines::entities);
        Console.register("effects", "effects", ItemLines::effects);
    }

    /** PlayerInteractEvent for the main hand; uncancelled, a bow shoots an arrow and a snowball is thrown. */
    private static void use(Server server, String[] args) {
        Player player = Console.player(server, args[0]);
        boolean left = args[1].equals("left");
        if (!left && !args[1].equals("right")) throw new IllegalArgumentException("Not left or right: " + args[1]);
        Block block = args.length > 2 ? player.getWorld().getBlockAt(Console.integer(args[2]), Console.integer(args[3]), Console.integer(args[4])) : null;
        Action action = block == null ? (left ? Action.LEFT_CLICK_AIR : Action.RIGHT_CLICK_AIR) : (left ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK);
        ItemStack hand = player.getInventory().getItemInMainHand();
        PlayerInteractEvent event = new PlayerInteractEvent(player, action, block, block == null ? null : BlockFace.UP, EquipmentSlot.HAND);
        server.getPluginManager().callEvent(event);
        server.print("[use] " + player.getName() + " " + action + (event.isCancelled() ? ": cancelled" : ""));
        if (event.isCancelled() || left) return;
        // The bow shoots at once here, with no draw and no arrow needed or used; in Minecraft a
        // bow is drawn first and needs an arrow, which it normally uses up.
        if (hand.getType() == Material.BOW) player.launchProjectile(Arrow.class);
        else if (hand.getType() == Material.SNOWBALL) {
            player.launchProjectile(Snowball.class);
            // One snowball is used in every game mode here, whereas in Minecraft a player in
            // creative mode keeps the stack unchanged.
            hand.setAmount(hand.getAmount() - 1);
            if (hand.getAmount() <= 0) player.getInventory().setItemInMainHand(null);
        }
    }

    private static void hit(Server server, String[] args) {
        Player player = Console.player(server, args[0]);
        Entity target = Console.target(server, args[1]);
        // The hit always starts at 1.0 damage whatever the player holds; in Minecraft the base
        // damage of a melee attack comes from the held item and the player's attributes.
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(player, target, EntityDamageEvent.DamageCause.ENTITY_ATTACK, 1.0);
        server.getPluginManager().callEvent(event);
        server.print("[hit] " + player.getName() + " hits " + target.describe() + (event.isCancelled() ? ": cancelled" : ""));
        if (!event.isCancelled() && target instanceof LivingEntity) ((LivingEntity) target).damage(event.getDamage(), player);
    }

    private static void damage(Server server, String[] args) {
        Entity target = Console.target(server, args[0]);
        EntityDamageEvent.DamageCause cause;
        try {
            cause = EntityDamageEvent.DamageCause.valueOf(args[1]);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("No damage cause " + args[1]);
        }
        double amount = args.length > 2 ? Double.parseDouble(args[2]) : 1.0;
        EntityDamageEvent event = new EntityDamageEvent(target, cause, amount);
        server.getPluginManager().callEvent(event);
        server.print("[damage] " + target.describe() + " " + cause + " " + amount + (event.isCancelled() ? ": cancelled" : ""));
        if (!event.isCancelled() && target instanceof LivingEntity) ((LivingEntity) target).damage(event.getDamage());
    }

    private static void kill(Server server, String[] args) {
        Entity target = Console.target(server, args[0]);
        if (!(target instanceof LivingEntity)) throw new IllegalArgumentException("Not a living entity: " + args[0]);
        ((LivingEntity) target).setHealth(0);
    }

    private static void spawn(Server server, String[] args) {
        EntityType type;
        try {
            type = EntityType.valueOf(args[0]);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("No entity type " + args[0]);
        }
        World world = args.length > 4 ? server.getWorld(args[4]) : server.getWorld("world");
        if (world == null) throw new IllegalArgumentException("No world " + args[4]);
        world.spawnEntity(new Location(world, Console.integer(args[1]) + 0.5, Console.integer(args[2]), Console.integer(args[3]) + 0.5), type);
    }

    private static void look(Server server, String[] args) {
        Player player = Console.player(server, args[0]);
        Location l = player.getLocation();
        l.setYaw(Float.parseFloat(args[1]));
        l.setPitch(Float.parseFloat(args[2]));
        player.setLocation(l);
        server.print("[look] " + player.getName() + " yaw " + l.getYaw() + " pitch " + l.getPitch());
    }

    private static void gamemode(Server server, String[] args) {
        Player player = Console.player(server, args[0]);
        player.setGameMode(GameMode.valueOf(args[1]));
        server.print("[gamemode] " + player.getName() + " " + player.getGameMode());
    }

    private static void sneak(Server server, String[] args) {
        Player player = Console.player(server, args[0]);
        player.setSneaking(args[1].equals("on"));
        server.print("[sneak] " + player.getName() + " " + player.isSneaking());
    }

    /**
     * A crafting table: the cells against each registered recipe, shaped (trimmed of empty rows and
     * columns) or shapeless; the result goes through PrepareItemCraftEvent and, unless AIR, to the
     * player for one of each cell.
     */
    private static void craft(Server server, String[] args) {
        Player player = Console.player(server, args[0]);
        if (args.length != 10) throw new IllegalArgumentException("Nine cells are needed");
        ItemStack[] cells = new ItemStack[9];
        for (int i = 0; i < 9; i++) {
            String cell = args[i + 1];
            if (cell.equals("-")) continue;
            if (cell.startsWith("@")) {
                ItemStack stack = player.getInventory().getItem(Console.integer(cell.substring(1)));
                if (stack == null) throw new IllegalArgumentException("Slot " + cell + " is empty");
                cells[i] = new ItemStack(stack);
                cells[i].setAmount(1);
            } else {
                Material material = Material.getMaterial(cell);
                if (material == null || material == Material.AIR) throw new IllegalArgumentException("No material " + cell);
                cells[i] = new ItemStack(material, 1);
            }
        }
        Recipe match = null;
        for (Recipe recipe : server.getRecipes()) {
            if (recipe instanceof ShapedRecipe ? matches((ShapedRecipe) recipe, cells) : matches((ShapelessRecipe) recipe, cells)) {
                match = recipe;
                break;
            }
        }
        if (match == null) {
            server.print("[craft] " + player.getName() + ": no recipe");
            return;
        }
        CraftingInventory table = new CraftingInventory(9);
        table.setMatrix(cells);
        table.setResult(match.getResult());
        server.getPluginManager().callEvent(new PrepareItemCraftEvent(table));
        ItemStack result = table.getResult();
        server.print("[craft] " + player.getName() + " " + match.getKey() + ": " + (result == null ? "AIR" : Describe.item(result)));
        if (result == null || result.getType() == Material.AIR) return;
        for (int i = 0; i < 9; i++) {
            String cell = args[i + 1];
            if (!cell.startsWith("@")) continue;
            ItemStack stack = player.getInventory().getItem(Console.integer(cell.substring(1)));
            if (stack != null) stack.setAmount(stack.getAmount() - 1);
            if (stack != null && stack.getAmount() <= 0) player.getInventory().setItem(Console.integer(cell.substring(1)), null);
        }
        player.getInventory().addItem(result);
    }

    /**
     * Only the pattern as written is tried here, while Minecraft also accepts a shaped crafting
     * recipe flipped left to right.
     */
    private static boolean matches(ShapedRecipe recipe, ItemStack[] cells) {
        String[] shape = recipe.getShape();
        Map<Character, ItemStack> ingredients = recipe.getIngredientMap();
        char[][] wanted = new char[3][3];
        for (int r = 0; r < 3; r++) for (int c = 0; c < 3; c++) {
            char ch = r < shape.length && c < shape[r].length() ? shape[r].charAt(c) : ' ';
            wanted[r][c] = ingredients.containsKey(ch) ? ch : ' ';
        }
        int[] box = box((r, c) -> wanted[r][c] != ' ');
        int[] have = box((r, c) -> cells[r * 3 + c] != null);
        if (box == null || have == null) return box == have;
        if (box[2] - box[0] != have[2] - have[0] || box[3] - box[1] != have[3] - have[1]) return false;
        for (int r = 0; r < 3; r++) for (int c = 0; c < 3; c++) {
            int wr = r - have[0] + box[0], wc = c - have[1] + box[1];
            boolean inBox = wr >= 0 && wr < 3 && wc >= 0 && wc < 3;
            char ch = inBox ? wanted[wr][wc] : ' ';
            ItemStack cell = cells[r * 3 + c];
            if (ch == ' ') { if (cell != null) return false; continue; }
            ItemStack ingredient = ingredients.get(ch);
            if (cell == null || cell.getType() != ingredient.getType()) return false;
            if (recipe.isExact(ch) && !cell.isSimilar(ingredient)) return false;
        }
        return true;
    }

    private interface Cell { boolean filled(int r, int c); }

    /** The first and last filled row and column, or null when none is. */
    private static int[] box(Cell cell) {
        int top = 3, left = 3, bottom = -1, right = -1;
        for (int r = 0; r < 3; r++) for (int c = 0; c < 3; c++) {
            if (!cell.filled(r, c)) continue;
            top = Math.min(top, r); left = Math.min(left, c); bottom = Math.max(bottom, r); right = Math.max(right, c);
        }
        return bottom < 0 ? null : new int[] { top, left, bottom, right };
    }

    private static boolean matches(ShapelessRecipe recipe, ItemStack[] cells) {
        List<Material> wanted = new ArrayList<>();
        for (ItemStack s : recipe.getIngredientList()) wanted.add(s.getType());
        // Ingredients are compared by material alone, so an exact-choice ingredient here accepts
        // any item of its type, unlike Paper, which also checks the item's data for exact choices.
        for (ItemStack cell : cells) if (cell != null && !wanted.remove(cell.getType())) return false;
        return wanted.isEmpty();
    }

    private static void entities(Server server, String[] args) {
        for (Entity e : server.getAllEntities()) {
            if (args.length > 0 && !e.getType().name().equals(args[0])) continue;
            Vector v = e.getVelocity();
            server.print("[entity] " + e.describe() + " velocity " + v.getX() + " " + v.getY() + " " + v.getZ());
        }
    }

    private static void effects(Server server, String[] args) {
        server.print("[effects] sounds " + Recorder.sounds() + " particles " + Recorder.particles() + " effects " + Recorder.effects());
        Recorder.clear();
    }
}
