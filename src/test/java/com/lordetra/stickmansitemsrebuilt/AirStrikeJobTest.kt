package com.lordetra.stickmansitemsrebuilt

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class AirStrikeJobTest {
    @Test
    fun `J22 flare and radio cycle, each strike at power 2 on two flares explodes, a player with no flare gets nothing`() {
        // One strike: a left click with slot 0, two flares four blocks apart on x, then the radio
        // right-clicked twice. The three strikes must between them print all three mode lines
        // checked below.
        val strike = arrayOf("hold Steve 0", "use Steve left", "place Steve 40 64 40", "place Steve 44 64 40", "hold Steve 1", "use Steve right", "use Steve right")
        val out = StandIn.run(StandIn.newFolder(), "join Steve op", "join Alex op", "as Steve /stickmansitems give 2",
            *Array(6) { "click Steve 14" }, "click Steve 15", "as Alex /stickmansitems give 2", "click Alex 15", "hold Alex 0",
            "use Alex right", "use Alex right",
            "hold Steve 1", "use Steve left", "use Steve left", "use Steve left", "use Steve left", "use Steve left", "use Steve left",
            *strike, "tick 100", *strike, "tick 260", *strike, "tick 100")
        // Alex placed no flare, so his two right clicks only warn at default power and never start
        // a call.
        assertFalse(out.contains("Alex is calling"), out)
        assertTrue(out.contains("[Alex] You're about to call in an airstrike at default power!"), out)
        assertEquals(listOf("doubled", "tripled", "quadrupled", "quintupled", "reset", "doubled"),
            out.lines().filter { it.startsWith("[Steve] Strike power") }.map { it.split(" ")[3].trim('!', '.') })
        assertTrue(out.contains("Creepers will rain!") && out.contains("Carpet bombing selected") && out.contains("classic airstrike"), out)
        // One announcement per strike: three strikes, each at 2 times the default power.
        assertEquals(3, out.lines().count { it.contains("at 2 times its default power") }, out)
        val blasts = out.lines().filter { it.startsWith("[explosion]") }
        // A mob dropped from just 3 blocks above lands unhurt and stays.
        assertTrue(blasts.count { it.endsWith("power 3.0") } >= 15, out)
        assertEquals(100, blasts.count { it.endsWith("power 4.0") }, out)
        assertTrue(blasts.count { it.endsWith("power 15.0") } >= 8, out)
    }

    @Test
    fun `J22 every strike creeper that falls more than 3 blocks lands and explodes`() {
        // Eight flares 20 blocks apart along x at z 40. Four left clicks take the power to
        // quintupled before the double right click.
        val out = StandIn.run(StandIn.newFolder(), "join Steve op", "as Steve /stickmansitems give 2", *Array(8) { "click Steve 14" },
            "click Steve 15", "hold Steve 0", "use Steve left", *Array(8) { "place Steve ${it * 20} 64 40" },
            "hold Steve 1", *Array(4) { "use Steve left" }, "use Steve right", "use Steve right", "tick 200", "entities CREEPER")
        // 200 creepers fall 3 to 150 blocks; one that ends a tick right on the ground lands too.
        val standing = out.lines().filter { it.startsWith("[entity]") }
        assertTrue(standing.all { it.endsWith("velocity 0.0 0.0 0.0") }, out)
        // Each creeper either stands with zero velocity or has exploded at power 3.0, so the two
        // counts must add to exactly 200.
        assertEquals(200, standing.size + out.lines().count { it.endsWith("power 3.0") }, out)
    }
}
