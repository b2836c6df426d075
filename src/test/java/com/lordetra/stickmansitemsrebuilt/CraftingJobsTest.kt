package com.lordetra.stickmansitemsrebuilt

import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CraftingJobsTest {
    @Test
    fun `J13 recipes craft their items, the launcher needs the gun, cheater TNT voids a nuke piece, a recipe switched on crafts`() {
        val folder = StandIn.newFolder()
        // A start and stop writes the default config, so dirt-sword can be switched off before the
        // session starts.
        StandIn.run(folder, "stop")
        StandIn.setConfig(folder, "dirt-sword", false)
        val server = StandIn.Session(folder)
        val before = server.send(listOf(
            "join Steve op", "as Steve /stickmansitems give 1", "click Steve 22", "click Steve 2",
            "craft Steve GUNPOWDER - - BLAZE_ROD - - BLAZE_ROD - -",
            "craft Steve TNT TNT TNT TNT IRON_HOE TNT TNT TNT TNT",
            "craft Steve TNT TNT TNT TNT @0 TNT TNT TNT TNT",
            "craft Steve TNT TNT TNT TNT TNT TNT TNT TNT TNT",
            "craft Steve TNT TNT TNT TNT @1 TNT TNT TNT TNT",
            "craft Steve - DIRT - - DIRT - - STICK -"))
        StandIn.setConfig(folder, "dirt-sword", true)
        val out = before + "\n" + server.send(listOf(
            "as Steve /stickmansitems updateconfig", "as Steve /stickmansitems reload", "craft Steve - DIRT - - DIRT - - STICK -", "inv Steve"))
        server.stop()
        // crafts[0] to crafts[6] follow the seven craft lines in order; the sixth finds no recipe
        // while dirt-sword is off.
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
