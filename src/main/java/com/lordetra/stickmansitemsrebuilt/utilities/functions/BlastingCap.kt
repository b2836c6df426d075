/*
 * Detonates blasting caps in a chain. A cap becomes air, breaks the five blocks beneath it and
 * leaves DataManager.blastingCaps. Then any registered cap next to it horizontally, or diagonally
 * above or below, detonates recursively. visitedCaps stops revisits, and anyNewCapDetonated
 * decides when that set is cleared.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.functions

import com.lordetra.stickmansitemsrebuilt.utilities.data.DataManager
import org.bukkit.Material
import org.bukkit.block.Block
import org.bukkit.block.BlockFace

object BlastingCap {

    private val visitedCaps = mutableSetOf<Block>()
    private var anyNewCapDetonated = false

    private val HORIZONTAL_FACES =
        listOf(BlockFace.NORTH, BlockFace.SOUTH, BlockFace.EAST, BlockFace.WEST)
    private val VERTICAL_FACES =
        listOf(BlockFace.UP, BlockFace.DOWN)

    fun detonate(cap: Block) {
        cap.setType(Material.AIR)

        // Break the 5 blocks below the cap
        var toBreak = cap
        // breakNaturally drops each block's items rather than deleting it.
        repeat(5) {
            toBreak = toBreak.getRelative(BlockFace.DOWN)
            toBreak.breakNaturally()
        }

        if (DataManager.blastingCaps.containsKey(cap)) {
            DataManager.blastingCaps.remove(cap)
        }

        searchAndTriggerAdjacentCaps(cap)

        // If nothing new was triggered, clear the visited set
        if (!anyNewCapDetonated) {
            // A nested call entered from a neighbour search arrives with the flag true and keeps
            // the set. A call whose search started nested detonations sees false here, because
            // each nested call resets the flag when it exits.
            visitedCaps.clear()
        }

        anyNewCapDetonated = false
    }

    private fun searchAndTriggerAdjacentCaps(cap: Block) {
        visitedCaps.add(cap)

        for (horizontalFace in HORIZONTAL_FACES) {
            val neighborHorizontal = cap.getRelative(horizontalFace)

            if (!visitedCaps.contains(neighborHorizontal) &&
                DataManager.blastingCaps.keys.contains(neighborHorizontal)
            ) {
                anyNewCapDetonated = true
                detonate(neighborHorizontal)
            }

            // Checks above and below each horizontal neighbour, so caps one step diagonally up or
            // down also chain.
            for (verticalFace in VERTICAL_FACES) {
                val diagonalNeighbor = neighborHorizontal.getRelative(verticalFace)

                if (!visitedCaps.contains(diagonalNeighbor) &&
                    DataManager.blastingCaps.keys.contains(diagonalNeighbor)
                ) {
                    anyNewCapDetonated = true
                    detonate(diagonalNeighbor)
                }
            }
        }
    }
}
