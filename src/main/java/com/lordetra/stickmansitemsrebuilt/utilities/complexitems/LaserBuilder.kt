/*
 * Fires a particle beam from a player's eyes in tenth-of-a-block steps until it meets an occluding
 * block or uses up its step budget. Each step can break blocks and, when deadly, kill nearby
 * living entities, dropping ash where they stood and telling the shooter how many died. init must
 * run before a deadly shot, because that path reads the stored server to fire death events.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.complexitems

import com.lordetra.stickmansitemsrebuilt.utilities.data.ItemManager
import com.lordetra.stickmansitemsrebuilt.utilities.helpers.FontManager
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

    private lateinit var server: Server

    fun init(server: Server) {
        this.server = server
    }

    fun shootLaser(
        player: Player,
        breakBlocks: Boolean,
        deadly: Boolean,
        particle: Particle,
        data: Particle.DustOptions?,
        sound: Sound,
        volume: Float,
        pitch: Float,
        distanceArg: Int,
        speed: Float,
        amount: Int
    ) {
        // Each unit of distanceArg gives ten steps, and the loop runs while distance is at least
        // 0, so distanceArg 5 gives 51 steps, about 5.1 blocks.
        var distance = distanceArg * 10
        val vector = player.eyeLocation.direction.normalize()

        var location = player.eyeLocation

        player.world.playSound(location, sound, volume, pitch)

        val killed = ArrayList<Entity>()

        while (!location.block.blockData.material.isOccluding && distance >= 0) {
            // add changes location in place, so every step moves it by one tenth of the unit
            // direction vector.
            location = location.add(vector.x / 10, vector.y / 10, vector.z / 10)

            if (data != null) {
                player.world.spawnParticle(particle, location, amount, 0.0, 0.0, 0.0, speed.toDouble(), data)
            } else {
                player.world.spawnParticle(particle, location, amount, 0.0, 0.0, 0.0, speed.toDouble())
            }

            distance -= 1

            // Breaking happens before the loop checks occlusion again, so with breakBlocks on, a
            // solid block in the path is removed and the beam goes on until distance runs out.
            if (breakBlocks){
                if (location.block.type.isBlock && location.block.type != Material.BEDROCK) {
                    location.block.breakNaturally()
                }
            }

            if (deadly){
                // A hidden stand with no gravity marks the centre of a search reaching 2 blocks
                // along each axis from this step, and it is removed after the search.
                val stand = player.world.spawnEntity(location, EntityType.ARMOR_STAND) as ArmorStand
                stand.isVisible = false
                stand.setGravity(false)
                stand.customName(FontManager.format("GetStand"))
                val ashes = arrayListOf<ItemStack>()
                ashes.add(ItemStack(ItemManager.ash()))
                val entityList = stand.getNearbyEntities(2.0, 2.0, 2.0)
                for (entity in entityList) {
                    // Checking killed here means each entity dies at most once per shot even when
                    // the searches of nearby steps overlap; the same list gives the count reported
                    // at the end.
                    if (
                        entity is LivingEntity &&
                        entity !is ArmorStand &&
                        entity != player &&
                        !killed.contains(entity) &&
                        entity.type != EntityType.WITHER &&
                        entity.type != EntityType.ENDER_DRAGON
                    ){
                        if (entity is Player){
                            // A creative or spectator player is spared and not counted; the beam
                            // goes on.
                            if (entity.gameMode == GameMode.CREATIVE || entity.gameMode == GameMode.SPECTATOR){
                                continue
                            }
                        }
                        killed.add(entity)
                        val at = entity.location
                        entity.health = 0.0
                        // The ash item list is handed to the event as its drops, which fall where
                        // the entity was killed.
                        val death = EntityDeathEvent(entity, ashes)
                        server.pluginManager.callEvent(death)
                        // The drops are read only after the event is called, so listeners can
                        // change them before they fall.
                        death.drops.forEach { at.world.dropItemNaturally(at, it) }
                    }
                }
                stand.remove()
            }

        }

        if (deadly){
            // A shot that kills nothing still sends a message, reading "0 KILLS!".
            if (killed.size == 1){
                player.sendMessage(FontManager.format("<red>1 KILL!</red>"))
            } else {
                player.sendMessage(FontManager.format("<red>${killed.size} KILLS!</red>"))
            }
        }
    }
}
