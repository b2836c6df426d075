package com.lordetra.stickmansitemsrebuilt.utilities.blocks

import org.bukkit.World
import org.bukkit.block.Block

object Reflector {
    // Mirrors the offset (x, y, z) into all eight octants around the center
    fun reflectCoordinates(centerX: Int, centerY: Int, centerZ: Int, x: Int, y: Int, z: Int, blocks: MutableList<Block>, world: World) {
        // A zero offset makes mirrored pairs coincide; each block is added once. Center
        // (10,64,10) with offset (2,0,1) gives x 12/8, y 64, z 11/9: four blocks.
        val px = centerX + x
        val nx = centerX - x
        val py = centerY + y
        val ny = centerY - y
        val pz = centerZ + z
        val nz = centerZ - z
        val coords = listOf(
            intArrayOf(px, py, pz),
            intArrayOf(nx, py, pz),
            intArrayOf(px, ny, pz),
            intArrayOf(nx, ny, pz),
            intArrayOf(px, py, nz),
            intArrayOf(nx, py, nz),
            intArrayOf(px, ny, nz),
            intArrayOf(nx, ny, nz)
        )
        for ((i, c) in coords.withIndex()) {
            // Bits 0, 1 and 2 of i mark the mirrored x, y and z; a zero offset has no mirror.
            if ((x == 0 && (i and 1) != 0) || (y == 0 && (i and 2) != 0) || (z == 0 && (i and 4) != 0)) continue
            blocks.add(world.getBlockAt(c[0], c[1], c[2]))
        }
    }
}
