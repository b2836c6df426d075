/*
 * Stops any entity, not only a player, from picking up an item entity whose UUID is listed in
 * DataManager.unPickUpAble. The handler only fires once init has registered the object.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.events

import com.lordetra.stickmansitemsrebuilt.utilities.data.DataManager
import org.bukkit.Server
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.entity.EntityPickupItemEvent
import org.bukkit.plugin.java.JavaPlugin

object EntityPickUpItemHandler : Listener {

    private lateinit var server: Server
    private lateinit var plugin: JavaPlugin

    fun init(server: Server, plugin: JavaPlugin) {
        this.server = server
        this.plugin = plugin
        server.pluginManager.registerEvents(this, plugin)
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    fun playerPickUpItem(event: EntityPickupItemEvent) {
        // The match is on the dropped item entity's UUID, so the set marks particular dropped
        // stacks, not item types.
        if (DataManager.unPickUpAble.contains(event.item.uniqueId))
            event.isCancelled = true
    }
}
