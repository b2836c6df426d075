package com.lordetra.stickmansitemsrebuilt

import java.io.File
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** The command jobs J1, J3–J12 and J14, each run from the console in a fresh folder. */
class CommandJobsTest {
    private val bundled = javaClass.classLoader.getResource("config.yml")!!.readText()
    private val config = "plugins/StickmansItemsRebuilt/config.yml"
    private val menuOne = "[Steve] opens \"Chest o' stickman's items:\""

    private fun File.config() = File(this, config)

    /** A folder whose config.yml is the given text, before the first start. */
    private fun folderWith(text: String) = StandIn.newFolder().also {
        it.config().parentFile.mkdirs()
        it.config().writeText(text)
    }

    @Test
    fun j1EnableWritesDefaultsAndReplacesAnOutdatedConfig() {
        val fresh = StandIn.newFolder()
        val out = StandIn.run(fresh, "join Steve", "who Steve", "as Steve /stickmansitems give mystical")
        assertTrue(out.contains("[console] [Stickmans items] Successfully enabled!"), out)
        assertEquals(bundled, fresh.config().readText())
        assertTrue(File(fresh, "plugins/StickmansItemsRebuilt/CustomItems").isDirectory)
        assertTrue(out.contains("stickmansitemsrebuilt:slayer"), out)
        assertTrue(out.contains("3: BLAZE_ROD x1 name=\"The Cataclyst\""), out)

        val old = folderWith("version-DO-NOT-CHANGE: 0.9\ngive-command-enabled: false\n")
        val second = StandIn.run(old, "join Steve", "as Steve /stickmansitems give 1")
        assertEquals(bundled, old.config().readText())
        assertTrue(second.contains("$menuOne (CHEST, 36 slots)\n  0: WOODEN_SWORD x1 name=\"Dirt Sword\""), second)
    }
}
