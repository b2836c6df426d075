/*
 * Decides whether a player gets radiation sickness by checking the four armour slots for items
 * tagged with the radiation suit keys. irradiatePlayer punishes anyone who is missing a piece.
 * Once a player's id is in DataManager.irradiatedPlayers the suit no longer protects them, so
 * every later call applies the effects again.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.complexitems

import com.lordetra.stickmansitemsrebuilt.utilities.data.DataManager
import com.lordetra.stickmansitemsrebuilt.utilities.data.KeyManager
import com.lordetra.stickmansitemsrebuilt.utilities.helpers.FontManager
import org.bukkit.entity.Player
import org.bukkit.potion.PotionEffect
import org.bukkit.potion.PotionEffectType

object RadiationHandler {
    fun irradiatePlayer(player: Player) {
        if (DataManager.irradiatedPlayers.contains(player.uniqueId) || !suitedPlayer(player)) {
            // Durations are in ticks, and the nausea lasts 180 ticks while wither and blindness
            // last 100000.
            player.addPotionEffect(PotionEffect(PotionEffectType.WITHER, 100000, 5))
            player.addPotionEffect(PotionEffect(PotionEffectType.BLINDNESS, 100000, 1))
            player.addPotionEffect(PotionEffect(PotionEffectType.CONFUSION, 180, 100))
            player.sendMessage(FontManager.format("<bold><red>IRRADIATED! Get a radiation suit next life!</red></bold>"))
            DataManager.irradiatedPlayers.add(player.uniqueId)
        }
    }

    /**
     * Only the presence of the key in the helmet's persistent data counts, not its stored value,
     * and an empty slot or an item without meta gives false. The other three checks work the same
     * way on their own slots.
     */
    fun helmetedPlayer(player: Player) : Boolean {
        val helmet = player.inventory.helmet ?: return false
        if (helmet.hasItemMeta()) {
            val keys = helmet.itemMeta.persistentDataContainer.keys
            if (keys.contains(KeyManager.radiationHelmetKey)) {
                return true
            }
        }

        return false
    }

    fun platedPlayer(player: Player) : Boolean {
        val chestplate = player.inventory.chestplate ?: return false
        if (chestplate.hasItemMeta()) {
            val keys = chestplate.itemMeta.persistentDataContainer.keys
            if (keys.contains(KeyManager.radiationChestplateKey)) {
                return true
            }
        }

        return false
    }

    private fun leggedPlayer(player: Player) : Boolean {
        val leggings = player.inventory.leggings ?: return false
        if (leggings.hasItemMeta()) {
            val keys = leggings.itemMeta.persistentDataContainer.keys
            if (keys.contains(KeyManager.radiationLeggingsKey)) {
                return true
            }
        }

        return false
    }

    fun bootedPlayer(player: Player) : Boolean {
        val boots = player.inventory.boots ?: return false
        if (boots.hasItemMeta()) {
            val keys = boots.itemMeta.persistentDataContainer.keys
            if (keys.contains(KeyManager.radiationBootsKey)) {
                return true
            }
        }

        return false
    }

    private fun suitedPlayer(player: Player) : Boolean {
        // The && chain stops at the first missing piece, so later slots are not read.
        return helmetedPlayer(player) && platedPlayer(player) && leggedPlayer(player) && bootedPlayer(player)
    }
}
