// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.block.Block;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.util.Vector;

/** An entity with health and potion effects. */
public class LivingEntity extends Entity implements ProjectileSource {
    private final AttributeInstance maxHealth;
    private double health;
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();

    protected LivingEntity(Location location, EntityType type, UUID uniqueId) {
        super(location, type, uniqueId);
        maxHealth = new AttributeInstance(defaultMaxHealth(type));
        health = maxHealth.getValue();
    }

    public LivingEntity(Location location, EntityType type) { this(location, type, null); }

    /** The vanilla maximum health of each kind. */
    private static double defaultMaxHealth(EntityType type) {
        switch (type) {
            case WITHER: return 300;
            case ENDER_DRAGON: return 200;
            case WARDEN: return 500;
            case PIG: case MUSHROOM_COW: return 10;
            default: return 20;
        }
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        return attribute == Attribute.GENERIC_MAX_HEALTH ? maxHealth : null;
    }

    public double getHealth() { return health; }

    public double getMaxHealth() { return maxHealth.getValue(); }

    /** Sets the health; 0 kills. */
    public void setHealth(double health) {
        if (health < 0 || health > getMaxHealth()) {
            throw new IllegalArgumentException("Health value (" + health + ") must be between 0 and " + getMaxHealth());
        }
        if (isDead()) return;
        this.health = health;
        if (health <= 0) die();
    }

    /** Takes the health directly; fires no damage event. */
    public void damage(double amount) {
        if (isDead()) return;
        setHealth(Math.max(0, health - amount));
    }

    public void damage(double amount, Entity source) { damage(amount); }

    /** The drops a death of this entity gives, before the death event. */
    protected List<ItemStack> deathDrops() { return new ArrayList<>(); }

    /** Dies: the death event, then its drops fall, then the entity is gone. */
    protected void die() {
        EntityDeathEvent event = newDeathEvent(deathDrops());
        server.getPluginManager().callEvent(event);
        List<String> dropped = new ArrayList<>();
        for (ItemStack drop : event.getDrops()) {
            if (drop == null || drop.getType() == Material.AIR || drop.getAmount() <= 0) continue;
            getWorld().dropItemNaturally(getLocation(), drop);
            dropped.add(drop.getType() + " x" + drop.getAmount());
        }
        server.print("[death] " + describe() + " drops " + dropped);
        afterDeath();
    }

    protected EntityDeathEvent newDeathEvent(List<ItemStack> drops) { return new EntityDeathEvent(this, drops); }

    protected void afterDeath() {
        effects.clear();
        remove();
    }

    /** Stand-in internal: restores full health and clears effects and fire. */
    protected void restore() {
        health = getMaxHealth();
        effects.clear();
        setFireTicks(0);
    }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public boolean hasPotionEffect(PotionEffectType type) { return effects.containsKey(type); }

    public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects.values()); }

    public double getEyeHeight() {
        switch (getType()) {
            case PLAYER: return 1.62;
            default: throw new UnsupportedOperationException("The stand-in knows only a player's eye height");
        }
    }

    public Location getEyeLocation() {
        Location eye = getLocation();
        eye.setY(eye.getY() + getEyeHeight());
        return eye;
    }

    /** The first block along the line of sight that is not transparent, or the last one in range. */
    public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
        Location eye = getEyeLocation();
        Vector step = eye.getDirection().multiply(0.05);
        Block last = eye.getBlock();
        int steps = Math.min(maxDistance, 120) * 20;
        for (int i = 0; i <= steps; i++) {
            Block block = eye.getBlock();
            last = block;
            Material type = block.getType();
            boolean see = transparent == null ? type == Material.AIR : transparent.contains(type);
            if (!see) return block;
            eye.add(step);
        }
        return last;
    }

    /**
     * Launches a projectile from the eyes along the facing (arrows at 3 blocks a tick, others at
     * 1.5), then fires ProjectileLaunchEvent; a cancelled launch removes it.
     */
    public <T extends Projectile> T launchProjectile(Class<? extends T> projectile) {
        Location from = getEyeLocation();
        Projectile p;
        if (projectile == Arrow.class) p = new Arrow(from);
        else if (projectile == Snowball.class) p = new Snowball(from);
        else if (projectile == WitherSkull.class) p = new WitherSkull(from);
        else throw new UnsupportedOperationException("The stand-in cannot launch " + projectile.getSimpleName());
        p.setShooter(this);
        p.setVelocity(from.getDirection().multiply(p instanceof Arrow ? 3.0 : 1.5));
        getWorld().addEntity(p);
        ProjectileLaunchEvent event = new ProjectileLaunchEvent(p);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) p.remove();
        else server.print("[launch] " + p.describe() + " by " + getName());
        @SuppressWarnings("unchecked") T result = (T) p;
        return result;
    }

    /** Potion effects count down each tick. */
    @Override
    public void tick() {
        super.tick();
        for (PotionEffect effect : new ArrayList<>(effects.values())) {
            if (effect.getDuration() <= 1) effects.remove(effect.getType());
            else effects.put(effect.getType(), effect.withDuration(effect.getDuration() - 1));
        }
    }

    @Override
    public String describe() { return super.describe() + " health " + health; }
}
