/*
 * Each call builds a new 36-slot inventory with no holder, titled with the blue stickman's items
 * heading that ItemsTwoInventory also uses.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.data

import com.lordetra.stickmansitemsrebuilt.utilities.helpers.FontManager
import org.bukkit.inventory.Inventory

internal object ItemsInventory : () -> Inventory {
    override fun invoke(): Inventory {
        return ItemManager.server.createInventory(
            null, 36, FontManager.format("<blue>Chest o' stickman's items:</blue>")
        )
    }
}
