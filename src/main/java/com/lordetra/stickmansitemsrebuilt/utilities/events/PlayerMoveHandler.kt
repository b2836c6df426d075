package com.lordetra.stickmansitemsrebuilt.utilities.events

import com.lordetra.stickmansitemsrebuilt.utilities.data.DataManager

import java.util.Random

import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.Particle
import org.bukkit.Server
import org.bukkit.World
import org.bukkit.block.Biome
import org.bukkit.block.BlockFace
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.player.PlayerMoveEvent
import org.bukkit.plugin.java.JavaPlugin

/**
 * init must run before any move event, because config is read from the lateinit plugin on every
 * move.
 */
object PlayerMoveHandler: Listener {
    private lateinit var server: Server
    private lateinit var plugin: JavaPlugin

    fun init(server: Server, plugin: JavaPlugin) {
        this.server = server
        this.plugin = plugin
        server.pluginManager.registerEvents(this, plugin)
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    fun playerMove(event: PlayerMoveEvent) {
        val player = event.player
        // smoking players are surrounded by a large smoke cloud
        // it's visible to everybody
        if (DataManager.smoking.contains(player.uniqueId)) {
            // This fires on every move event, 500 particles each time, with zero offset and speed
            // 0.5.
            player.world.spawnParticle(Particle.SMOKE_LARGE, player.location, 500, 0.0, 0.0, 0.0, 0.5)
        }

        // players who step on a landmine set it off
        val steppedOn = player.location.block.getRelative(BlockFace.DOWN) // get the block directly below the player
        // The block under the feet is looked up even when both features are disabled.
        if (plugin.config.getBoolean("landmines-enabled")) {
            if (DataManager.landmines.containsKey(steppedOn)) {
                // The block is cleared first, and the map entry is removed after the blast. This
                // keeps the next move event from firing the same mine again.
                steppedOn.type = Material.AIR // the landmine explodes and is destroyed
                player.world.createExplosion(player.location, 10F)
                DataManager.landmines.remove(steppedOn)
            }
        }

        // players who step on a fall through block fall through
        if (plugin.config.getBoolean("fall-through-block-enabled")) {
            if (DataManager.fallThroughBlocks.containsKey(steppedOn)) {
                // The target is the block corner three blocks down. It is not centred, and yaw and
                // pitch reset to 0 because the Location is built without them.
                player.teleport(Location(player.world, player.location.blockX.toDouble(),player.location.blockY.toDouble()-3, player.location.blockZ.toDouble()))
            }
        }

        // Chaos blocks in the end are a good source of random items
        // They are not farmable because the only way to tell one from a regular end stone is to break it
        if (plugin.config.getBoolean("chaos-blocks-enabled")) {
            // Only End worlds are scanned. Every loaded chunk there is checked against endChunks
            // on each move.
            if (player.world.environment == World.Environment.THE_END) { // chaos blocks can be found in the end
                // get all loaded chunks in the world
                player.world.loadedChunks.forEach { chunk ->
                    if (!DataManager.endChunks.contains(chunk)) {
                        // found chunk that has not been inspected before
                        // mark chunk as inspected so that it never happens again on this chunk
                        DataManager.endChunks.add(chunk)

                        // select random chaos blocks from end highland chunks
                        val r = Random()

                        // Chunk -2 maps to x -32..-17. Chunk 3 maps to 48..63.
                        val starterX = chunk.x * 16 // convert chunk x coordinate to global x coordinate
                        val starterZ = chunk.z * 16 // convert chunk z coordinate to global z coordinate
                        for (x in starterX..starterX+15) {
                            for (z in starterZ..starterZ+15) {
                                // Only y 0..127 is scanned, so blocks above 127 are never chosen.
                                // A new chunk costs 16*16*128 = 32768 block lookups inside this
                                // move event.
                                for (y in 0..127) {
                                    val block = chunk.world.getBlockAt(x, y, z)
                                    if (block.biome == Biome.END_HIGHLANDS) {
                                        val below = block.type
                                        if (below == Material.END_STONE) {
                                            val blockAbove = block.world.getBlockAt(x, y+1, z).type
                                            if (blockAbove == Material.AIR) {
                                                // exposed end stone: roll against 1 in 2000
                                                val chance = r.nextInt(2000)+1
                                                // nextInt(2000)+1 is 1..2000 and one value matches,
                                                // so exposed end stone has a 1 in 2000 chance.
                                                if (chance == 500) {
                                                    // bingo, select this chaos block
                                                    DataManager.chaosBlocks.add(chunk.world.getBlockAt(x, y, z))
                                                }
                                            } else {
                                                // Covered end stone rolls 1 in 1000, twice as likely
                                                // as exposed stone.
                                                val chance = r.nextInt(1000)+1
                                                if (chance == 375) {
                                                    // bingo, select this chaos block
                                                    DataManager.chaosBlocks.add(chunk.world.getBlockAt(x, y, z))
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
