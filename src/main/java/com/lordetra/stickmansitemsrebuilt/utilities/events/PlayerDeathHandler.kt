/*
 * Drops a dying player's UUID from DataManager.irradiatedPlayers, so a dead player is no longer
 * counted as irradiated. init registers the listener and must run once before deaths are handled.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.events

import com.lordetra.stickmansitemsrebuilt.utilities.data.DataManager
import org.bukkit.Server
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.entity.PlayerDeathEvent
import org.bukkit.plugin.java.JavaPlugin

object PlayerDeathHandler : Listener {
    private lateinit var server: Server
    private lateinit var plugin: JavaPlugin
    fun init(server: Server, plugin: JavaPlugin) {
        this.server = server
        this.plugin = plugin
        server.pluginManager.registerEvents(this, plugin)
    }
    @EventHandler(priority = EventPriority.HIGHEST)
    fun playerDeath(event: PlayerDeathEvent) {
        val player = event.entity
        // For players who were never irradiated, the contains check makes this a no-op. At HIGHEST
        // priority, this handler runs after the lower-priority death listeners.
        if (DataManager.irradiatedPlayers.contains(player.uniqueId)) DataManager.irradiatedPlayers.remove(player.uniqueId)
    }
}
