/*
 * Sets off every device a given player owns across the DataManager registries and removes each
 * from its registry as it goes. detonateAll runs one pass per kind in a fixed order. Simple
 * charges get an explosion of a fixed power, while incendiaries, water bombs, force bombs and
 * nukes hand the effect to Explosions. init must supply the configuration before any nuke is
 * detonated, since the nuclear effect flags are read from it at that moment.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.complexitems

import com.lordetra.stickmansitemsrebuilt.utilities.data.DataManager
import com.lordetra.stickmansitemsrebuilt.utilities.helpers.NukeManager
import org.bukkit.Material
import org.bukkit.block.Block
import org.bukkit.configuration.file.FileConfiguration
import org.bukkit.entity.Player

object Detonator {
    /**
     * Read only by detonateNukes; if it is left unset, that method throws as soon as the player
     * owns a core.
     */
    private lateinit var config: FileConfiguration

    fun init(config: FileConfiguration) {
        this.config = config
    }

    /**
     * Passes run in this order, so for example all of the player's landmines go off before any of
     * their TNT. Fall-through blocks have no pass here and stay registered.
     */
    fun detonateAll(player: Player) {
        detonateMines(player)
        detonateTnt(player)
        detonatePlasticExplosives(player)
        detonateNukes(player)
        detonateIncendiaries(player)
        detonateWaterBombs(player)
        detonateForceBombs(player)
    }

    // Immediately make explosion
    @Suppress("DuplicatedCode")
    private fun detonateMines(player: Player) {
        // The emptiness check only skips creating an iterator, since an empty map would loop zero
        // times anyway.
        if (DataManager.landmines.isNotEmpty()) {
            val i = DataManager.landmines.keys.iterator()
            while (i.hasNext()) {
                val boom = i.next()
                if (DataManager.landmines[boom] == player.uniqueId) {
                    // The block is cleared to air before the explosion is created at its location.
                    // The power is 10 here, against 4 for TNT and 20 for plastic explosives.
                    boom.type = Material.AIR
                    boom.world.createExplosion(boom.location, 10f)
                    i.remove()
                }
            }
        }
    }

    private fun detonateTnt(player: Player) {
        if (DataManager.tnt.isNotEmpty()) {
            val i = DataManager.tnt.keys.iterator()
            while (i.hasNext()) {
                val boom = i.next()
                if (DataManager.tnt[boom] == player.uniqueId) {
                    boom.type = Material.AIR
                    // Power 4 matches a vanilla TNT blast.
                    boom.world.createExplosion(boom.location, 4f)
                    i.remove()
                }
            }
        }
    }

    private fun detonatePlasticExplosives(player: Player) {
        if (DataManager.plasticExplosives.isNotEmpty()) {
            val i = DataManager.plasticExplosives.keys.iterator()
            while (i.hasNext()) {
                val boom = i.next()
                if (DataManager.plasticExplosives[boom] == player.uniqueId) {
                    boom.type = Material.AIR
                    boom.world.createExplosion(boom.location, 20f)
                    i.remove()
                }
            }
        }
    }

    private fun detonateNukes(player: Player) {
        if (DataManager.nukeCores.isNotEmpty()) {
            // A snapshot of the keys, as in the defuser, lets destroyNuke run mid-loop. The entry
            // is not removed through this iterator.
            val i = DataManager.nukeCores.keys.toList().iterator()
            while (i.hasNext()) {
                val boom = i.next()
                if (DataManager.nukeCores[boom] == player.uniqueId) {
                    NukeManager.destroyNuke(boom)
                    // The four flags are reread for every nuke and passed positionally as fires,
                    // melting, searing and fallout, so reordering them changes which config key
                    // controls which effect.
                    val nuclearFires = config.getBoolean("nuclear-fires")
                    val nuclearMelt = config.getBoolean("nuclear-melting")
                    val nuclearSear = config.getBoolean("nuclear-searing")
                    val nuclearFallout = config.getBoolean("nuclear-fallout")
                    // Runs after destroyNuke, with the same core block.
                    Explosions.nuclearExplosion(boom, nuclearFires, nuclearMelt, nuclearSear, nuclearFallout)
                }
            }
        }
    }

    private fun detonateIncendiaries(player: Player) {
        if (DataManager.incendiaries.isNotEmpty()) {
            val i = DataManager.incendiaries.keys.iterator()
            while (i.hasNext()) {
                val boom = i.next()
                if (DataManager.incendiaries[boom] == player.uniqueId) {
                    // The block is not changed here; what happens to it is left to Explosions.
                    Explosions.incendiaryExplosion(boom)
                    i.remove()
                }
            }
        }
    }

    private fun detonateWaterBombs(player: Player) {
        if (DataManager.waterBombs.isNotEmpty()) {
            val i = DataManager.waterBombs.keys.iterator()
            while (i.hasNext()) {
                val boom = i.next()
                if (DataManager.waterBombs[boom] == player.uniqueId) {
                    Explosions.waterBombExplosion(boom)
                    i.remove()
                }
            }
        }
    }

    private fun detonateForceBombs(player: Player) {
        if (DataManager.forceBombs.isNotEmpty()) {
            val i = DataManager.forceBombs.keys.iterator()
            while (i.hasNext()) {
                val boom = i.next()
                if (DataManager.forceBombs[boom] == player.uniqueId) {
                    // Both numeric arguments are fixed, so every force bomb gets the same values.
                    Explosions.forceBombExplosion(boom, 10, 10.0)
                    i.remove()
                }
            }
        }
    }
}
