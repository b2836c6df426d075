/*
 * Cancels damage or turns it into an explosion, depending on the damage cause and on what was hit.
 * A player whose RadiationHandler helmet, plate or boots check passes is spared drowning,
 * explosion or fall damage. A villager tagged missile_villager or a creeper tagged flying_creeper
 * ignores explosion damage. Any other damage kills the tagged entity at once and sets off a blast
 * of power 15 or 3. The handler only fires once init has registered the object.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.events

import com.lordetra.stickmansitemsrebuilt.utilities.complexitems.RadiationHandler
import org.bukkit.Server
import org.bukkit.entity.Creeper
import org.bukkit.entity.Player
import org.bukkit.entity.Villager
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.entity.EntityDamageEvent
import org.bukkit.plugin.java.JavaPlugin

object EntityDamageHandler: Listener {

    private lateinit var server: Server
    private lateinit var plugin: JavaPlugin

    fun init(server: Server, plugin: JavaPlugin) {
        this.server = server
        this.plugin = plugin
        server.pluginManager.registerEvents(this, plugin)
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    fun entityHit(event: EntityDamageEvent) {
        if (event.entity is Player) {
            val player = event.entity as Player
            // The three checks are independent, so a player who passes several is protected from
            // each matching cause.
            if (RadiationHandler.helmetedPlayer(player))
                if (event.cause == EntityDamageEvent.DamageCause.DROWNING)
                    event.isCancelled = true
            if (RadiationHandler.platedPlayer(player))
                if (event.cause == EntityDamageEvent.DamageCause.ENTITY_EXPLOSION
                    || event.cause == EntityDamageEvent.DamageCause.BLOCK_EXPLOSION)
                    event.isCancelled = true
            if (RadiationHandler.bootedPlayer(player))
                if (event.cause == EntityDamageEvent.DamageCause.FALL)
                    event.isCancelled = true
        } else if (event.entity is Villager) {
            val villager = event.entity as Villager
            // The if/else sits inside the metadata check, so untagged villagers are left alone.
            if (villager.hasMetadata("missile_villager"))
                if (event.cause == EntityDamageEvent.DamageCause.ENTITY_EXPLOSION
                    || event.cause == EntityDamageEvent.DamageCause.BLOCK_EXPLOSION)
                    event.isCancelled = true
                else {
                    // Health is set to 0 before the blast. Other tagged villagers caught in that
                    // blast have its explosion damage cancelled, so one detonation does not set
                    // off the next.
                    villager.health = 0.0
                    villager.world.createExplosion(villager.location, 15f)
                }
        } else if (event.entity is Creeper) {
            val creeper = event.entity as Creeper
            if (creeper.hasMetadata("flying_creeper"))
                if (event.cause == EntityDamageEvent.DamageCause.ENTITY_EXPLOSION
                    || event.cause == EntityDamageEvent.DamageCause.BLOCK_EXPLOSION)
                    event.isCancelled = true
                else {
                    // Same pattern as the villager, with a smaller blast of power 3.
                    creeper.health = 0.0
                    creeper.world.createExplosion(creeper.location, 3f)
                }
        }
    }
}
