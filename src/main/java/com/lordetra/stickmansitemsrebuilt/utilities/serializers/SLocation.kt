/*
 * Keeps a location's coordinates and world UUID in Java-serializable form, so a Location can be
 * rebuilt later.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.serializers

import java.io.Serializable
import java.util.UUID

import org.bukkit.Bukkit
import org.bukkit.Location

class SLocation(l: Location) : Serializable {
    private val x: Double = l.x
    private val y: Double = l.y
    private val z: Double = l.z
    private val world: UUID = l.world.uid

    fun getLocation(): Location? {
        val world = Bukkit.getWorld(world) ?: return null
        // Yaw and pitch are not stored, so the rebuilt location has zero yaw and pitch.
        return Location(world, x, y, z)
    }
}
