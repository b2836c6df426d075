/*
 * Turns a player's placed flares into a strike. If the player owns at least one flare in
 * DataManager.flares, every online player hears an anvil sound and a chat broadcast names the
 * strike. Each of that player's flare blocks is then cleared and replaced by entities spawned
 * around it, whose kind and count come from the player's StrikeType and power selections. init
 * must run before callAirStrikes, because both lateinit fields are read there.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.complexitems

import com.lordetra.stickmansitemsrebuilt.utilities.data.DataManager
import com.lordetra.stickmansitemsrebuilt.utilities.enums.StrikeType
import com.lordetra.stickmansitemsrebuilt.utilities.helpers.FontManager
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
     * Set only by init; reading it before init throws UninitializedPropertyAccessException.
     */
    private lateinit var server: Server
    /**
     * Owner passed to FixedMetadataValue, so the tags on spawned villagers and creepers are
     * registered under this plugin.
     */
    private lateinit var plugin: JavaPlugin

    fun init(server: Server, plugin: JavaPlugin) {
        this.server = server
        this.plugin = plugin
    }

    fun callAirStrikes(player: Player) {
        // Returns early, with no sound or message, when no flare maps to this player's UUID; the
        // isEmpty check only skips the value scan on an empty map.
        if (DataManager.flares.isEmpty() || !DataManager.flares.containsValue(player.uniqueId)) {
            return
        }
        server.onlinePlayers.forEach { p ->
            p.playSound(
                p.location,
                Sound.BLOCK_ANVIL_LAND,
                33F,
                100000F
            )
        }
        // Missing selections default to power 1 and AIR and are written back into DataManager, so
        // the later !! reads cannot fail and later calls see the same defaults.
        if(!DataManager.strikePowerSelections.keys.contains(player.uniqueId)) {
            DataManager.strikePowerSelections[player.uniqueId] = 1
        }
        if(!DataManager.strikeTypeSelections.keys.contains(player.uniqueId)) {
            DataManager.strikeTypeSelections[player.uniqueId] =
                StrikeType.AIR
        }
        val selection: StrikeType = DataManager.strikeTypeSelections[player.uniqueId]!!
        val strikePower: Int = DataManager.strikePowerSelections[player.uniqueId]!!
        // Any other StrikeType value gets no broadcast here and spawns nothing below, yet its
        // flares are still cleared and removed.
        when (selection) {
            StrikeType.AIR -> server.broadcast(FontManager.format("<red>${player.name} is calling in an airstrike! Heads up!</red>"))
            StrikeType.CARPET -> server.broadcast(FontManager.format("<red>${player.name} is calling in a carpet bombing! Heads up!</red>"))
            StrikeType.CREEPER -> server.broadcast(FontManager.format("<red>${player.name} is calling in creeper rain! Heads up!</red>"))
			else -> {}
        }
        // An explicit iterator is used so that each consumed flare can be dropped mid-walk through
        // i.remove().
        val i = DataManager.flares.keys.iterator()
        val r = Random()
        while (i.hasNext()) {
            val strikeLocation = i.next()
            // Flares owned by other players are skipped and stay in the map.
            if (DataManager.flares[strikeLocation] == player.uniqueId) {
                strikeLocation.type = Material.AIR
                when (selection) {
                    // Villagers appear above the flare. The x and z offsets are -5..5 and the y
                    // offset is (1..50)*3, so 3..150 blocks up; power 2 gives 6 villagers. Heights
                    // of 256 or more are clamped to 255.
                    StrikeType.AIR -> for (strike in 0 until strikePower * 3) {
                        val strikeX =
                            strikeLocation.x.toDouble() + (r.nextInt(11) - 5).toDouble()
                        var strikeY = strikeLocation.y.toDouble() + (r.nextInt(50) + 1).toDouble() * 3
                        if (strikeY >= 256) strikeY = 255.0
                        val strikeZ =
                            strikeLocation.z.toDouble() + (r.nextInt(11) - 5).toDouble()
                        val baby = strikeLocation.world.spawnEntity(
                            Location(
                                strikeLocation.world,
                                strikeX,
                                strikeY,
                                strikeZ
                            ),
                            EntityType.VILLAGER
                        ) as Villager
                        // Tags the villager under the key missile_villager with this plugin as
                        // owner, so other code can tell it from ordinary villagers.
                        baby.setMetadata(
                            "missile_villager",
                            FixedMetadataValue(plugin, "missile_villager")
                        )
                    }
                    // Spreads power*25 primed TNT over a 31x31 area (offsets -15..15) exactly 30
                    // blocks above the flare, each with a 200-tick fuse; power 1 gives 25 bombs.
                    StrikeType.CARPET -> for (strike in 0 until strikePower * 25) {
                        val strikeX = strikeLocation.x.toDouble() + (r.nextInt(31) - 15)
                        var strikeY = (strikeLocation.y + 30).toDouble()
                        if (strikeY >= 256) strikeY = 255.0
                        val strikeZ = strikeLocation.z.toDouble() + (r.nextInt(31) - 15)
                        val bomb = strikeLocation.world.spawnEntity(
                            Location(
                                strikeLocation.world,
                                strikeX,
                                strikeY,
                                strikeZ
                            ), EntityType.PRIMED_TNT
                        ) as TNTPrimed
                        bomb.fuseTicks = 200
                    }
                    // Creepers get half-block offsets: nextInt(6) - 2.5 yields -2.5, -1.5, ...,
                    // 2.5. Each one lands at the centre of one of six block columns, from x-3 to
                    // x+2 of the flare. Height uses the same 3..150 range as AIR, and power 1
                    // gives 5 creepers.
                    StrikeType.CREEPER -> for (strike in 0 until strikePower * 5) {
                        val strikeX = strikeLocation.x + (r.nextInt(6) - 2.50)
                        var strikeY = strikeLocation.y.toDouble() + (r.nextInt(50) + 1).toDouble() * 3
                        if (strikeY >= 256) strikeY = 255.0
                        val strikeZ = strikeLocation.z + (r.nextInt(6) - 2.50)
                        val bomber = strikeLocation.world.spawnEntity(
                            Location(
                                strikeLocation.world,
                                strikeX,
                                strikeY,
                                strikeZ
                            ), EntityType.CREEPER
                        ) as Creeper
                        // The flying_creeper tag marks these creepers the same way
                        // missile_villager marks the villagers.
                        bomber.setMetadata(
                            "flying_creeper",
                            FixedMetadataValue(plugin, "flying_creeper")
                        )
                    }
					else -> {}
                }
                // Removes only the flare just struck, once per owned flare, after its entities are
                // spawned.
                i.remove()
            }
        }
    }
}
