// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit;

/** A 16 by 16 column of a world, known by its chunk coordinates. */
public final class Chunk {
    private final World world;
    private final int x;
    private final int z;

    public Chunk(World world, int x, int z) { this.world = world; this.x = x; this.z = z; }

    public World getWorld() { return world; }
    public int getX() { return x; }
    public int getZ() { return z; }

    @Override
    public boolean equals(Object o) {
        return o instanceof Chunk && ((Chunk) o).world == world && ((Chunk) o).x == x && ((Chunk) o).z == z;
    }

    @Override
    public int hashCode() { return (world.hashCode() * 31 + x) * 31 + z; }

    @Override
    public String toString() { return "Chunk{world=" + world.getName() + ",x=" + x + ",z=" + z + "}"; }
}
