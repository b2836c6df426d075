// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.kyori.adventure.text.Component;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.util.Vector;

/** An entity in a world. */
public class Entity {
    protected final Server server;
    private final int entityId;
    private final UUID uniqueId;
    private final EntityType type;
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private boolean gravity = true;
    private int fireTicks;
    private boolean dead;
    private Component customName;
    private final Map<String, List<MetadataValue>> metadata = new HashMap<>();

    protected Entity(Location location, EntityType type, UUID uniqueId) {
        this.server = location.getWorld().getServer();
        this.entityId = server.nextEntityId();
        this.uniqueId = uniqueId != null ? uniqueId : UUID.randomUUID();
        this.type = type;
        this.location = location.clone();
    }

    public Entity(Location location, EntityType type) { this(location, type, null); }

    public int getEntityId() { return entityId; }
    public UUID getUniqueId() { return uniqueId; }
    public EntityType getType() { return type; }
    public Server getServer() { return server; }
    public World getWorld() { return location.getWorld(); }

    /** A copy of the entity's location. */
    public Location getLocation() { return location.clone(); }

    /** Stand-in internal: moves the entity with no event and no output, across worlds too. */
    public void setLocation(Location to) {
        World from = location.getWorld();
        location = to.clone();
        if (from != to.getWorld() && !dead) {
            from.removeEntity(this);
            to.getWorld().addEntity(this);
        }
    }

    /** Moves the entity there, printed as a teleport. */
    public boolean teleport(Location to) {
        if (dead) return false;
        setLocation(to);
        server.print("[teleport] " + describe());
        return true;
    }

    public Vector getVelocity() { return velocity.clone(); }
    public void setVelocity(Vector velocity) { this.velocity = velocity.clone(); }
    public boolean hasGravity() { return gravity; }
    public void setGravity(boolean gravity) { this.gravity = gravity; }
    public int getFireTicks() { return fireTicks; }
    public void setFireTicks(int fireTicks) { this.fireTicks = fireTicks; }
    public boolean isDead() { return dead; }

    /** Takes the entity out of its world. */
    public void remove() {
        if (dead) return;
        dead = true;
        getWorld().removeEntity(this);
    }

    public void customName(Component customName) { this.customName = customName; }

    /** The entity's name: its custom name, else its type's name. */
    public String getName() {
        return customName != null ? Server.plain(customName) : type.name().toLowerCase(java.util.Locale.ROOT);
    }

    public void setMetadata(String key, MetadataValue value) {
        List<MetadataValue> values = metadata.computeIfAbsent(key, k -> new ArrayList<>());
        values.removeIf(v -> v.getOwningPlugin() == value.getOwningPlugin());
        values.add(value);
    }

    public boolean hasMetadata(String key) {
        List<MetadataValue> values = metadata.get(key);
        return values != null && !values.isEmpty();
    }

    /** The other entities in the box of the given half sizes around this one. */
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> near = getWorld().getNearbyEntities(location, x, y, z);
        near.remove(this);
        return near;
    }

    /**
     * Stand-in internal: the entity's part of a server tick. Fire counts down here, then the
     * entity moves (org.bukkit.standin.Physics).
     */
    public void tick() {
        if (fireTicks > 0) fireTicks--;
        org.bukkit.standin.Physics.tick(this);
    }

    /** Stand-in internal: "#3 VILLAGER world 1.5 64.0 2.5". */
    public String describe() {
        return "#" + entityId + " " + type + " " + World.describe(location);
    }

    @Override
    public String toString() { return "Entity{#" + entityId + " " + type + "}"; }
}
