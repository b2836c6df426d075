/*
 * Detonates blasting cap blocks in chains. Each detonation clears the cap, breaks the five blocks
 * beneath it and drops it from DataManager.blastingCaps. It then recursively detonates any
 * registered cap found among twelve nearby positions. The shared visitedCaps set and
 * anyNewCapDetonated flag carry state across the recursion and are reset by detonate itself.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.complexitems

import com.lordetra.stickmansitemsrebuilt.utilities.data.DataManager
import org.bukkit.Material
import org.bukkit.block.Block
import org.bukkit.block.BlockFace

object BlastingCap {

    fun detonate(cap: Block) {
        cap.type = Material.AIR
        var toBreak: Block = cap
        // i runs 0..4, so the five blocks directly below the cap drop as items via breakNaturally;
        // the cap block itself is set to air rather than broken.
        for (i in 0..4) {
            toBreak = toBreak.getRelative(BlockFace.DOWN)
            toBreak.breakNaturally()
        }
        if (DataManager.blastingCaps.containsKey(cap)) {
            DataManager.blastingCaps.remove(cap)
        }

        // Recursively trigger other blasting caps
        searchAndTriggerAdjacentCaps(cap)

        // Each caller sets the flag to true just before a nested detonate, and every detonate
        // resets it to false on exit. So visitedCaps is cleared only when no nested detonation has
        // set the flag since the last reset.
        if (!anyNewCapDetonated) {
            visitedCaps.clear()
        }

        anyNewCapDetonated = false
    }

    private val visitedCaps: MutableSet<Block> = mutableSetOf()
    private var anyNewCapDetonated = false

    private val HORIZONTAL_FACES = listOf(BlockFace.NORTH, BlockFace.SOUTH, BlockFace.EAST, BlockFace.WEST)
    private val VERTICAL_FACES = listOf(BlockFace.UP, BlockFace.DOWN)

    /**
     * Scans the four side neighbours and the blocks above and below each, twelve positions in all;
     * the cap's own up and down faces are not checked.
     */
    private fun searchAndTriggerAdjacentCaps(cap: Block) {
        visitedCaps.add(cap)

        for (horizontalFace in HORIZONTAL_FACES) {
            val neighborHorizontal = cap.getRelative(horizontalFace)

            // Check neighboring block in horizontal direction
            if (!visitedCaps.contains(neighborHorizontal) && DataManager.blastingCaps.keys.contains(neighborHorizontal)) {
                anyNewCapDetonated = true
                detonate(neighborHorizontal)
            }

            // Check neighboring block in vertical direction from the horizontal neighbor
            for (verticalFace in VERTICAL_FACES) {
                val diagonalNeighbor = neighborHorizontal.getRelative(verticalFace)

                // Check the diagonal neighbor
                if (!visitedCaps.contains(diagonalNeighbor) && DataManager.blastingCaps.keys.contains(diagonalNeighbor)) {
                    anyNewCapDetonated = true
                    detonate(diagonalNeighbor)
                }
            }
        }
    }
}
