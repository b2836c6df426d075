/*
 * Removes placed devices from the shared DataManager registries, either one clicked block or
 * everything one player owns. Each registry maps a block to its owner's UUID. defuseBlock finds
 * the first registry holding the block, drops that entry, tells the owner if they are online and
 * confirms to the defusing player. defuseAll instead walks every registry and removes each entry
 * owned by the player, setting most kinds of block to air. init must run before defuseBlock,
 * because the owner lookup uses the stored Server.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.complexitems

import com.lordetra.stickmansitemsrebuilt.utilities.data.DataManager
import com.lordetra.stickmansitemsrebuilt.utilities.helpers.FontManager
import com.lordetra.stickmansitemsrebuilt.utilities.helpers.NukeManager
import org.bukkit.Material
import org.bukkit.Server
import org.bukkit.block.Block
import org.bukkit.entity.Player
import java.util.UUID

object Defuser {
    /**
     * Set only by init, and reading it before then throws, so defuseBlock depends on init having
     * run; defuseAll never reads it.
     */
    private lateinit var server: Server

    fun init(server: Server) {
        this.server = server
    }

    /**
     * The branches are tested in order and only the first match runs, so a block registered in two
     * maps is handled by whichever branch comes first here. In the single-block branches only the
     * registry entry is removed; the block itself stays in the world with its current material.
     */
    fun defuseBlock(blockToDefuse: Block, player: Player) {
        when {
            DataManager.landmines.containsKey(blockToDefuse) -> {
                // The cast is reached only after containsKey passed, so the key has an entry.
                // getPlayer returns null when the owner is offline, which skips the notice.
                val owner = server.getPlayer(DataManager.landmines[blockToDefuse] as UUID)
                if (owner != null && owner in server.onlinePlayers) {
                    owner.sendMessage(FontManager.format("<red>Landmine at ${blockToDefuse.location} defused!</red>"))
                }
                DataManager.landmines.remove(blockToDefuse)
                player.sendMessage(FontManager.format("<green>Landmine defused successfully.</green>"))
            }

            DataManager.tnt.containsKey(blockToDefuse) -> {
                val owner = server.getPlayer(DataManager.tnt[blockToDefuse] as UUID)
                if (owner != null && owner in server.onlinePlayers) {
                    owner.sendMessage(FontManager.format("<red>TNT at ${blockToDefuse.location} defused!</red>"))
                }
                DataManager.tnt.remove(blockToDefuse)
                player.sendMessage(FontManager.format("<green>TNT defused successfully.</green>"))
            }

            DataManager.plasticExplosives.containsKey(blockToDefuse) -> {
                val owner = server.getPlayer(DataManager.plasticExplosives[blockToDefuse] as UUID)
                if (owner != null && owner in server.onlinePlayers) {
                    owner.sendMessage(FontManager.format("<red>Plastic explosives at ${blockToDefuse.location} " +
                            "defused!</red>"))
                }
                DataManager.plasticExplosives.remove(blockToDefuse)
                player.sendMessage(FontManager.format("<green>Plastic explosives defused successfully.</green>"))
            }

            DataManager.nukePieces.containsKey(blockToDefuse) -> {
                val owner = server.getPlayer(DataManager.nukePieces[blockToDefuse] as UUID)
                if (owner != null && owner in server.onlinePlayers) {
                    owner.sendMessage(FontManager.format("<red>Nuke piece at ${blockToDefuse.location} defused!</red>"))
                }
                DataManager.nukePieces.remove(blockToDefuse)
                // Defusing a nuke piece irradiates the player doing it
                RadiationHandler.irradiatePlayer(player)
                player.sendMessage(FontManager.format("<green>Nuke piece defused successfully.</green>"))
            }

            // A completed nuke is never removed here: the player is irradiated and told to target
            // the core, so clicking any non-core part of a finished nuke leaves it registered.
            DataManager.completedNukes.contains(blockToDefuse) -> {
                RadiationHandler.irradiatePlayer(player)
                player.sendMessage(FontManager.format("<red>You must defuse a nuke from the core!</red>"))
            }

            // The core branch hands all teardown to NukeManager and sends the defusing player no
            // confirmation of its own.
            DataManager.nukeCores.containsKey(blockToDefuse) -> NukeManager.destroyNuke(blockToDefuse)

            DataManager.incendiaries.containsKey(blockToDefuse) -> {
                val owner = server.getPlayer(DataManager.incendiaries[blockToDefuse] as UUID)
                if (owner != null && owner in server.onlinePlayers) {
                    owner.sendMessage(FontManager.format("<red>Incendiary at ${blockToDefuse.location} defused!</red>"))
                }
                DataManager.incendiaries.remove(blockToDefuse)
                player.sendMessage(FontManager.format("<green>Incendiary defused successfully.</green>"))
            }

            DataManager.waterBombs.containsKey(blockToDefuse) -> {
                val owner = server.getPlayer(DataManager.waterBombs[blockToDefuse] as UUID)
                if (owner != null && owner in server.onlinePlayers) {
                    owner.sendMessage(FontManager.format("<red>Water bomb at ${blockToDefuse.location} defused!</red>"))
                }
                DataManager.waterBombs.remove(blockToDefuse)
                player.sendMessage(FontManager.format("<green>Water bomb defused successfully.</green>"))
            }

            DataManager.fallThroughBlocks.containsKey(blockToDefuse) -> {
                val owner = server.getPlayer(DataManager.fallThroughBlocks[blockToDefuse] as UUID)
                if (owner != null && owner in server.onlinePlayers) {
                    owner.sendMessage(FontManager.format("<red>Fall-through block at ${blockToDefuse.location} " +
                            "defused!</red>"))
                }
                DataManager.fallThroughBlocks.remove(blockToDefuse)
                player.sendMessage(FontManager.format("<green>Fall-through block defused successfully.</green>"))
            }

            DataManager.forceBombs.containsKey(blockToDefuse) -> {
                val owner = server.getPlayer(DataManager.forceBombs[blockToDefuse] as UUID)
                if (owner != null && owner in server.onlinePlayers) {
                    owner.sendMessage(FontManager.format("<red>Force bomb at ${blockToDefuse.location} defused!</red>"))
                }
                DataManager.forceBombs.remove(blockToDefuse)
                player.sendMessage(FontManager.format("<green>Defused successfully.</green>"))
            }

            else -> {
                // Reached when the block is in none of the registries; the message points the
                // player to the defuse-all mode.
                player.sendMessage(FontManager.format("That block cannot be defused. Did you mean to run" +
                        " a defuse-all? Left click to change modes."))
            }
        }
    }

    /**
     * Runs one clearing pass per registry, matching entries whose owner UUID equals the player's.
     * Landmines and fall-through blocks lose only their entries, and nukes go through NukeManager.
     * TNT, plastic explosives, incendiaries, water bombs and force bombs also have their block set
     * to air. The final message is sent even when the player owned nothing.
     */
    fun defuseAll(player: Player) {
        clearPlayerMines(player)
        clearPlayerTnt(player)
        clearPlayerPlasticExplosives(player)
        clearPlayerNukes(player)
        clearPlayerIncendiaries(player)
        clearPlayerWaterBombs(player)
        clearPlayerFallThroughBlocks(player)
        clearPlayerForceBombs(player)
        player.sendMessage(FontManager.format("<red>Cleared all explosives placed by you!</red>"))
    }

    /*
    Entries are removed through the key iterator, since a map can't be modified while iterating over its keys
     */
    @Suppress("DuplicatedCode")
    private fun clearPlayerMines(player: Player) {
        // Example: with entries A owned by this player and B owned by another, only A is removed,
        // and both blocks keep their material.
        val i = DataManager.landmines.keys.iterator()
        while (i.hasNext()) {
            if (DataManager.landmines[i.next()] == player.uniqueId) {
                i.remove()
            }
        }
    }

    private fun clearPlayerTnt(player: Player) {
        val i = DataManager.tnt.keys.iterator()
        while (i.hasNext()) {
            val bomb = i.next()
            if (DataManager.tnt[bomb] == player.uniqueId) {
                // The block is set to air before its entry is dropped, so the placed TNT
                // disappears together with its registration.
                bomb.type = Material.AIR
                i.remove()
            }
        }
    }

    private fun clearPlayerPlasticExplosives(player: Player) {
        val i = DataManager.plasticExplosives.keys.iterator()
        while (i.hasNext()) {
            val explosive = i.next()
            if (DataManager.plasticExplosives[explosive] == player.uniqueId) {
                explosive.type = Material.AIR
                i.remove()
            }
        }
    }

    private fun clearPlayerNukes(player: Player) {
        // toList takes a snapshot of the keys, so the loop stays valid if destroyNuke changes
        // nukeCores. The owner check still reads the live map, so a core already gone reads null
        // and is skipped.
        val i = DataManager.nukeCores.keys.toList().iterator()
        while (i.hasNext()) {
            val nuke = i.next()
            if (DataManager.nukeCores[nuke] == player.uniqueId) {
                NukeManager.destroyNuke(nuke)
            }
        }
    }

    private fun clearPlayerIncendiaries(player: Player) {
        val i = DataManager.incendiaries.keys.iterator()
        while (i.hasNext()) {
            val incendiary = i.next()
            if (DataManager.incendiaries[incendiary] == player.uniqueId) {
                incendiary.type = Material.AIR
                i.remove()
            }
        }
    }

    private fun clearPlayerWaterBombs(player: Player) {
        val i = DataManager.waterBombs.keys.iterator()
        while (i.hasNext()) {
            val bomb = i.next()
            if (DataManager.waterBombs[bomb] == player.uniqueId) {
                bomb.type = Material.AIR
                i.remove()
            }
        }
    }

    @Suppress("DuplicatedCode")
    private fun clearPlayerFallThroughBlocks(player: Player) {
        val i = DataManager.fallThroughBlocks.keys.iterator()
        while (i.hasNext()) {
            // Like landmines, fall-through blocks are only unregistered; nothing in the world is
            // changed.
            if (DataManager.fallThroughBlocks[i.next()] == player.uniqueId) {
                i.remove()
            }
        }
    }

    private fun clearPlayerForceBombs(player: Player) {
        val i = DataManager.forceBombs.keys.iterator()
        while (i.hasNext()) {
            val bomb = i.next()
            if (DataManager.forceBombs[bomb] == player.uniqueId) {
                bomb.type = Material.AIR
                i.remove()
            }
        }
    }
}
