package com.lordetra.stickmansitemsrebuilt

import java.io.File
import kotlin.concurrent.thread
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CraftingJobsTest {
    /** Starts the server, feeds it the first lines, waits for [marker], edits, then feeds the rest. */
    private fun runEditing(folder: File, first: List<String>, marker: String, edit: () -> Unit, rest: List<String>): String {
        val java = File(System.getProperty("java.home"), "bin/java").path
        val process = ProcessBuilder(java, "-Xmx2g", "-cp", System.getProperty("java.class.path"), "org.bukkit.standin.Main", folder.path)
            .redirectErrorStream(true).start()
        val out = StringBuffer()
        val reader = thread { process.inputStream.bufferedReader().forEachLine { out.append(it).append('\n') } }
        val writer = process.outputStream.bufferedWriter()
        first.forEach { writer.write(it + "\n") }
        writer.flush()
        val until = System.currentTimeMillis() + 60_000
        while (!out.contains(marker) && System.currentTimeMillis() < until) Thread.sleep(50)
        edit()
        rest.forEach { writer.write(it + "\n") }
        writer.close()
        reader.join(120_000)
        return out.toString()
    }

    @Test
    fun `J13 recipes craft their items, the launcher needs the gun, cheater TNT voids a nuke piece, a recipe switched on crafts`() {
        val folder = StandIn.newFolder()
        StandIn.run(folder, "stop")
        val config = File(folder, "plugins/StickmansItemsRebuilt/config.yml")
        config.writeText(config.readText().replace("dirt-sword: true", "dirt-sword: false"))
        val out = runEditing(folder, listOf(
            "join Steve op", "as Steve /stickmansitems give 1", "click Steve 22", "click Steve 2",
            "craft Steve GUNPOWDER - - BLAZE_ROD - - BLAZE_ROD - -",
            "craft Steve TNT TNT TNT TNT IRON_HOE TNT TNT TNT TNT",
            "craft Steve TNT TNT TNT TNT @0 TNT TNT TNT TNT",
            "craft Steve TNT TNT TNT TNT TNT TNT TNT TNT TNT",
            "craft Steve TNT TNT TNT TNT @1 TNT TNT TNT TNT",
            "craft Steve - DIRT - - DIRT - - STICK -"),
            "[craft] Steve: no recipe",
            { config.writeText(config.readText().replace("dirt-sword: false", "dirt-sword: true")) },
            listOf("as Steve /stickmansitems updateconfig", "as Steve /stickmansitems reload", "craft Steve - DIRT - - DIRT - - STICK -", "inv Steve"))
        val crafts = out.lines().filter { it.startsWith("[craft]") }
        assertTrue(crafts[0].contains("smoke_wand: BLAZE_ROD x1 name=\"Smoke Wand\""), out)
        assertTrue(crafts[1].endsWith("grenade_launcher: AIR"), out)
        assertTrue(crafts[2].contains("grenade_launcher: DIAMOND_HOE x1 name=\"Grenade Launcher\""), out)
        assertTrue(crafts[3].contains("nuke: RED_TERRACOTTA x1 name=\"NUKE PIECE\""), out)
        assertTrue(crafts[4].endsWith("nuke: AIR"), out)
        assertTrue(crafts[5].endsWith("Steve: no recipe"), out)
        assertTrue(crafts[6].contains("dirt: WOODEN_SWORD x1 name=\"Dirt Sword\""), out)
        assertTrue(out.contains("  0: DIAMOND_HOE x1 name=\"Grenade Launcher\""), out)
    }
}
