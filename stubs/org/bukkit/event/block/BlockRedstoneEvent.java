// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.event.block;

import org.bukkit.block.Block;

/** A block's redstone current changes. */
public class BlockRedstoneEvent extends BlockEvent {
    private final int oldCurrent;
    private int newCurrent;

    public BlockRedstoneEvent(Block block, int oldCurrent, int newCurrent) {
        super(block);
        this.oldCurrent = oldCurrent;
        this.newCurrent = newCurrent;
    }

    public void setNewCurrent(int newCurrent) { this.newCurrent = newCurrent; }
}
