// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.standin;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.entity.WitherSkull;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.inventory.InventoryPickupItemEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;
import net.kyori.adventure.text.Component;

/**
 * An entity's physics in a tick: projectiles fly and hit, other entities fall and land, TNT
 * counts its fuse down, dropped items are picked up by players and hoppers.
 */
public final class Physics {
    /** The height an entity was falling from, while it falls. */
    private static final Map<Entity, Double> FALLING_FROM = new WeakHashMap<>();
    /** Each hopper block's inventory. */
    private static final Map<Block, Inventory> HOPPERS = new HashMap<>();

    private Physics() { }

    public static void tick(Entity e) {
        if (e instanceof Projectile) { fly((Projectile) e); return; }
        if (e instanceof Player) return;
        if (e.hasGravity()) fall(e);
        if (e.isDead()) return;
        if (e instanceof TNTPrimed) fuse((TNTPrimed) e);
        else if (e instanceof Item) pickup((Item) e);
    }

    /** The hopper's inventory at that block. */
    public static Inventory hopper(Block block) {
        return HOPPERS.computeIfAbsent(block, b -> new Inventory(InventoryType.HOPPER, 5, Component.text("Hopper")));
    }

    /** Steps of at most half a block along the velocity; the first living entity or solid block hit ends it. */
    private static void fly(Projectile p) {
        Server server = p.getServer();
        Vector v = p.getVelocity();
        int steps = Math.max(1, (int) Math.ceil(v.length() / 0.5));
        Vector step = v.clone().multiply(1.0 / steps);
        for (int i = 0; i < steps; i++) {
            Location at = p.getLocation().add(step);
            p.setLocation(at);
            if (at.getY() < World.MIN_HEIGHT) { p.remove(); return; }
            for (LivingEntity living : p.getWorld().getLivingEntities()) {
                if (living == p.getShooter() || living.isDead() || !within(living, at, 1.0)) continue;
                double damage = p instanceof Arrow ? Math.ceil(v.length() * 2) : p instanceof WitherSkull ? 8 : 0;
                EntityDamageByEntityEvent hurt = new EntityDamageByEntityEvent(p, living, EntityDamageEvent.DamageCause.PROJECTILE, damage);
                server.getPluginManager().callEvent(hurt);
                if (!hurt.isCancelled()) living.damage(hurt.getDamage());
                server.print("[hit] " + p.describe() + " hits " + living.describe());
                server.getPluginManager().callEvent(new ProjectileHitEvent(p, living, null));
                p.remove();
                return;
            }
            Block block = at.getBlock();
            if (!block.isPassable()) {
                server.print("[hit] " + p.describe() + " hits " + block.getType());
                server.getPluginManager().callEvent(new ProjectileHitEvent(p, null, block));
                p.remove();
                return;
            }
        }
        if (!(p instanceof WitherSkull)) p.setVelocity(v.setY(v.getY() - 0.05));
    }

    /** Whether the point is within that distance of the entity's body (1.8 blocks tall). */
    private static boolean within(Entity e, Location at, double distance) {
        Location l = e.getLocation();
        if (l.getWorld() != at.getWorld()) return false;
        double y = Math.max(l.getY(), Math.min(l.getY() + 1.8, at.getY()));
        double dx = l.getX() - at.getX(), dy = y - at.getY(), dz = l.getZ() - at.getZ();
        return dx * dx + dy * dy + dz * dz <= distance * distance;
    }

    /** Falls by its velocity (0.08 a tick less), in half-block steps, until a solid block stops it. */
    private static void fall(Entity e) {
        Vector v = e.getVelocity();
        Location here = e.getLocation();
        boolean onGround = !here.clone().add(0, -0.01, 0).getBlock().isPassable();
        if (onGround && v.getY() == 0 && v.getX() == 0 && v.getZ() == 0) return;
        v.setY(v.getY() - 0.08);
        // The fall is measured from the highest point the entity reached since it last stood.
        FALLING_FROM.merge(e, here.getY(), Math::max);
        int steps = Math.max(1, (int) Math.ceil(v.length() / 0.5));
        Vector step = v.clone().multiply(1.0 / steps);
        for (int i = 0; i < steps; i++) {
            Location at = e.getLocation();
            Location across = at.clone().add(step.getX(), 0, step.getZ());
            if (across.getBlock().isPassable()) at = across;
            else { v.setX(0).setZ(0); step.setX(0).setZ(0); }
            Location down = at.clone().add(0, step.getY(), 0);
            if (down.getBlock().isPassable()) {
                e.setLocation(down);
                FALLING_FROM.merge(e, down.getY(), Math::max);
                if (down.getY() < World.MIN_HEIGHT) { e.remove(); return; }
                continue;
            }
            if (step.getY() > 0) {
                // A ceiling stops the rise; the entity stays below it and falls from there.
                e.setLocation(at);
                v.setY(0);
                step.setY(0);
                continue;
            }
            at.setY(down.getBlock().getY() + 1);
            e.setLocation(at);
            e.setVelocity(new Vector(0, 0, 0));
            land(e, FALLING_FROM.remove(e) - at.getY());
            return;
        }
        e.setVelocity(v);
    }

    /** A falling block becomes its block; a living entity that fell more than 3 blocks takes FALL damage. */
    private static void land(Entity e, double fell) {
        Server server = e.getServer();
        if (e instanceof FallingBlock) {
            Location at = e.getLocation();
            at.getBlock().setType(((FallingBlock) e).getBlockData().getMaterial());
            e.remove();
            server.print("[land] " + ((FallingBlock) e).getBlockData().getMaterial() + " at " + World.describe(at));
            return;
        }
        if (!(e instanceof LivingEntity) || fell <= 3) return;
        EntityDamageEvent event = new EntityDamageEvent(e, EntityDamageEvent.DamageCause.FALL, fell - 3);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) ((LivingEntity) e).damage(event.getDamage());
    }

    /** Lit TNT explodes with power 4 when its fuse has run out. */
    private static void fuse(TNTPrimed tnt) {
        tnt.setFuseTicks(tnt.getFuseTicks() - 1);
        if (tnt.getFuseTicks() > 0) return;
        tnt.remove();
        tnt.getWorld().createExplosion(tnt.getLocation(), 4f);
    }

    /** A player within 1.5 blocks picks the item up; a hopper under it takes it in. */
    private static void pickup(Item item) {
        Server server = item.getServer();
        for (Player player : item.getWorld().getPlayers()) {
            if (player.getGameMode() == GameMode.SPECTATOR || !within(player, item.getLocation(), 1.5)) continue;
            EntityPickupItemEvent event = new EntityPickupItemEvent(player, item);
            server.getPluginManager().callEvent(event);
            if (event.isCancelled()) continue;
            take(item, player.getInventory(), player.getName());
            return;
        }
        Block under = item.getLocation().getBlock();
        if (under.getType() != Material.HOPPER) under = under.getRelative(0, -1, 0);
        if (under.getType() != Material.HOPPER) return;
        Inventory hopper = hopper(under);
        InventoryPickupItemEvent event = new InventoryPickupItemEvent(item);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) take(item, hopper, "hopper " + under.getX() + " " + under.getY() + " " + under.getZ());
    }

    private static void take(Item item, Inventory into, String who) {
        ItemStack stack = item.getItemStack();
        var left = into.addItem(stack);
        int taken = stack.getAmount() - (left.isEmpty() ? 0 : left.get(0).getAmount());
        item.getServer().print("[pickup] " + who + " picks up " + stack.getType() + " x" + taken);
        if (left.isEmpty()) item.remove();
        else item.setItemStack(left.get(0));
    }
}
