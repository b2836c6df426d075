/*
 * Vetoes certain crafting results while the recipe preview is prepared, by replacing the result
 * with air. Only crafting-table grids are checked. Results without meta, or without a grenade
 * launcher or nuke key, pass untouched.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.events

import com.lordetra.stickmansitemsrebuilt.utilities.data.KeyManager
import org.bukkit.Material
import org.bukkit.NamespacedKey
import org.bukkit.Server
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.inventory.PrepareItemCraftEvent
import org.bukkit.inventory.CraftingInventory
import org.bukkit.inventory.ItemStack
import org.bukkit.plugin.java.JavaPlugin

object CraftItemHandler : Listener {

    private lateinit var server: Server
    private lateinit var plugin: JavaPlugin

    fun init(server: Server, plugin: JavaPlugin) {
        this.server = server
        this.plugin = plugin
        this.server.pluginManager.registerEvents(this, plugin)
    }

    /**
     * Handles what happens when a player crafts a particular item.
     * This also prevents illegal crafts.
     * @param event PrepareItemCraftEvent
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    fun craftItem(event: PrepareItemCraftEvent) {
        val crafting: CraftingInventory = event.inventory
        // A four-slot matrix is the 2x2 player inventory grid, which these checks skip entirely.
        if (crafting.matrix.size == 4) return
        val result: ItemStack = crafting.result ?: return
        if (!result.hasItemMeta()) return
        val keys: Set<NamespacedKey> = result.itemMeta.persistentDataContainer.keys
        if (keys.contains(KeyManager.grenadeLauncherKey)) {
            // Index 4 is the centre of the 3x3 grid. The grenade launcher result survives only if
            // that slot holds an item tagged with the gun key; otherwise it becomes air.
            if (crafting.matrix[4] != null && crafting.matrix[4]!!.hasItemMeta() && crafting.matrix[4]!!
                    .itemMeta.persistentDataContainer.keys.contains(KeyManager.gunKey)
            ) return
            crafting.result = ItemStack(Material.AIR)
        } else if (keys.contains(KeyManager.nukeKey)) {
            // Every slot is scanned, and any ingredient tagged with the cheater TNT key clears the
            // nuke result. Later matches just set air again.
            for (x in crafting.matrix.indices) {
                if (crafting.matrix[x] != null) {
                    val tested: ItemStack? = crafting.matrix[x]
                    if (tested!!.hasItemMeta() && tested.itemMeta.persistentDataContainer.keys.contains(
                            KeyManager.cheaterTntKey
                        )
                    ) {
                        crafting.result = ItemStack(Material.AIR)
                    }
                }
            }
        }
    }
}
