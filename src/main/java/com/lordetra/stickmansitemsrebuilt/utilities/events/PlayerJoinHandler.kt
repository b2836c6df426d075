package com.lordetra.stickmansitemsrebuilt.utilities.events

import com.lordetra.stickmansitemsrebuilt.utilities.data.DataManager
import com.lordetra.stickmansitemsrebuilt.utilities.helpers.FontManager

import org.bukkit.Server
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.player.PlayerJoinEvent
import org.bukkit.plugin.java.JavaPlugin

/**
 * Singleton listener. init must run before any join event, because onPlayerJoin reads the lateinit
 * server.
 */
object PlayerJoinHandler: Listener {
    private lateinit var server: Server
    private lateinit var plugin: JavaPlugin

    fun init(server: Server, plugin: JavaPlugin) {
        this.server = server
        this.plugin = plugin
        server.pluginManager.registerEvents(this, plugin)
    }

    @EventHandler(priority = EventPriority.NORMAL)
    fun onPlayerJoin(event: PlayerJoinEvent) {
        // Only operators or holders of stickmansitems.admin get the version check. The recipe
        // unlock below runs for every player.
        if (event.player.isOp || event.player.hasPermission("stickmansitems.admin")) {
            val version = server.bukkitVersion

            // parse the version into its sub-components
            // format is major.minor.patch-rebuildNumber
            // we only care about the major and minor
            // we will trim off everything after the first dash
            // patch can be absent or it can be zero, so we don't care about it
            // we will also discard the patch and concatenate the major and minor

            val noRebuild = version.split("-")[0]
            var trimmed =  noRebuild.trim()
            val segments = trimmed.split(".")
            // if there aren't at least two segments, this feature won't work
            // so we will set the version to 1 just to prevent causing harm
            var numVersion: Int
            if (segments.size < 2) {
                numVersion = 1
            } else {
                // Major and minor are joined as text, not added. For example,
                // "1.20.2-R0.1-SNAPSHOT" becomes "1.20.2", then "1"+"20" gives 120, and "1.21"
                // gives 121.
                val number = segments[0] + segments[1]
                // A non-numeric segment falls back to 1, which never triggers the warning.
                numVersion = number.toIntOrNull() ?: 1
            }

            // Every 1.20.x reads as 120 and passes. Only results above 120 warn.
            if (numVersion > 120) {
                event.player.sendMessage(FontManager.format("<red>[</red><gold>Stickman's Items Warning</gold><red>] This server is running version $numVersion. Stickman's Items is not made for versions above 1.20.2 and plugindev01 is not responsible for any bugs exclusive to $numVersion.</red>"))
            }
        }

        // unlock all plugin crafting recipes for joining players
        DataManager.nameSpacedKeys.values.forEach {
            // This runs on every join, so recipes are discovered again each time.
            event.player.discoverRecipe(it)
        }
    }
}
