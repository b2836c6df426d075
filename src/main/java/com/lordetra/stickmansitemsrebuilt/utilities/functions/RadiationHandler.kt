/*
 * Gives a player radiation effects unless they wear all four suit pieces. Each piece is recognised
 * by a key in the item's persistent data container, and a shared DataManager collection records
 * who has been irradiated.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.functions

import com.lordetra.stickmansitemsrebuilt.utilities.data.DataManager
import com.lordetra.stickmansitemsrebuilt.utilities.data.KeyManager
import org.bukkit.entity.Player
import org.bukkit.potion.PotionEffect
import org.bukkit.potion.PotionEffectType

object RadiationHandler {
    fun irradiatePlayer(player: Player) {
        // Once a player is recorded, the suit no longer protects them, and each later call applies
        // the effects again.
        if (DataManager.irradiatedPlayers.contains(player.uniqueId) || !suitedPlayer(player)) {
            // Durations are in ticks: 100000 ticks of Wither at amplifier 5 (level VI) and
            // Blindness at 1, but only 180 ticks, nine seconds, of nausea.
            player.addPotionEffect(PotionEffect(PotionEffectType.WITHER, 100000, 5))
            player.addPotionEffect(PotionEffect(PotionEffectType.BLINDNESS, 100000, 1))
            player.addPotionEffect(PotionEffect(PotionEffectType.CONFUSION, 180, 100))
            player.sendMessage(FontManager.format("<bold><red>IRRADIATED! Get a radiation suit next life!</red></bold>"))
            DataManager.irradiatedPlayers.add(player.uniqueId)
        }
    }

    fun helmetedPlayer(player: Player): Boolean {
        // An empty slot counts as no helmet. Only the key's presence is checked, not its stored
        // value.
        val helmet = player.inventory.helmet ?: return false
        return helmet.hasItemMeta() && helmet.itemMeta.persistentDataContainer.keys.contains(KeyManager.radiationHelmetKey)
    }

    fun platedPlayer(player: Player): Boolean {
        val chestplate = player.inventory.chestplate ?: return false
        return chestplate.hasItemMeta() && chestplate.itemMeta.persistentDataContainer.keys.contains(KeyManager.radiationChestplateKey)
    }

    private fun leggedPlayer(player: Player): Boolean {
        val leggings = player.inventory.leggings ?: return false
        return leggings.hasItemMeta() && leggings.itemMeta.persistentDataContainer.keys.contains(KeyManager.radiationLeggingsKey)
    }

    fun bootedPlayer(player: Player): Boolean {
        val boots = player.inventory.boots ?: return false
        return boots.hasItemMeta() && boots.itemMeta.persistentDataContainer.keys.contains(KeyManager.radiationBootsKey)
    }

    /**
     * All four pieces must match; one missing piece leaves the player unsuited.
     */
    private fun suitedPlayer(player: Player): Boolean {
        return helmetedPlayer(player) && platedPlayer(player) && leggedPlayer(player) && bootedPlayer(player)
    }
}
