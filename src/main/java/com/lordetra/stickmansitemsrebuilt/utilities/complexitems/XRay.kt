/*
 * Fakes an x-ray view for one player by sending client-only block changes that hide ordinary
 * blocks within a sphere, while ores, fluids, chests and similar blocks stay visible.
 * DataManager.invisibleBlocks maps each faked block to the players who see it hidden, and xRayOff
 * uses that map to restore them.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.complexitems

import com.lordetra.stickmansitemsrebuilt.utilities.blocks.Sphere
import com.lordetra.stickmansitemsrebuilt.utilities.data.DataManager
import org.bukkit.Material
import org.bukkit.block.Block
import org.bukkit.entity.Player

object XRay {
    fun xRayOn(radius: Int, player: Player) {
        val center = player.location.block
        for (block in Sphere.getSphere(center, radius, false)) {
            if (
                block.type != Material.AIR &&
                block.type != Material.COAL_ORE &&
                block.type != Material.IRON_ORE &&
                block.type != Material.GOLD_ORE &&
                block.type != Material.DIAMOND_ORE &&
                block.type != Material.EMERALD_ORE &&
                block.type != Material.NETHER_QUARTZ_ORE &&
                block.type != Material.GLOWSTONE &&
                block.type != Material.NETHER_BRICK &&
                block.type != Material.REDSTONE_ORE &&
                block.type != Material.LAPIS_ORE &&
                block.type != Material.WATER &&
                block.type != Material.LAVA &&
                block.type != Material.CHEST &&
                block.type != Material.TRAPPED_CHEST &&
                block.type != Material.FURNACE
            ) {
                val uuid = player.uniqueId
                // Each block keeps every player it is faked for; a later x-ray by another player
                // over the same block joins the entry.
                DataManager.invisibleBlocks.getOrPut(block) { mutableSetOf() }.add(uuid)
                // Solid blocks are shown as barriers and the rest as air, and the real block on
                // the server stays unchanged.
                if (block.type.isSolid) {
                    player.sendBlockChange(block.location, Material.BARRIER.createBlockData())
                } else {
                    player.sendBlockChange(block.location, Material.AIR.createBlockData())
                }
            }
        }
    }

    fun xRayOff(player: Player) {
        // An explicit iterator lets empty entries be removed during the walk without a
        // ConcurrentModificationException.
        val xray = DataManager.invisibleBlocks.keys.iterator()
        while (xray.hasNext()) {
            val block = xray.next()
            val owners = DataManager.invisibleBlocks.getValue(block)
            if (owners.remove(player.uniqueId)) {
                // The block's current data is sent again, so a block that changed after x-ray was
                // turned on shows its new state.
                player.sendBlockChange(block.location, block.blockData)
                // An entry shared with other players stays until its last owner turns x-ray off.
                if (owners.isEmpty()) xray.remove()
            }
        }
    }
}
