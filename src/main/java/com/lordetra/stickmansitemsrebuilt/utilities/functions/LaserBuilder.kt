/*
 * Fires a straight beam from the player's eye a tenth of a block at a time, drawing particles at
 * each step, and can break blocks and kill living entities near each step before reporting the
 * kill count. All state lives inside one call except the server handle, which init must set before
 * a deadly shot hits a target, because the death event is sent through it.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.functions

import com.lordetra.stickmansitemsrebuilt.utilities.data.ItemManager
import org.bukkit.GameMode
import org.bukkit.Material
import org.bukkit.Particle
import org.bukkit.Server
import org.bukkit.Sound
import org.bukkit.entity.ArmorStand
import org.bukkit.entity.Entity
import org.bukkit.entity.EntityType
import org.bukkit.entity.LivingEntity
import org.bukkit.entity.Player
import org.bukkit.event.entity.EntityDeathEvent
import org.bukkit.inventory.ItemStack

object LaserBuilder {
    /**
     * Set once by init; reading it before then throws.
     */
    private lateinit var server: Server

    fun init(server: Server) {
        this.server = server
    }

    fun shootLaser(
        player: Player,
        breakBlocks: Boolean,
        deadly: Boolean,
        particle: Particle,
        data:
        Particle.DustOptions?,
        sound: Sound,
        volume: Float,
        pitch: Float,
        distanceArg: Int,
        speed: Float,
        amount: Int
    ) {
        // The beam advances a tenth of a block per step
        val distance = distanceArg * 10
        val vector = player.eyeLocation.direction.normalize()
        var location = player.eyeLocation
        player.world.playSound(location, sound, volume, pitch)
        val killed = ArrayList<Entity>()
        // Counts the steps left. The check runs before each step, so distanceArg 3 gives count 30
        // down to 0, which is 31 steps or 3.1 blocks.
        var count = distance

        // Ends at the first occluding block. A block broken in an earlier step no longer occludes,
        // so a block-breaking beam keeps going.
        while (!location.block.blockData.material.isOccluding) {
            if (count < 0) break
            location = location.add(vector.x / 10, vector.y / 10, vector.z / 10)

            if (data != null) {
                player.world.spawnParticle(particle, location, amount, 0.0, 0.0, 0.0, speed.toDouble(), data)
            } else {
                player.world.spawnParticle(particle, location, amount, 0.0, 0.0, 0.0, speed.toDouble())
            }

            count--

            if (breakBlocks) {
                if (location.block.type.isBlock && location.block.type != Material.BEDROCK) {
                    location.block.breakNaturally()
                }
            }

            if (deadly) {
                // A hidden, gravity-free stand marks this step so that its nearby-entity search
                // finds targets in a 2-block box around it. The stand is removed after each step.
                val stand = player.world.spawnEntity(location, EntityType.ARMOR_STAND) as ArmorStand
                stand.isVisible = false
                stand.setGravity(false)
                stand.customName(FontManager.format("GetStand"))
                val ashes = ArrayList<ItemStack>()
                ashes.add(ItemStack(ItemManager.ash()))
                for (entity in stand.getNearbyEntities(2.0, 2.0, 2.0)) {
                    // The killed list keeps an entity found again at a later step from being
                    // killed or counted twice.
                    if (entity is LivingEntity && entity !is ArmorStand && entity != player && !killed.contains(entity) && entity.type != EntityType.WITHER && entity.type != EntityType.ENDER_DRAGON) {
                        killed.add(entity)
                        // Hitting a creative or spectator player ends the whole shot at once, and
                        // no kill message is sent.
                        if (entity is Player && (entity.gameMode == GameMode.CREATIVE || entity.gameMode == GameMode.SPECTATOR)) {
                            stand.remove()
                            return
                        } else {
                            entity.health = 0.0
                            // The ash item is passed as the death event's drop list.
                            server.pluginManager.callEvent(EntityDeathEvent(entity, ashes))
                        }
                    }
                }
                stand.remove()
            }
        }
        if (deadly) {
            // With zero kills the message still appears, as "0 KILLS!".
            if (killed.size == 1) {
                player.sendMessage(FontManager.format("<red>1 KILL!</red>"))
            } else {
                player.sendMessage(FontManager.format("<red>${killed.size} KILLS!</red>"))
            }
        }
    }
}
