/*
 * Reacts to projectiles landing by checking whether the projectile sits in one of DataManager's
 * tracking sets and then running that set's effect. Arrows either call down lightning or
 * disappear, and snowballs either explode, set off a holy explosion or release smoke. Lightning
 * arrows, grenades and smoke grenades are added to their sets at launch by
 * ProjectileLaunchHandler. Each entry is removed on impact, so its effect fires only once.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.events

import com.lordetra.stickmansitemsrebuilt.utilities.complexitems.Explosions
import com.lordetra.stickmansitemsrebuilt.utilities.data.DataManager

import org.bukkit.Particle
import org.bukkit.Server
import org.bukkit.entity.Arrow
import org.bukkit.entity.Snowball
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.entity.ProjectileHitEvent
import org.bukkit.plugin.java.JavaPlugin

object ProjectileHitHandler: Listener {
    private lateinit var server: Server
    private lateinit var plugin: JavaPlugin

    /**
     * Stores the server and plugin and registers this object as a listener, so it has to run
     * before any hit event can reach projectileHit.
     */
    fun init(server: Server, plugin: JavaPlugin) {
        this.server = server
        this.plugin = plugin
        server.pluginManager.registerEvents(this, plugin)
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    fun projectileHit(event: ProjectileHitEvent) {
        if (event.entity is Arrow) {
            // if this is a lightning arrow, send lightning strikes down to the arrow hit location
            val arrow = event.entity as Arrow
            if (DataManager.lightningArrows.contains(arrow)) {
                // Strikes lightning ten times at the arrow's position; the loop variable itself is
                // never read.
                for (x in 0..9) {
                    event.entity.world.strikeLightning(event.entity.location)
                }
                // Dropping the arrow from the set means later hits by the same arrow entity do
                // nothing.
                DataManager.lightningArrows.remove(arrow)
            } else if (DataManager.vanishingArrows.contains(arrow)) {
                DataManager.vanishingArrows.remove(arrow)
                arrow.remove()
            }
        } else if (event.entity is Snowball) {
            // if this is a grenade, spawn an explosion where it landed
            val snowball = event.entity as Snowball
            // This is a separate if rather than an else-if, so a snowball found in both grenades
            // and holyGrenades would get both explosions.
            if (DataManager.grenades.contains(snowball)) {
                DataManager.grenades.remove(snowball)
                snowball.world.createExplosion(snowball.location, 5F)
            }
            if (DataManager.holyGrenades.contains(snowball)) {
                DataManager.holyGrenades.remove(snowball)
                Explosions.holyExplosion(snowball.location.block)
                // Unlike the grenade branch, the snowball is removed explicitly after the holy
                // explosion.
                snowball.remove()
            } else if (DataManager.smokeGrenades.contains(snowball)) {
                DataManager.smokeGrenades.remove(snowball)
                snowball.world.spawnParticle(Particle.SMOKE_LARGE, snowball.location, 500, 0.0, 0.0, 0.0, 0.5)
            }
        }
    }
}
