/*
 * Turns a player's flares into strikes. Each flare block mapped to the player's UUID in
 * DataManager.flares is cleared and becomes the centre for spawning tagged villagers, primed TNT
 * or tagged creepers, and its entry is then removed. Type and power come from per-UUID selections
 * and default to AIR and 1. init must run first, because callAirStrikes reads the lateinit fields
 * it sets.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.functions

import com.lordetra.stickmansitemsrebuilt.utilities.data.DataManager
import com.lordetra.stickmansitemsrebuilt.utilities.enums.StrikeType
import java.util.Random
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.Server
import org.bukkit.Sound
import org.bukkit.entity.Creeper
import org.bukkit.entity.EntityType
import org.bukkit.entity.Player
import org.bukkit.entity.TNTPrimed
import org.bukkit.entity.Villager
import org.bukkit.metadata.FixedMetadataValue
import org.bukkit.plugin.java.JavaPlugin

object AirStrike {

    /**
     * Set only by init; reading either one earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var plugin: JavaPlugin
    private lateinit var server: Server

    fun init(server: Server, plugin: JavaPlugin) {
        this.server = server
        this.plugin = plugin
    }

    /**
     * Does nothing unless the player owns a flare; otherwise it alerts everyone, announces the
     * type and handles each owned flare.
     */
    fun callAirStrikes(player: Player) {
        if (DataManager.flares.isNotEmpty() && DataManager.flares.containsValue(player.uniqueId)) {
            // AIRSTRIKE INBOUND
            for (p in server.onlinePlayers) {
                p.playSound(p.location, Sound.BLOCK_ANVIL_LAND, 33.0f, 100000.0f)
            }

            // Stores defaults so the non-null assertions below cannot fail for a player who never
            // chose a power or a type.
            if (!DataManager.strikePowerSelections.keys.contains(player.uniqueId)) DataManager.strikePowerSelections[player.uniqueId] = 1

            if (!DataManager.strikeTypeSelections.keys.contains(player.uniqueId)) DataManager.strikeTypeSelections[player.uniqueId] = StrikeType.AIR

            val selection = DataManager.strikeTypeSelections[player.uniqueId]!!
            val strikePower = DataManager.strikePowerSelections[player.uniqueId]!!

            when(selection) {
                StrikeType.AIR -> server.broadcast(FontManager.format("<red>${player.name} is calling in an airstrike! Heads up!</red>"))
                StrikeType.CARPET -> server.broadcast(FontManager.format("<red>${player.name} is calling in a carpet bombing! Heads up!</red>"))
                StrikeType.CREEPER -> server.broadcast(FontManager.format("<red>${player.name} is calling in creeper rain! Heads up!</red>"))
            }

            // An explicit iterator lets matching flares be removed mid-loop without a
            // ConcurrentModificationException.
            val i = DataManager.flares.keys.iterator()
            val r = Random()

            while (i.hasNext()) {
                val strikeLocation = i.next()
                if (DataManager.flares[strikeLocation] == player.uniqueId) {
                    // The Block key still supplies the world and coordinates for the spawns below.
                    strikeLocation.setType(Material.AIR, true)
                    when (selection) {
                        // Spawns 3 villagers per power level, so power 2 gives 6. Each lands -5..5
                        // blocks away on x and z, and 3 to 150 blocks above the flare in steps of
                        // 3, with y capped at 255.
                        StrikeType.AIR -> for (x in 0 until 3 * strikePower) {
                            val strikeX = strikeLocation.x + (r.nextInt(11) - 5).toDouble()
                            var strikeY = strikeLocation.y + (r.nextInt(50) + 1).toDouble() * 3
                            if (strikeY >= 256)
                                strikeY = 255.0

                            val strikeZ = strikeLocation.z + (r.nextInt(11) - 5).toDouble()
                            val missileVillager = strikeLocation.world.spawnEntity(Location(strikeLocation.world, strikeX, strikeY, strikeZ), EntityType.VILLAGER) as Villager
                            missileVillager.setMetadata("missile_villager", FixedMetadataValue(plugin, "missile_villager"))
                        }
                        // Spawns 25 TNT per power level a fixed 30 blocks above the flare, spread
                        // -15..15 on x and z, with y capped at 255.
                        StrikeType.CARPET -> for (x in 0 until 25 * strikePower) {
                            val strikeX = strikeLocation.x + (r.nextInt(31) - 15).toDouble()
                            var strikeY =  (strikeLocation.y + 30).toDouble()
                            if (strikeY >= 256)
                                strikeY = 255.0
                            val strikeZ = strikeLocation.z + (r.nextInt(31) - 15).toDouble()
                            val carpetBomb = strikeLocation.world.spawnEntity(Location(strikeLocation.world, strikeX, strikeY, strikeZ), EntityType.PRIMED_TNT) as TNTPrimed
                            carpetBomb.fuseTicks = 200
                        }
                        StrikeType.CREEPER -> for (x in 0 until 5 * strikePower) {
                            // 0..5 minus 2.5 gives offsets -2.5 to 2.5, so creepers sit between
                            // whole blocks; 5 spawn per power level.
                            val strikeX = strikeLocation.x + (r.nextInt(6) - 2.5)
                            var strikeY = strikeLocation.y + (r.nextInt(50) + 1).toDouble() * 3
                            if (strikeY >= 256)
                                strikeY = 255.0
                            val strikeZ = strikeLocation.z + (r.nextInt(6) - 2.5)
                            val flyingCreeper = strikeLocation.world.spawnEntity(Location(strikeLocation.world, strikeX, strikeY, strikeZ), EntityType.CREEPER) as Creeper
                            flyingCreeper.setMetadata("flying_creeper", FixedMetadataValue(plugin, "flying_creeper"))
                        }
                    }

                    // Removes only this player's flare; flares owned by others stay until those
                    // players call their own strikes.
                    i.remove()
                }
            }
        }
    }
}
