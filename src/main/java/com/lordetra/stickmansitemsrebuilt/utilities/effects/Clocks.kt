/*
 * Runs the plugin's recurring effects as two repeating synchronous tasks on the server scheduler,
 * one every tick and one every five ticks. Each task reads the shared collections in DataManager
 * and the plugin config, then spawns particles, plays sounds, changes block types or calls
 * RadiationHandler.irradiatePlayer. init must run before begin, because the lazy task properties
 * read server, plugin and r when they are first accessed. Calling begin again schedules nothing
 * new, since each lazy value is computed only once.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.effects

import com.lordetra.stickmansitemsrebuilt.utilities.complexitems.RadiationHandler
import com.lordetra.stickmansitemsrebuilt.utilities.data.DataManager
import org.bukkit.Material
import org.bukkit.Particle
import org.bukkit.Server
import org.bukkit.Sound
import org.bukkit.block.Block
import org.bukkit.block.BlockFace
import org.bukkit.plugin.java.JavaPlugin
import org.bukkit.potion.PotionEffectType
import java.util.Random

object Clocks {

    /**
     * These fields are set by init, and reading any of them before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var server: Server
    lateinit var plugin: JavaPlugin
    /**
     * One shared random source for every chance roll in both tasks.
     */
    lateinit var r: Random

    /**
     * Calling this again replaces the fields but does not reschedule tasks that were already
     * created.
     */
    fun init(server: Server, plugin: JavaPlugin) {
        this.server = server
        this.plugin = plugin
        this.r = Random()
    }

    // Reading the lazy properties schedules the repeating tasks
    fun begin() {
        allTick
        quarterSecond
    }

    /**
     * Holds the task id returned by scheduleSyncRepeatingTask. Delay 0 and period 1 make the body
     * start at once and then run on the main thread every server tick.
     */
    private val allTick: Int by lazy {
        server.scheduler.scheduleSyncRepeatingTask(
            plugin, {

                // An arrow is struck by lightning on every tick for as long as it stays in the
                // set.
                if (DataManager.lightningArrows.isNotEmpty()) {
                    for (arrow in DataManager.lightningArrows) {
                        arrow.world.strikeLightning(arrow.location)
                    }
                }

                if (DataManager.grenades.isNotEmpty()) {
                    for (grenade in DataManager.grenades) {
                        // Five flame particles with zero offset and zero speed mark each tracked
                        // grenade's current position.
                        grenade.world.spawnParticle(Particle.FLAME,grenade.location,5,
                            0.0,0.0,0.0,0.0)
                    }
                }

                if (DataManager.smokeGrenades.isNotEmpty()) {
                    for (smokeGrenade in DataManager.smokeGrenades) {
                        smokeGrenade.world.spawnParticle(Particle.SMOKE_NORMAL,smokeGrenade.location,5,
                            0.0,0.0,0.0,
                            0.0)
                    }
                }

                for (player in server.onlinePlayers) {
                    // Irradiated players are passed to irradiatePlayer only while they have no
                    // wither effect.
                    if (DataManager.irradiatedPlayers.contains(player.uniqueId) &&
                        !player.hasPotionEffect(PotionEffectType.WITHER))
                    {
                        RadiationHandler.irradiatePlayer(player)
                    }

                    if (DataManager.irradiatedPlayers.contains(player.uniqueId)) {
                        // nextInt(10) + 1 gives 1..10, so the click pair plays on about one tick
                        // in ten, roughly twice a second at 20 ticks per second.
                        val x = r.nextInt(10) + 1
                        if (x == 1) {
                            // Two clicks play together, at pitches 0.68 and 0.69.
                            player.playSound(player.location, Sound.BLOCK_TRIPWIRE_CLICK_ON,1F,0.68F)
                            player.playSound(player.location, Sound.BLOCK_TRIPWIRE_CLICK_ON,1F,0.69F)
                        }
                    }

                    // The block under the player's feet is the key used for the warning and
                    // irradiated block map lookups.
                    val steppedBlock: Block = player.location.block.getRelative(BlockFace.DOWN)

                    if (DataManager.warningBlocks.isNotEmpty()) {
                        if (DataManager.warningBlocks.containsKey(steppedBlock)) {
                            // The roll gives 1..7, so the click pair plays with a one in seven
                            // chance per tick.
                            val x = r.nextInt(7) + 1
                            if (x == 1) {
                                player.playSound(player.location, Sound.BLOCK_TRIPWIRE_CLICK_ON,1F,0.68F)
                                player.playSound(player.location, Sound.BLOCK_TRIPWIRE_CLICK_ON,1F,0.69F)
                            }
                        }
                    }

                    if (DataManager.irradiatedBlocks.isNotEmpty()) {
                        if (DataManager.irradiatedBlocks.containsKey(steppedBlock)) {
                            // The sound has a one in three chance, but irradiation below is
                            // applied on every tick the player stands on this block, whatever the
                            // roll.
                            val x = r.nextInt(3) + 1
                            if (x == 1) {
                                player.playSound(player.location, Sound.BLOCK_TRIPWIRE_CLICK_ON,1F,0.68F)
                                player.playSound(player.location, Sound.BLOCK_TRIPWIRE_CLICK_ON,1F,0.69F)
                            }
                            RadiationHandler.irradiatePlayer(player)
                        }
                    }
                }

                // The config is read on every tick, so this flag is checked again each time.
                // getBoolean returns false when the key is missing.
                if (plugin.config.getBoolean("chaos-blocks-enabled")) {
                    if (DataManager.chaosBlocks.isNotEmpty()) {
                        for (block in DataManager.chaosBlocks) {
                            // nextInt(16) yields 0..15, and each value maps to one wool colour,
                            // for example 13 gives red wool.
                            val color = r.nextInt(16)
                            val woolType =
                                when (color) {
                                    0 -> Material.BLACK_WOOL
                                    1 -> Material.BLUE_WOOL
                                    2 -> Material.BROWN_WOOL
                                    3 -> Material.CYAN_WOOL
                                    4 -> Material.GRAY_WOOL
                                    5 -> Material.GREEN_WOOL
                                    6 -> Material.LIGHT_BLUE_WOOL
                                    7 -> Material.LIGHT_GRAY_WOOL
                                    8 -> Material.LIME_WOOL
                                    9 -> Material.MAGENTA_WOOL
                                    10 -> Material.ORANGE_WOOL
                                    11 -> Material.PINK_WOOL
                                    12 -> Material.PURPLE_WOOL
                                    13 -> Material.RED_WOOL
                                    14 -> Material.YELLOW_WOOL
                                    15 -> Material.WHITE_WOOL
                                    else -> Material.WHITE_WOOL
                                }

                            // Every chaos block is recoloured on every tick, so it can change up
                            // to 20 times a second.
                            block.type = woolType
                        }

                    }
                }

            }, 0, 1
        )

    }

    /**
     * A period of 5 ticks runs this body four times a second.
     */
    private val quarterSecond: Int by lazy {
        server.scheduler.scheduleSyncRepeatingTask(
            plugin, {
                if (plugin.config.getBoolean("nuclear-fallout")) {
                    if (DataManager.irradiatedBlocks.isNotEmpty()) {
                        for (block in DataManager.irradiatedBlocks.keys) {
                            // low-end-fallout lowers the smoke chance. Passing rolls are 5 of 200
                            // (2.5%) per block per run here, against 5 of 50 (10%) in the other
                            // branch.
                            if (plugin.config.getBoolean("low-end-fallout")) {
                                val displaySmoke = r.nextInt(200) + 1
                                if (displaySmoke <= 5) {
                                    // Five smoke particles with no spread and a speed of 0.25
                                    // appear at the block above the irradiated one.
                                    block.world.spawnParticle(
                                        Particle.SMOKE_NORMAL,
                                        block.getRelative(BlockFace.UP).location,
                                        5,
                                        0.0, 0.0, 0.0,
                                        0.25
                                    )
                                }
                            } else {
                                val displaySmoke = r.nextInt(50) + 1
                                if (displaySmoke <= 5) {
                                    block.world.spawnParticle(
                                        Particle.SMOKE_NORMAL,
                                        block.getRelative(BlockFace.UP).location,
                                        5,
                                        0.0, 0.0, 0.0,
                                        0.25
                                    )
                                }
                            }
                        }
                    }
                }

            },
            0,5
        )
    }
}
