/*
 * Keeps a block's coordinates and world UUID in Java-serializable form, so the block can be looked
 * up again later.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.serializers

import java.io.Serializable
import java.util.UUID

import org.bukkit.Bukkit
import org.bukkit.block.Block

class SBlock(b: Block) : Serializable {
    private val x: Int = b.x
    private val y: Int = b.y
    private val z: Int = b.z
    private val world: UUID = b.world.uid

    fun getBlock(): Block? {
        // Returns null when no loaded world has that UUID.
        val world = Bukkit.getWorld(world) ?: return null
        return world.getBlockAt(x, y, z)
    }
}
