/*
 * Reacts to block breaks by looking the broken block up in the DataManager registries and running
 * that registry's effect: explode, refuse the break, irradiate, detonate, or just forget the
 * entry. init stores the server and plugin and registers the listener, so the handler cannot fire
 * before plugin is set, which the fallout checks read. Each registry check is a separate if, so a
 * block found in several registries gets every matching effect in the order written. A break
 * cancelled by one check still runs the later ones.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.events

import com.lordetra.stickmansitemsrebuilt.utilities.complexitems.BlastingCap
import com.lordetra.stickmansitemsrebuilt.utilities.complexitems.Explosions
import com.lordetra.stickmansitemsrebuilt.utilities.complexitems.RadiationHandler
import com.lordetra.stickmansitemsrebuilt.utilities.data.DataManager
import com.lordetra.stickmansitemsrebuilt.utilities.data.KeyManager
import com.lordetra.stickmansitemsrebuilt.utilities.helpers.FontManager
import org.bukkit.Material
import org.bukkit.Server
import org.bukkit.Sound
import org.bukkit.block.Block
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.block.BlockBreakEvent
import org.bukkit.inventory.ItemStack
import org.bukkit.plugin.java.JavaPlugin

object BlockBreakHandler : Listener {

    private lateinit var server: Server
    private lateinit var plugin: JavaPlugin

    /**
     * Call once at startup. Because registration happens here, the handler only runs after both
     * fields are assigned.
     */
    fun init(server: Server, plugin: JavaPlugin) {
        this.server = server
        this.plugin = plugin
        this.server.pluginManager.registerEvents(this, plugin)
    }

    /**
     * Handles what happens when a player breaks a block
     * @param event BlockBreakEvent
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    fun blockBreak(event: BlockBreakEvent) {
        // Runs at HIGHEST without ignoreCancelled, so it also sees breaks that another listener
        // already cancelled.
        val block: Block = event.block
        val player: Player = event.player
        // Regular Landmine

        if (DataManager.landmines.isNotEmpty() && DataManager.landmines.containsKey(block)) {
            // A landmine explodes with power 10 at the block and is then dropped from the
            // registry. The break itself is not cancelled.
            block.world.createExplosion(block.location, 10F)
            DataManager.landmines.remove(block)
        }
        // Plastic Explosives
        if (DataManager.plasticExplosives.isNotEmpty() && DataManager.plasticExplosives.containsKey(block)) {
            event.player.sendMessage(FontManager.format("<red>This must be defused before breaking!</red>"))
            // Plastic explosives stay registered, and cancelling keeps the block in place, so the
            // entry still matches a real block.
            event.isCancelled = true
        }
        // Nuke Pieces
        if (DataManager.nukePieces.isNotEmpty() && DataManager.nukePieces.containsKey(block)) {
            DataManager.nukePieces.remove(block)
            // Fallout from a broken nuke piece only happens when the nuclear-fallout config flag
            // is true.
            if (plugin.config.getBoolean("nuclear-fallout")) {
                RadiationHandler.irradiatePlayer(player)
            }
        }
        // Completed Nukes
        if (DataManager.completedNukes.isNotEmpty() && DataManager.completedNukes.contains(block)) {
            event.player.sendMessage(FontManager.format("<red>This must be defused before breaking!</red>"))
            event.isCancelled = true
            if (plugin.config.getBoolean("nuclear-fallout")) {
                RadiationHandler.irradiatePlayer(player)
            }
        }
        // Nuke Cores
        if (DataManager.nukeCores.isNotEmpty() && DataManager.nukeCores.containsKey(block)) {
            event.player.sendMessage(FontManager.format("<red>This must be defused before breaking!</red>"))
            event.isCancelled = true
            // Unlike the nuke checks above, a core irradiates the player without consulting the
            // nuclear-fallout flag.
            RadiationHandler.irradiatePlayer(player)
        }
        // TNT, fall-through blocks, flares and force bombs only lose their registry entry, and the
        // block breaks normally.
        if (DataManager.tnt.isNotEmpty() && DataManager.tnt.containsKey(block)) {
            DataManager.tnt.remove(block)
        }
        if (DataManager.incendiaries.isNotEmpty() && DataManager.incendiaries.containsKey(block)) {
            Explosions.incendiaryExplosion(block)
            DataManager.incendiaries.remove(block)
        }
        if (DataManager.waterBombs.isNotEmpty() && DataManager.waterBombs.containsKey(block)) {
            Explosions.waterBombExplosion(block)
            DataManager.waterBombs.remove(block)
        }
        if (DataManager.fallThroughBlocks.isNotEmpty() && DataManager.fallThroughBlocks.containsKey(block)) {
            DataManager.fallThroughBlocks.remove(block)
        }
        if (DataManager.flares.isNotEmpty() && DataManager.flares.containsKey(block)) {
            DataManager.flares.remove(block)
        }
        if (DataManager.blastingCaps.isNotEmpty() && DataManager.blastingCaps.containsKey(block)) {
            // Sneaking is the way to remove a blasting cap. Any other break is cancelled and sets
            // the cap off instead.
            if (event.player.isSneaking) {
                DataManager.blastingCaps.remove(block)
            } else {
                event.isCancelled = true
                BlastingCap.detonate(block)
            }
        }
        if (DataManager.forceBombs.isNotEmpty() && DataManager.forceBombs.containsKey(block)) {
            DataManager.forceBombs.remove(block)
        }
        if (DataManager.chaosBlocks.isNotEmpty() && DataManager.chaosBlocks.contains(event.block)) {
            // The break is cancelled and the block is cleared by hand, so no normal drops appear
            // before the chaos effect runs at the freed location.
            event.isCancelled = true
            DataManager.chaosBlocks.remove(event.block)
            event.block.type = Material.AIR
            Explosions.unleashChaos(player, event.block.location)
        }
        // Breaking any of these ten log or stem types with an item tagged with the air slicer key
        // keeps the block standing and drops one matching log. For example, hitting an oak log
        // yields one oak log item while the tree stays intact. hasItemMeta is checked first so
        // itemMeta is only read on items that have meta.
        if (setOf(
                Material.ACACIA_LOG,
                Material.BIRCH_LOG,
                Material.CHERRY_LOG,
                Material.DARK_OAK_LOG,
                Material.JUNGLE_LOG,
                Material.MANGROVE_LOG,
                Material.OAK_LOG,
                Material.SPRUCE_LOG,
                Material.CRIMSON_STEM,
                Material.WARPED_STEM
            ).contains(block.type) && player.inventory.itemInMainHand.hasItemMeta() && player.inventory.itemInMainHand.itemMeta.persistentDataContainer.keys.contains(KeyManager.airSlicerKey)
        ) {
            player.world.playSound(player.location, Sound.ENTITY_CAT_HISS, 1f, 1f)
            val wood = ItemStack(block.type, 1)
            player.world.dropItem(block.location, wood)
            event.isCancelled = true
        }
    }
}
