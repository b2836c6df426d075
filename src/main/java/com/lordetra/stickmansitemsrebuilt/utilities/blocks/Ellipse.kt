/*
 * Collects the blocks of an axis-aligned ellipsoid around a center block, with a separate radius
 * per axis, either solid or as a shell. It tests offsets in one octant only and lets Reflector
 * mirror each accepted offset into the others.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.blocks

import org.bukkit.block.Block

object Ellipse {
    fun getEllipse(center: Block, radiusX: Int, radiusY: Int, radiusZ: Int, hollow: Boolean): MutableList<Block> {
        val blocks = mutableListOf<Block>()
        val world = center.world
        val cx = center.x
        val cy = center.y
        val cz = center.z

        val rx2 = radiusX.toDouble() * radiusX
        val ry2 = radiusY.toDouble() * radiusY
        val rz2 = radiusZ.toDouble() * radiusZ

        val trx2 = (radiusX - 1).toDouble() * (radiusX - 1)
        val try2 = (radiusY - 1).toDouble() * (radiusY - 1)
        val trz2 = (radiusZ - 1).toDouble() * (radiusZ - 1)

        for (z in 0..radiusZ) {
            for (y in 0..radiusY) {
                for (x in 0..radiusX) {
                    val distance = (x * x) / rx2 + (y * y) / ry2 + (z * z) / rz2
                    if (hollow) {
                        // A shell offset lies inside the ellipsoid but outside the one with every
                        // radius one smaller. With radii 3, 2, 2, offset (3,0,0) gives 9/9 = 1 and
                        // 9/4 > 1, so it stays. Offset (2,0,0) gives 4/9 and 4/4 = 1, which is not
                        // above 1, so it is dropped.
                        if (distance <= 1 && ((x * x) / trx2 + (y * y) / try2 + (z * z) / trz2) > 1) {
                            Reflector.reflectCoordinates(cx, cy, cz, x, y, z, blocks, world)
                        }
                    } else {
                        if (distance <= 1) {
                            Reflector.reflectCoordinates(cx, cy, cz, x, y, z, blocks, world)
                        }
                    }
                }
            }
        }
        return blocks
    }

}
