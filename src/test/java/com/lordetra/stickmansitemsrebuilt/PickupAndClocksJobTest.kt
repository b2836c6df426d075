/*
 * Checks that drops from the kill effect items land beside the killed mob and are never picked up,
 * even with a hopper under them. Two ticks of grenade flight must leave flame and smoke trail
 * particles, and a chaos block in the end must change colour between ticks.
 */
package com.lordetra.stickmansitemsrebuilt

import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class PickupAndClocksJobTest {
    @Test
    fun `J29 kill effect drops stay beside a player and on a hopper, J30 grenade trails and chaos blocks changing colour`() {
        val out = StandIn.run(StandIn.newFolder(), "join Steve op", "as Steve /stickmansitems give 1", "click Steve 29", "click Steve 31",
            "click Steve 32", "as Steve /stickmansitems give 2", "click Steve 9", "hold Steve 0", "use Steve right",
            "spawn PIG 1 64 1", "hit Steve #2", "set 5 63 5 HOPPER", "spawn PIG 5 64 5", "hit Steve #5", "tick 40", "entities DROPPED_ITEM",
            "effects", "look Steve 0 -10", "hold Steve 1", "use Steve right", "tick 2", "effects", "hold Steve 3", "use Steve right", "tick 2", "effects",
            "tp Steve 0 60 0 world_the_end", "move Steve 1 60 0", "tick", "find RED_WOOL world_the_end", "tick", "find RED_WOOL world_the_end")
        // No [pickup] line at all: neither Steve nor the hopper at 5 63 5 took a drop within 40
        // ticks.
        assertTrue(!out.contains("[pickup]"), out)
        for (text in listOf("#3 DROPPED_ITEM world 1.5 64.0 1.5 BONE x2", "#4 DROPPED_ITEM world 1.5 64.0 1.5 BEEF x1",
                "#6 DROPPED_ITEM world 5.5 64.0 5.5 BONE x2", "#7 DROPPED_ITEM world 5.5 64.0 5.5 BEEF x1",
                "particles {FLAME=2}", "SMOKE_NORMAL=2} effects"))
            assertTrue(out.contains(text), text + "\n" + out)
        val red = out.lines().filter { it.startsWith("[find] RED_WOOL") }
        // Two finds one tick apart must print two different red wool lines.
        assertTrue(red.size == 2 && red[0] != red[1], out)
    }
}
