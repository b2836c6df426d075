// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.block.data.BlockData;

/** A block falling as an entity; it lands as its block. */
public class FallingBlock extends Entity {
    private final BlockData blockData;

    public FallingBlock(Location location, BlockData blockData) {
        super(location, EntityType.FALLING_BLOCK);
        this.blockData = blockData;
    }

    public BlockData getBlockData() { return blockData; }
}
