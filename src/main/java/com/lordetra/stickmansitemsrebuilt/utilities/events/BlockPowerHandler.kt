/*
 * Detonates registered blasting caps when redstone changes at their block. init registers the
 * listener with the server.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.events

import com.lordetra.stickmansitemsrebuilt.utilities.complexitems.BlastingCap
import com.lordetra.stickmansitemsrebuilt.utilities.data.DataManager
import org.bukkit.Server
import org.bukkit.block.Block
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.block.BlockRedstoneEvent
import org.bukkit.plugin.java.JavaPlugin

object BlockPowerHandler : Listener {

    private lateinit var server: Server
    private lateinit var plugin: JavaPlugin

    fun init(server: Server, plugin: JavaPlugin) {
        this.server = server
        this.plugin = plugin
        this.server.pluginManager.registerEvents(this, plugin)
    }

    /**
     * Handles the logic for when a block is powered
     * @param event BlockRedstoneEvent
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    fun onBlockPower(event: BlockRedstoneEvent) {
        val powered: Block = event.block
        // The event's old and new current are not read, so any redstone change on a cap's block
        // detonates it. Blocks outside the registry are ignored.
        if (DataManager.blastingCaps.keys.contains(powered)) {
            BlastingCap.detonate(powered)
        }
    }
}
