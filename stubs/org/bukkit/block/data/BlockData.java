// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.block.data;

import org.bukkit.Material;

/** The state of a block; in the stand-in, only its material. */
public final class BlockData implements Cloneable {
    private final Material material;

    public BlockData(Material material) { this.material = material; }

    public Material getMaterial() { return material; }

    @Override
    public BlockData clone() { return new BlockData(material); }

    @Override
    public boolean equals(Object o) { return o instanceof BlockData && ((BlockData) o).material == material; }

    @Override
    public int hashCode() { return material.hashCode(); }

    @Override
    public String toString() { return "minecraft:" + material.name().toLowerCase(java.util.Locale.ROOT); }
}
