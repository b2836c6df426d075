// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.block;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.inventory.ItemStack;

/**
 * A view of the block at (world, x, y, z): its type is read from and written to the world, and two
 * views of one position are equal.
 */
public final class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public Block(World world, int x, int y, int z) { this.world = world; this.x = x; this.y = y; this.z = z; }

    public World getWorld() { return world; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }

    public Material getType() { return world.getType(x, y, z); }

    public void setType(Material type) { world.setType(x, y, z, type); }

    /** Sets the type; the stand-in has no block physics, so applyPhysics changes nothing. */
    public void setType(Material type, boolean applyPhysics) { setType(type); }

    public BlockData getBlockData() { return new BlockData(getType()); }

    public Biome getBiome() { return world.getBiome(x, y, z); }

    public Location getLocation() { return new Location(world, x, y, z); }

    public Block getRelative(BlockFace face) { return getRelative(face.getModX(), face.getModY(), face.getModZ()); }

    public Block getRelative(int dx, int dy, int dz) { return world.getBlockAt(x + dx, y + dy, z + dz); }

    /** Not solid: entities and projectiles go through it. */
    public boolean isPassable() { return !getType().isSolid(); }

    public boolean isLiquid() { return getType().isLiquid(); }

    /** What breaking the block drops: the block itself as an item, if it is one. */
    public Collection<ItemStack> getDrops() {
        List<ItemStack> drops = new ArrayList<>();
        Material type = getType();
        // As in vanilla without silk touch: grass drops dirt and stone drops cobblestone.
        if (type == Material.GRASS_BLOCK) type = Material.DIRT;
        else if (type == Material.STONE) type = Material.COBBLESTONE;
        if (type.isItem() && type != Material.BEDROCK && type != Material.BARRIER) drops.add(new ItemStack(type, 1));
        return drops;
    }

    /** Breaks the block and drops its items; false when there was nothing to break. */
    public boolean breakNaturally() {
        Material type = getType();
        if (type.isAir() || type == Material.BEDROCK || type == Material.BARRIER) return false;
        Collection<ItemStack> drops = getDrops();
        setType(Material.AIR);
        Location at = new Location(world, x + 0.5, y + 0.5, z + 0.5);
        for (ItemStack drop : drops) world.dropItemNaturally(at, drop);
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Block)) return false;
        Block b = (Block) o;
        return b.x == x && b.y == y && b.z == z && b.world == world;
    }

    @Override
    public int hashCode() { return ((y * 31 + x) * 31 + z) * 31 + world.hashCode(); }

    @Override
    public String toString() { return "Block{world=" + world.getName() + ",x=" + x + ",y=" + y + ",z=" + z + "}"; }
}
