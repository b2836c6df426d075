/*
 * Cancels hopper pickups of dropped items whose entity UUID is in DataManager.unPickUpAble. init
 * stores the server and plugin and registers this object, so it must run before any pickup event
 * can be filtered.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.events

import com.lordetra.stickmansitemsrebuilt.utilities.data.DataManager
import org.bukkit.Server
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.inventory.InventoryPickupItemEvent
import org.bukkit.plugin.java.JavaPlugin

object HopperPickUpItemHandler : Listener {
    private lateinit var server : Server
    private lateinit var plugin : JavaPlugin
    fun init(server: Server, plugin: JavaPlugin) {
        this.server = server
        this.plugin = plugin
        server.pluginManager.registerEvents(this, plugin)
    }
    @EventHandler(priority = EventPriority.HIGHEST)
    fun hopperPickUpItem(event: InventoryPickupItemEvent) {
        // The match uses the dropped item entity's UUID, so the set has to hold entity IDs rather
        // than item types.
        if (DataManager.unPickUpAble.contains(event.item.uniqueId)) event.isCancelled = true
    }
}
