/*
 * Collects the blocks of a sphere around a center block, solid or as a shell. It walks offsets in
 * one octant, with the y and z bounds chosen so each offset stays within radius. Each kept offset
 * goes to Reflector to be mirrored into the other octants.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.blocks

import kotlin.math.sqrt
import org.bukkit.block.Block

object Sphere {
    fun getSphere(center: Block, radius: Int, hollow: Boolean, hollowRadius: Int = 1): MutableList<Block> {
        val blocks = mutableListOf<Block>()
        val world = center.world

        val cx = center.x
        val cy = center.y
        val cz = center.z
        val radiusSquared = radius * radius
        // hollowRadius is the shell thickness, so radius 5 with hollowRadius 2 keeps totals
        // 10..25. Without it, the shell is one block thick.
        val hollowRadiusSquared = (radius - hollowRadius) * (radius - hollowRadius)

        for (x in 0..radius) {
            val xSquared = x * x
            // The y bound is the truncated square root of what remains of radius squared. Radius 5
            // with x = 3 gives sqrt(16) = 4, so y runs 0..4. The z bound on the next lines is
            // found the same way.
            val ySq = (sqrt((radiusSquared - xSquared).toDouble()).toInt())
            for (y in 0..ySq) {
                val ySquared = y * y
                val xySquared = xSquared + ySquared
                val zSq = (sqrt((radiusSquared - xySquared).toDouble()).toInt())
                for (z in 0..zSq) {
                    val zSquared = z * z
                    val total = xySquared + zSquared

                    if (hollow) {
                        // Radius 5 with the default hollowRadius of 1 keeps totals 17..25. Offset
                        // (3,4,0), with total 25, stays, while (2,2,2), with total 12, is skipped.
                        if (total in (hollowRadiusSquared + 1)..radiusSquared) {
                            Reflector.reflectCoordinates(cx, cy, cz, x, y, z, blocks, world)
                        }
                    } else {
                        if (total <= radiusSquared) {
                            Reflector.reflectCoordinates(cx, cy, cz, x, y, z, blocks, world)
                        }
                    }
                }
            }
        }
        return blocks
    }

}
