/*
 * Hides ordinary blocks around a player on that player's client only, by sending fake block
 * changes, and later undoes them. Ores, fluids, chests and similar blocks stay visible. A shared
 * map from each block to the UUIDs of players who see it hidden lets several players x-ray the
 * same block and be restored one at a time.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.functions

import com.lordetra.stickmansitemsrebuilt.utilities.blocks.Sphere
import com.lordetra.stickmansitemsrebuilt.utilities.data.DataManager
import org.bukkit.Material
import org.bukkit.block.Block
import org.bukkit.entity.Player

object XRay {
    fun xRayOn(radius: Int, player: Player) {
        val center = player.location.block

        for (block in Sphere.getSphere(center, radius, false)) {
            val type = block.type
            if (type != Material.AIR && type != Material.COAL_ORE && type != Material.IRON_ORE && type != Material.GOLD_ORE && type != Material.DIAMOND_ORE && type != Material.EMERALD_ORE && type != Material.NETHER_QUARTZ_ORE
                && type != Material.GLOWSTONE && type != Material.NETHER_BRICK && type != Material.REDSTONE_ORE && type != Material.LAPIS_ORE && type != Material.WATER
                && type != Material.LAVA && type != Material.CHEST && type != Material.TRAPPED_CHEST && type != Material.FURNACE) {
                // Records the player so that xRayOff restores only this player's blocks.
                DataManager.invisibleBlocks.getOrPut(block) { mutableSetOf() }.add(player.uniqueId)
                // Solid blocks become barriers, which stay invisible but keep collision; non-solid
                // ones become air.
                if (!block.type.isSolid) {
                    player.sendBlockChange(block.location, Material.AIR.createBlockData())
                } else {
                    player.sendBlockChange(block.location, Material.BARRIER.createBlockData())
                }
            }
        }
    }

    fun xRayOff(player: Player) {
        // An explicit iterator lets entries be removed during the loop without a
        // concurrent-modification error.
        val iterator: MutableIterator<Block> = DataManager.invisibleBlocks.keys.iterator()

        while (iterator.hasNext()) {
            val block = iterator.next()
            val viewers = DataManager.invisibleBlocks.getValue(block)
            if (viewers.remove(player.uniqueId)) {
                // Resends the block's real server-side data, which undoes the fake change.
                player.sendBlockChange(block.location, block.blockData)
                if (viewers.isEmpty()) iterator.remove()
            }
        }
    }
}
