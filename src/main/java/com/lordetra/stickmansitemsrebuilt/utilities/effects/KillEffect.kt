/*
 * Marks an entity's death by showing redstone block break particles, dropping two bones and one
 * raw beef that are recorded in DataManager.unPickUpAble, and playing a low-pitched ghast scream.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.effects

import com.lordetra.stickmansitemsrebuilt.utilities.data.DataManager
import org.bukkit.Effect
import org.bukkit.Material
import org.bukkit.Sound
import org.bukkit.entity.Entity
import org.bukkit.inventory.ItemStack

object KillEffect {

    fun killEffect(killed: Entity) {
        killed.world.playEffect(killed.location, Effect.STEP_SOUND, Material.REDSTONE_BLOCK)

        val bones = ItemStack(Material.BONE,2)
        val flesh = ItemStack(Material.BEEF,1)

        val boneStack: Entity = killed.world.dropItem(killed.location, bones)
        val fleshStack: Entity = killed.world.dropItem(killed.location, flesh)
        // The ids of both dropped item entities go into the shared set, keyed by their unique ids.
        DataManager.unPickUpAble.add(boneStack.uniqueId)
        DataManager.unPickUpAble.add(fleshStack.uniqueId)
        killed.world.playSound(killed.location, Sound.ENTITY_GHAST_SCREAM,100F,0.5F)

    }
}
