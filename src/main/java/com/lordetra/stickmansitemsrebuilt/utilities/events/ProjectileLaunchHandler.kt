/*
 * Marks projectiles as special when a player launches them, by reading the persistent data keys on
 * the item in the player's main hand and adding the projectile to a DataManager set that
 * ProjectileHitHandler checks on impact. Projectiles without a player shooter, and items without
 * meta, are ignored.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.events

import com.lordetra.stickmansitemsrebuilt.utilities.data.DataManager
import com.lordetra.stickmansitemsrebuilt.utilities.data.KeyManager

import org.bukkit.Server
import org.bukkit.entity.Arrow
import org.bukkit.entity.Player
import org.bukkit.entity.Snowball
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.entity.ProjectileLaunchEvent
import org.bukkit.plugin.java.JavaPlugin

object ProjectileLaunchHandler: Listener {
    private lateinit var server: Server
    private lateinit var plugin: JavaPlugin

    fun init(server: Server, plugin: JavaPlugin) {
        this.server = server
        this.plugin = plugin
        server.pluginManager.registerEvents(this, plugin)
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    fun projectileLaunch(event: ProjectileLaunchEvent) {
        if (event.entity.shooter is Player) {
            val player = event.entity.shooter as Player
            // Only the main-hand item is checked, and hasItemMeta guards the itemMeta access on
            // the next line.
            if (player.inventory.itemInMainHand.hasItemMeta()) {
                // Only whether a key is present matters here; the values stored under the keys are
                // never read.
                val keys = player.inventory.itemInMainHand.itemMeta.persistentDataContainer.keys
                if (event.entity is Arrow) {
                    val arrow = event.entity as Arrow
                    // For example, an arrow shot from an item carrying boltSlingerKey becomes a
                    // lightning arrow.
                    if (keys.contains(KeyManager.boltSlingerKey)) {
                        DataManager.lightningArrows.add(arrow)
                    }
                } else if (event.entity is Snowball) {
                    val snowball = event.entity as Snowball
                    // If an item carries both keys, grenadeLauncherKey takes precedence and the
                    // snowball becomes a plain grenade.
                    if (keys.contains(KeyManager.grenadeLauncherKey)) {
                        DataManager.grenades.add(snowball)
                    } else if (keys.contains(KeyManager.smokeGrenadeKey)) {
                        DataManager.smokeGrenades.add(snowball)
                    }
                }
            }
        }
    }
}
