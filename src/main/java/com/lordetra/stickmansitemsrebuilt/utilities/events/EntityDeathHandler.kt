/*
 * Records the time of every entity death in DataManager.deathTimes, which the entity-damage
 * handler reads to ignore hits within 250 ms of a death. It also adds custom drops: the Wither
 * gets the holy hand grenade and the Ender Dragon gets the cataclyst, each only when its config
 * boolean is true. The handler only fires once init has registered the object.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.events

import com.lordetra.stickmansitemsrebuilt.utilities.data.DataManager
import com.lordetra.stickmansitemsrebuilt.utilities.data.ItemManager
import org.bukkit.Server
import org.bukkit.entity.EnderDragon
import org.bukkit.entity.Entity
import org.bukkit.entity.Wither
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.entity.EntityDeathEvent
import org.bukkit.plugin.java.JavaPlugin

object EntityDeathHandler : Listener {

    private lateinit var server: Server
    private lateinit var plugin: JavaPlugin

    fun init(server: Server, plugin: JavaPlugin) {
        this.server = server
        this.plugin = plugin
        server.pluginManager.registerEvents(this, plugin)
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    fun entityDeath(event: EntityDeathEvent) {
        val dead: Entity = event.entity
        // Written before the type checks, so every death is timestamped.
        DataManager.deathTimes[event.entity.uniqueId] = System.currentTimeMillis()
        if (dead is Wither) {
            // A missing config key reads as false unless the plugin supplies a default, which
            // leaves the drop off.
            if (plugin.config.getBoolean("holy-hand-grenade-of-antioch"))
                event.drops.add(ItemManager.holyHandGrenade())
        } else if (dead is EnderDragon) {
            if (plugin.config.getBoolean("the-cataclyst"))
                event.drops.add(ItemManager.cataclyst())
        }
    }
}
