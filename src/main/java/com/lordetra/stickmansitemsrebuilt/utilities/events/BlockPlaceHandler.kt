/*
 * Registers blocks placed from special items by storing the block with the placer's UUID in the
 * matching DataManager registry, which the break and power handlers later look up. init registers
 * the listener. The handler tests the item's persistent data keys in a fixed order, so only the
 * first matching branch runs for an item carrying several keys.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.events

import com.lordetra.stickmansitemsrebuilt.utilities.data.DataManager
import com.lordetra.stickmansitemsrebuilt.utilities.data.KeyManager
import com.lordetra.stickmansitemsrebuilt.utilities.helpers.NukeManager
import org.bukkit.Material
import org.bukkit.NamespacedKey
import org.bukkit.Server
import org.bukkit.block.BlockFace
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.block.BlockPlaceEvent
import org.bukkit.plugin.java.JavaPlugin

object BlockPlaceHandler : Listener {

    private lateinit var server: Server
    private lateinit var plugin: JavaPlugin

    fun init(server: Server, plugin: JavaPlugin) {
        this.server = server
        this.plugin = plugin
        this.server.pluginManager.registerEvents(this, plugin)
    }

    /**
     * Handles the logic when a player places a block, to determine what the block is.
     * @param event BlockPlaceEvent
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    fun blockPlace(event: BlockPlaceEvent) {
        // Items without meta carry no plugin keys, so they are never recorded, plain TNT included.
        if (!event.itemInHand.hasItemMeta()) return
        // A placement that a lower-priority listener cancelled never reaches this handler.
        val keys: MutableSet<NamespacedKey> =
            event.itemInHand.itemMeta.persistentDataContainer.keys
        // A camo mine takes the material of its north neighbour while staying registered as a
        // landmine. For example, placed beside stone it turns to stone.
        if (keys.contains(KeyManager.camoMineKey)) {
            DataManager.landmines[event.block] = event.player.uniqueId
            event.block.type = event.block.getRelative(BlockFace.NORTH).type
        } else if (event.block.type === Material.TNT) {
            DataManager.tnt[event.block] = event.player.uniqueId
        } else if (keys.contains(KeyManager.plasticExplosivesKey)) {
            DataManager.plasticExplosives[event.block] = event.player.uniqueId
        } else if (keys.contains(KeyManager.nukeKey)) {
            DataManager.nukePieces[event.block] = event.player.uniqueId
            // Each new nuke piece triggers NukeManager's checks with the placer's UUID.
            NukeManager.runNukeChecks(event.block, event.player.uniqueId)
        } else if (keys.contains(KeyManager.signalFlareKey)) {
            DataManager.flares[event.block] = event.player.uniqueId
            // A flare only triggers the nuke checks when it sits directly on top of a registered
            // nuke piece.
            if (DataManager.nukePieces.containsKey(event.block.getRelative(BlockFace.DOWN))) {
                NukeManager.runNukeChecks(event.block, event.player.uniqueId)
            }
        } else if (keys.contains(KeyManager.incendiaryKey)) {
            DataManager.incendiaries[event.block] = event.player.uniqueId
        } else if (keys.contains(KeyManager.waterBombKey)) {
            DataManager.waterBombs[event.block] = event.player.uniqueId
        } else if (keys.contains(KeyManager.fallThroughBlockKey)) {
            // A fall-through block disguises itself the same way as a camo mine.
            event.block.type = event.block.getRelative(BlockFace.NORTH).type
            DataManager.fallThroughBlocks[event.block] = event.player.uniqueId
        } else if (keys.contains(KeyManager.blastingCapKey)) {
            DataManager.blastingCaps[event.block] = event.player.uniqueId
        } else if (keys.contains(KeyManager.forceBombKey)) {
            DataManager.forceBombs[event.block] = event.player.uniqueId
        }
    }
}
