/*
 * Keeps a chunk's x and z indices and world UUID in Java-serializable form, so the chunk can be
 * looked up again later.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.serializers

import java.io.Serializable
import java.util.UUID

import org.bukkit.Bukkit
import org.bukkit.Chunk

class SChunk(c: Chunk) : Serializable {
    private val x: Int = c.x
    private val z: Int = c.z
    private val world: UUID = c.world.uid

    fun getChunk(): Chunk? {
        val world = Bukkit.getWorld(world) ?: return null
        return world.getChunkAt(x, z)
    }
}
