/*
 * Uses each tool item once in one scene and checks its printed result: smoke and ultimate punch
 * toggles, healing, mob spawning, x-ray, the ender chest and the levitator. While x-ray is on,
 * hidden stone is shown as barrier. The same lines run again in a folder whose server.properties
 * allows flight, and only the who lines' flying field is compared there. A second case shows the
 * recipe book discovers a recipe turned on after the player joined, which updateconfig and reload
 * alone do not.
 */
package com.lordetra.stickmansitemsrebuilt

import java.io.File
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ToolsJobTest {
    @Test
    fun `J24 each tool does its work, the levitator flies only where flight is allowed`() {
        val lines = arrayOf("join Steve op", "as Steve /stickmansitems give 1", "click Steve 13", "click Steve 18", "click Steve 19",
            "click Steve 25", "click Steve 29", "click Steve 30", "as Steve /stickmansitems give 2", "click Steve 0", "click Steve 17",
            "as Steve /stickmansitems give mystical", "click Steve 1",
            "hold Steve 0", "use Steve right 0 63 0", "use Steve right 0 63 0", "hold Steve 1", "use Steve right 0 63 0",
            "damage Steve CUSTOM 5", "hold Steve 2", "use Steve right", "who Steve", "look Steve 0 45", "hold Steve 3", "use Steve right",
            "hold Steve 5", "use Steve right", "hold Steve 4", "use Steve left", "use Steve right",
            "hold Steve 6", "use Steve right", "block 0 50 0", "block 0 64 0", "use Steve right", "block 0 50 0",
            "hold Steve 7", "use Steve right", "hold Steve 8", "use Steve right", "who Steve", "use Steve right", "who Steve")
        val out = StandIn.run(StandIn.newFolder(), *lines)
        for (text in listOf("[Steve] You now smoke.", "[Steve] You no longer smoke.", "[Steve] Clang Clang Clang!", "[Steve] You have been healed.",
                "[spawn] #2 MUSHROOM_COW world 0.0 64.0 2.0", "[spawn] #3 VILLAGER world 0.0 64.0 2.0", "[Steve] You now ultimate punch.",
                "[Steve] You no longer ultimate punch.", "[Steve] XRay on!", "[block] world 0 50 0 STONE, Steve sees BARRIER", "[block] world 0 64 0 AIR\n",
                "[Steve] XRay off!", "[block] world 0 50 0 STONE, Steve sees STONE", "[Steve] opens \"Ender Chest\"", "[Steve] Flying is not enabled on this server!"))
            assertTrue(out.contains(text), text + "\n" + out)
        // After CUSTOM 5 damage the heal brings Steve back to 20.0, still not flying.
        assertTrue(out.contains("health 20.0 gamemode SURVIVAL flying false"), out)
        // allow-flight=true is written before the first start. The three who lines then read false
        // after the heal, true after the first levitator use and false after the second.
        val flying = StandIn.newFolder().also { File(it, "server.properties").writeText("allow-flight=true\n") }
        val flown = StandIn.run(flying, *lines).lines().filter { it.startsWith("[who]") }.map { it.substringAfter("flying ").substringBefore(" ") }
        assertTrue(flown == listOf("false", "true", "false"), flown.toString())
    }

    @Test
    fun `J24 the recipe book discovers a recipe enabled after the player joined`() {
        // A start with no lines writes the default config, so knife can be switched off before Ann
        // joins.
        val folder = StandIn.newFolder().also { StandIn.run(it) }
        StandIn.setConfig(folder, "knife", false)
        val server = StandIn.Session(folder)
        server.send(listOf("join Ann op", "as Ann /stickmansitems give 2", "click Ann 18", "hold Ann 0"))
        StandIn.setConfig(folder, "knife", true)
        val before = server.send(listOf("/stickmansitems updateconfig", "/stickmansitems reload", "who Ann"))
        // updateconfig and reload do not add knife to Ann's recipes; her right click with the book
        // does.
        val after = server.send(listOf("use Ann right", "who Ann"))
        server.stop()
        assertFalse("stickmansitemsrebuilt:knife" in before, before)
        assertTrue("stickmansitemsrebuilt:knife" in after, after)
    }
}
