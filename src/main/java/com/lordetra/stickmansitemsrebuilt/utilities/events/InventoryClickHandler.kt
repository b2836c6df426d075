/*
 * Turns clicks in any of the four ItemManager menu inventories into a give action. The clicked
 * stack is added to the clicker's inventory, and the click is cancelled so the menu's contents
 * stay in place. init registers the listener and must be called first.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.events

import com.lordetra.stickmansitemsrebuilt.utilities.data.ItemManager
import org.bukkit.Server
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.inventory.InventoryClickEvent
import org.bukkit.event.inventory.InventoryType
import org.bukkit.plugin.java.JavaPlugin

object InventoryClickHandler : Listener {
    private lateinit var server: Server
    private lateinit var plugin: JavaPlugin

    fun init(server: Server, plugin: JavaPlugin) {
        this.server = server
        this.plugin = plugin
        server.pluginManager.registerEvents(this, plugin)
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    fun onInventoryClick(event: InventoryClickEvent) {
        // The cast assumes every clicker is a Player; any other HumanEntity would throw a
        // ClassCastException here.
        val player = event.whoClicked as Player
        // Only those exact stored menu inventories are matched, so clicks in any other inventory
        // pass through unchanged.
        if (event.inventory == ItemManager.items || event.inventory == ItemManager.itemsTwo || event.inventory == ItemManager.mysticalItems || event.inventory == ItemManager.customItems) {
            // Clicking an empty slot gives a null currentItem, and the event is then left
            // untouched.
            val item = event.currentItem ?: return
            // Clicks in the player's own lower inventory are not cancelled, so players can still
            // move their items while a menu is open.
            if (event.clickedInventory?.type != InventoryType.PLAYER) {
                player.inventory.addItem(item)
                event.isCancelled = true
            }
        }
    }
}
