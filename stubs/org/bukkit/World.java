// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.entity.Villager;
import org.bukkit.entity.Warden;
import org.bukkit.entity.Wither;
import org.bukkit.entity.WitherSkull;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.standin.BlockMap;
import org.bukkit.standin.Recorder;

/**
 * A generated flat world. Its blocks are the generated terrain, except those set since the start,
 * which a BlockMap keeps; so reading any block costs one map look-up.
 */
public final class World {
    public enum Environment { NORMAL, THE_END }

    public static final int MIN_HEIGHT = -64;
    public static final int MAX_HEIGHT = 320;

    private final Server server;
    private final String name;
    private final Environment environment;
    private final UUID uid;
    private final BlockMap changes = new BlockMap();
    private final List<Entity> entities = new ArrayList<>();

    public World(Server server, String name, Environment environment) {
        this.server = server;
        this.name = name;
        this.environment = environment;
        // The UID follows from the name alone, so a world of the same name always gets the same
        // one; a real world's UID is random and kept with its save.
        this.uid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    public String getName() { return name; }
    public UUID getUID() { return uid; }
    public Environment getEnvironment() { return environment; }
    public Server getServer() { return server; }

    /**
     * A fixed spawn point, where a real world returns its stored spawn, which can be changed.
     */
    public Location getSpawnLocation() { return new Location(this, 0.5, 64, 0.5); }

    // ---- blocks ----

    /** The generated terrain at a height. */
    public Material generated(int y) {
        if (environment == Environment.THE_END) return y >= 1 && y <= 59 ? Material.END_STONE : Material.AIR;
        if (y == 0) return Material.BEDROCK;
        if (y >= 1 && y <= 59) return Material.STONE;
        if (y >= 60 && y <= 62) return Material.DIRT;
        if (y == 63) return Material.GRASS_BLOCK;
        return Material.AIR;
    }

    public Material getType(int x, int y, int z) {
        if (y < MIN_HEIGHT || y >= MAX_HEIGHT) return Material.AIR;
        Material set = changes.get(BlockMap.key(x, y, z));
        return set != null ? set : generated(y);
    }

    /** Sets a block; outside the world's height it has no effect, as on a real server. */
    public void setType(int x, int y, int z, Material type) {
        if (y < MIN_HEIGHT || y >= MAX_HEIGHT) return;
        changes.put(BlockMap.key(x, y, z), type);
    }

    /** The blocks set since the start. */
    public BlockMap getChanges() { return changes; }

    /**
     * One biome for the whole world, chosen by the environment alone.
     */
    public Biome getBiome(int x, int y, int z) { return environment == Environment.THE_END ? Biome.END_HIGHLANDS : Biome.PLAINS; }

    public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }

    public Chunk getChunkAt(int x, int z) { return new Chunk(this, x, z); }

