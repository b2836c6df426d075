/*
 * Reacts when one entity damages another, choosing what happens from what did the damage: an arrow
 * or snowball held in one of DataManager's tracking sets, or a player whose main-hand item carries
 * one of KeyManager's persistent-data keys or who is listed in DataManager.onePunchers. The
 * handler only fires once init has registered the object with the plugin manager. Hits that land
 * within 250 ms of the victim's death time, which EntityDeathHandler records, are ignored. A
 * tracked projectile is removed from its set when it hits, so its effect fires once.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.events

import com.lordetra.stickmansitemsrebuilt.utilities.complexitems.Explosions
import com.lordetra.stickmansitemsrebuilt.utilities.complexitems.RadiationHandler
import com.lordetra.stickmansitemsrebuilt.utilities.data.DataManager
import com.lordetra.stickmansitemsrebuilt.utilities.data.KeyManager
import com.lordetra.stickmansitemsrebuilt.utilities.effects.KillEffect
import com.lordetra.stickmansitemsrebuilt.utilities.helpers.FontManager.format
import java.util.Locale
import org.bukkit.Material
import org.bukkit.Server
import org.bukkit.Sound
import org.bukkit.entity.Arrow
import org.bukkit.entity.EnderDragon
import org.bukkit.entity.Entity
import org.bukkit.entity.LivingEntity
import org.bukkit.entity.Player
import org.bukkit.entity.Snowball
import org.bukkit.entity.Warden
import org.bukkit.entity.Wither
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.entity.EntityDamageByEntityEvent
import org.bukkit.inventory.ItemStack
import org.bukkit.inventory.meta.Damageable
import org.bukkit.plugin.java.JavaPlugin
import org.bukkit.potion.PotionEffect
import org.bukkit.potion.PotionEffectType

object EntityDamageByEntityHandler : Listener {

    /**
     * Set only by init; as lateinit, reading either field before init runs throws.
     */
    private lateinit var server: Server
    private lateinit var plugin: JavaPlugin

    fun init(server: Server, plugin: JavaPlugin) {
        this.server = server
        this.plugin = plugin
        server.pluginManager.registerEvents(this, plugin)
    }

    /**
     * HIGHEST runs after the lower priorities, so its cancellations override theirs; only MONITOR
     * listeners run later.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    fun entityHitByEntity(event: EntityDamageByEntityEvent) {
        val currentTime = System.currentTimeMillis()
        // An entity with no recorded death falls back to 0, so the difference is the full clock
        // value and never under 250. With a death at t=1000 and a hit at t=1200, the gap is 200 ms
        // and the hit is skipped.
        if ((currentTime - (DataManager.deathTimes[event.entity.uniqueId] ?: 0L)) < 250) return
        if (event.damager is Arrow) {
            val arrow: Arrow = event.damager as Arrow
            if (DataManager.lightningArrows.contains(arrow)) {
                // The range 0..10 is inclusive, so 11 bolts strike the victim's position.
                for (x in 0..10)
                    event.entity.world.strikeLightning(event.entity.location)
                DataManager.lightningArrows.remove(arrow)
            } else if (DataManager.vanishingArrows.contains(arrow)) {
                DataManager.vanishingArrows.remove(arrow)
                // The event is not cancelled, so the arrow's damage still applies before the arrow
                // is removed from the world.
                arrow.remove()
            }
        } else if (event.damager is Snowball) {
            val snowball = event.damager as Snowball
            if (DataManager.smokeGrenades.contains(snowball)) {
                DataManager.smokeGrenades.remove(snowball)
                // Durations are in ticks: 100 ticks is 5 seconds at 20 ticks per second. The third
                // argument is the amplifier, so 1 gives level II.
                if (event.entity is Player) {
                    (event.entity as Player).addPotionEffect(PotionEffect(PotionEffectType.BLINDNESS, 100, 1))
                    (event.entity as Player).addPotionEffect(PotionEffect(PotionEffectType.CONFUSION, 100, 25))
                }
                // Applies to any victim, player or not: 2400 ticks, which is 120 seconds of
                // burning.
                event.entity.fireTicks = 40 * 60
            } else if (DataManager.grenades.contains(snowball)) {
                DataManager.grenades.remove(snowball)
                snowball.world.createExplosion(snowball.location, 5.0f)
            }

        } else if (event.damager is Player) {
            val damager = event.damager as Player
            // The key checks are an else-if chain, so only the first matching key acts, in the
            // order slap stick, thieves staff, knife, cataclyst.
            if (damager.inventory.itemInMainHand.hasItemMeta()) {
                val keySet = damager.inventory.itemInMainHand.itemMeta.persistentDataContainer.keys
                if (keySet.contains(KeyManager.slapStickKey)) {
                    // Only hits on players are cancelled; other entities take normal damage.
                    if (event.entity is Player)
                        event.isCancelled = true
                } else if (keySet.contains(KeyManager.thievesStaffKey)) {
                    // The staff never deals damage, whether the rob succeeds or not.
                    event.isCancelled = true
                    if (event.entity is Player) {
                        if (isBackStab(damager, event.entity as Player)) {
                            val robbed = event.entity as Player
                            if (RadiationHandler.platedPlayer(robbed)) {
                                robbed.sendMessage(
                                    format("<bold><dark_red>${damager.name.uppercase(Locale.getDefault())} ATTEMPTED TO ROB YOU!</dark_red></bold>")
                                )
                                robbed.playSound(robbed.location, Sound.ITEM_SHIELD_BLOCK, 10f, 1f)
                            } else {
                                // Opens the victim's own inventory, so anything the thief moves
                                // leaves the victim's inventory.
                                damager.openInventory(robbed.inventory)
                                robbed.sendMessage(
                                    format("<bold><dark_red>YOU ARE BEING ROBBED BY ${damager.name.uppercase(Locale.getDefault())}!</dark_red></bold>")
                                )
                                robbed.playSound(robbed.location, Sound.BLOCK_NOTE_BLOCK_PLING, 10f, 10f)
                            }
                        }
                    } else {
                        // The type name is lowercased with its first letter capitalised, e.g.
                        // ZOMBIE becomes "Zombie".
                        damager.sendMessage(
                            format("<red>${event.entity.type.name.lowercase(Locale.ROOT).replaceFirstChar {
                                it.uppercase()
                            }}s don't carry around items! Go rob a player you idiotic thief!</red>")
                        )
                    }
                } else if (keySet.contains(KeyManager.knifeKey)) {
                    if (event.entity is Player) {
                        if (isBackStab(damager, event.entity as Player)) {
                            val damaged = event.entity as Player
                            if (RadiationHandler.platedPlayer(damaged)) {
                                // Cancelling spares the plated victim, but the knife is still
                                // consumed and the chestplate takes 25 durability damage.
                                event.isCancelled = true
                                damager.inventory.itemInMainHand = ItemStack(Material.AIR)
                                val chestplate = damaged.inventory.chestplate!!
                                val plate = chestplate.itemMeta as Damageable
                                plate.damage = plate.damage + 25
                                chestplate.itemMeta = plate
                                // The altered stack is written back into the chestplate slot so
                                // the worn item carries the new damage.
                                damaged.inventory.chestplate = chestplate
                                damaged.sendMessage(format("<red>${damager.name} just backstabbed you!</red>"))
                                damaged.playSound(damaged.location, Sound.ENTITY_ITEM_BREAK, 1f, 1f)
                            } else {
                                // Deals damage equal to the victim's current health, credited to
                                // the damager. The event is not cancelled, so the hit's own damage
                                // also applies.
                                damaged.damage(damaged.health, damager)
                            }
                        }
                    } else {
                        // Boss mobs take a fixed 100 damage. Any other living entity takes damage
                        // equal to its full current health; one that is not living takes none.
                        when (event.entity) {
                            is Wither -> (event.entity as Wither).damage(100.0, damager)
                            is EnderDragon -> (event.entity as EnderDragon).damage(100.0, damager)
                            is Warden -> (event.entity as Warden).damage(100.0, damager)
                            else -> (event.entity as? LivingEntity)?.let { it.damage(it.health, damager) }
                        }
                    }
                    // Runs after every knife hit, including hits that are not backstabs and hits
                    // on non-living entities, so the knife is always used up.
                    damager.inventory.itemInMainHand = ItemStack(Material.AIR)
                } else if (keySet.contains(KeyManager.cataclystKey)) {
                    event.isCancelled = true
                    Explosions.catastrophe(damager)
                }
            }
            // Checked whatever the player holds, and even if a branch above cancelled the event.
            if (DataManager.onePunchers.contains(damager.uniqueId)) {
                KillEffect.killEffect(event.entity)
                if (event.entity is Player) {
                    val damaged = event.entity as Player
                    // A plated victim is spared: its chestplate takes 100 durability damage and
                    // the puncher is kicked. An unplated player is kicked instead.
                    if (RadiationHandler.platedPlayer(damaged)) {
                        event.isCancelled = true
                        val chestplate = damaged.inventory.chestplate!!
                        val plate = chestplate.itemMeta as Damageable
                        plate.damage = plate.damage + 100
                        chestplate.itemMeta = plate
                        damaged.inventory.chestplate = chestplate
                        damager.kick(format("<red>Punch rebounded!</red>"))
                    } else {
                        damaged.kick(format("<red>You have been destroyed!</red>"))
                    }
                } else {
                    // A non-player victim is removed from the world outright rather than damaged.
                    event.entity.remove()
                }
            }
        }
    }

    // True when the hitter stands roughly behind the hit player
    private fun isBackStab(hitter: Player, hit: Player): Boolean {
        // This is the unit vector from the hitter to the victim. It is compared with the reverse
        // of the victim's look direction, pitch included.
        val toTarget = hit.location.toVector().subtract(hitter.location.toVector()).normalize()
        val facing = hit.location.direction.multiply(-1).normalize()
        // Directly behind, the victim looks along toTarget, so facing is opposite it and the angle
        // is 180°, which passes. Face to face the angle is 0°, which fails. Side-on it is 90°,
        // which passes, since only angles above 85° count.
        val angle = Math.acos(toTarget.dot(facing) / (toTarget.length() * facing.length()))
        return angle > Math.toRadians(85.0) && angle < Math.toRadians(275.0)
    }
}
