// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.event.block;

import org.bukkit.block.Block;

/** A block's redstone current changes. */
public class BlockRedstoneEvent extends BlockEvent {
    public BlockRedstoneEvent(Block block) {
        super(block);
    }
}