    /** The chunks within one chunk of a player in this world. */
    public Chunk[] getLoadedChunks() {
        // A real server keeps chunks loaded by view distance and around the spawn, which this 3×3
        // ring around each player leaves out.
        Set<Chunk> chunks = new LinkedHashSet<>();
        for (Player player : getPlayers()) {
            Location l = player.getLocation();
            int cx = l.getBlockX() >> 4, cz = l.getBlockZ() >> 4;
            for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) chunks.add(new Chunk(this, cx + dx, cz + dz));
        }
        return chunks.toArray(new Chunk[0]);
    }

    // ---- entities ----

    /** The entities in this world, players included, as a new list. */
    public List<Entity> getEntities() { return new ArrayList<>(entities); }

    public List<LivingEntity> getLivingEntities() {
        List<LivingEntity> living = new ArrayList<>();
        for (Entity e : entities) if (e instanceof LivingEntity) living.add((LivingEntity) e);
        return living;
    }

    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player) players.add((Player) e);
        return players;
    }

    public List<Entity> getNearbyEntities(Location at, double dx, double dy, double dz) {
        List<Entity> near = new ArrayList<>();
        for (Entity e : entities) {
            Location l = e.getLocation();
            if (Math.abs(l.getX() - at.getX()) <= dx && Math.abs(l.getY() - at.getY()) <= dy && Math.abs(l.getZ() - at.getZ()) <= dz) near.add(e);
        }
        return near;
    }

    /** Stand-in internal: puts an entity into this world's list. */
    public void addEntity(Entity entity) { entities.add(entity); }

    /** Stand-in internal: takes an entity out of this world's list. */
    public void removeEntity(Entity entity) { entities.remove(entity); }

    public Entity spawnEntity(Location location, EntityType type) {
        Location at = location.clone();
        at.setWorld(this);
        Entity entity;
        switch (type) {
            case VILLAGER: entity = new Villager(at); break;
            case CREEPER: entity = new Creeper(at); break;
            case WITHER: entity = new Wither(at); break;
            case ENDER_DRAGON: entity = new EnderDragon(at); break;
            case WARDEN: entity = new Warden(at); break;
            case ARMOR_STAND: entity = new ArmorStand(at); break;
            case PRIMED_TNT: entity = new TNTPrimed(at); break;
            case ARROW: entity = new Arrow(at); break;
            case SNOWBALL: entity = new Snowball(at); break;
            case WITHER_SKULL: entity = new WitherSkull(at); break;
            case PLAYER: case DROPPED_ITEM: case FALLING_BLOCK: case LIGHTNING:
                throw new IllegalArgumentException("Cannot spawn an entity of type " + type + " this way");
            default: entity = new LivingEntity(at, type); break;
        }
        addEntity(entity);
        server.print("[spawn] " + entity.describe());
        return entity;
    }

    public FallingBlock spawnFallingBlock(Location location, BlockData data) {
        Location at = location.clone();
        at.setWorld(this);
        FallingBlock block = new FallingBlock(at, data);
        addEntity(block);
        return block;
    }

    public Item dropItem(Location location, ItemStack stack) {
        Location at = location.clone();
        at.setWorld(this);
        Item item = new Item(at, new ItemStack(stack));
        addEntity(item);
        return item;
    }

    /** Drops the item where it is, as dropItem; the stand-in leaves out the random offset. */
    public Item dropItemNaturally(Location location, ItemStack stack) { return dropItem(location, stack); }

    /**
     * Only prints; unlike Paper, it spawns no lightning entity, harms nothing and returns no
     * LightningStrike.
     */
    public void strikeLightning(Location location) {
        server.print("[lightning] " + describe(location));
    }

    /**
     * Only prints; Paper spawns a harmless lightning entity that players see.
     */
    public void strikeLightningEffect(Location location) {
        server.print("[lightning] " + describe(location) + " (effect only)");
    }

    /**
     * Prints the explosion and damages each living entity within power blocks (BLOCK_EXPLOSION,
     * damage = power). Breaks no blocks.
     */
    public boolean createExplosion(Location location, float power) {
        server.print("[explosion] " + describe(location) + " power " + power);
        for (LivingEntity living : getLivingEntities()) {
            if (living.isDead() || living.getLocation().distance(location) > power) continue;
            EntityDamageEvent event = new EntityDamageEvent(living, EntityDamageEvent.DamageCause.BLOCK_EXPLOSION, power);
            server.getPluginManager().callEvent(event);
            if (!event.isCancelled()) living.damage(event.getDamage());
        }
        // Always true, and no EntityExplodeEvent is fired; Paper returns false when the explosion
        // is cancelled, and its damage falls off with distance.
        return true;
    }

    /**
     * Only the sound is recorded: no player hears it, and location, volume and pitch are ignored.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) { Recorder.sound(sound); }

    /**
     * Only the particle type is recorded; location, count, offsets and extra are ignored, and no
     * player sees anything.
     */
    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        Recorder.particle(particle);
    }

    /**
     * As the overload above, the data argument is ignored as well.
     */
    public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra, T data) {
        Recorder.particle(particle);
    }

    /**
     * Only the effect is recorded; location and data are ignored.
     */
    public void playEffect(Location location, Effect effect, int data) { Recorder.effect(effect); }

    public <T> void playEffect(Location location, Effect effect, T data) { Recorder.effect(effect); }

    /** "world 1.5 64.0 -3.5" */
    public static String describe(Location l) {
        return (l.getWorld() == null ? "?" : l.getWorld().getName()) + " " + l.getX() + " " + l.getY() + " " + l.getZ();
    }

    @Override
    public int hashCode() { return name.hashCode(); }

    @Override
    public String toString() { return "World{name=" + name + "}"; }
}
