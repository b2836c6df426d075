/*
 * Each call builds a new 36-slot inventory with no holder, with the same blue title as
 * ItemsInventory. It needs ItemManager.server to be set.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.data

import com.lordetra.stickmansitemsrebuilt.utilities.helpers.FontManager
import org.bukkit.inventory.Inventory

internal object ItemsTwoInventory : () -> Inventory {
    override fun invoke(): Inventory {
        return ItemManager.server.createInventory(
            null, 36, FontManager.format("<blue>Chest o' stickman's items:</blue>")
        )
    }
}
