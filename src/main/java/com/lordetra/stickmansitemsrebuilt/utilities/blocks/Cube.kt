/*
 * Collects the blocks of an axis-aligned cube reaching radius blocks on each side of a center
 * block. It returns either every block inside or only the six faces, and only looks blocks up
 * without changing them.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.blocks

import org.bukkit.block.Block

object Cube {
    fun getCube(centerBlock: Block, radius: Int, hollow: Boolean): List<Block> {
        val blocks = mutableListOf<Block>()
        val world = centerBlock.world

        val minX = centerBlock.x - radius
        val maxX = centerBlock.x + radius
        val minY = centerBlock.y - radius
        val maxY = centerBlock.y + radius
        val minZ = centerBlock.z - radius
        val maxZ = centerBlock.z + radius

        // Hollow mode adds full top and bottom layers, then the z faces without those rows, then
        // the x faces without any edge. Each shell block therefore appears once when radius is at
        // least 1, so radius 1 gives 18 + 6 + 2 = 26 blocks.
        if (hollow) {
            for (x in minX..maxX) {
                for (z in minZ..maxZ) {
                    blocks.add(world.getBlockAt(x, minY, z))
                    blocks.add(world.getBlockAt(x, maxY, z))
                }
            }
            for (x in minX..maxX) {
                for (y in minY + 1 until maxY) {
                    blocks.add(world.getBlockAt(x, y, minZ))
                    blocks.add(world.getBlockAt(x, y, maxZ))
                }
            }
            for (y in minY + 1 until maxY) {
                for (z in minZ + 1 until maxZ) {
                    blocks.add(world.getBlockAt(minX, y, z))
                    blocks.add(world.getBlockAt(maxX, y, z))
                }
            }
        } else {
            for (x in minX..maxX) {
                for (y in minY..maxY) {
                    for (z in minZ..maxZ) {
                        blocks.add(world.getBlockAt(x, y, z))
                    }
                }
            }
        }
        return blocks
    }

}
