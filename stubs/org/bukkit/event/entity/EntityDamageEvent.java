// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

/** An entity is about to take damage; cancelled, it takes none. */
public class EntityDamageEvent extends EntityEvent implements Cancellable {
    public enum DamageCause {
        BLOCK_EXPLOSION, CONTACT, CUSTOM, DROWNING, ENTITY_ATTACK, ENTITY_EXPLOSION, ENTITY_SWEEP_ATTACK,
        FALL, FALLING_BLOCK, FIRE, FIRE_TICK, KILL, LAVA, LIGHTNING, MAGIC, POISON, PROJECTILE, STARVATION,
        SUFFOCATION, THORNS, VOID, WITHER
    }

    private final DamageCause cause;
    private double damage;
    private boolean cancelled;

    public EntityDamageEvent(Entity damagee, DamageCause cause, double damage) {
        super(damagee);
        this.cause = cause;
        this.damage = damage;
    }

    public DamageCause getCause() { return cause; }
    public double getDamage() { return damage; }
    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { cancelled = cancel; }
}
