package com.lordetra.stickmansitemsrebuilt

import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class RadiationJobTest {
    @Test
    fun `J27 J28 suit pieces stop their damage, a nuke piece irradiates until death, a wither and a dragon drop their relics`() {
        val out = StandIn.run(StandIn.newFolder(), "join Steve op", "spawn WITHER 10 64 10", "spawn ENDER_DRAGON 10 64 10",
            "as Steve /stickmansitems give 2", "click Steve 10", "click Steve 11", "click Steve 13", "click Steve 17",
            "as Steve /stickmansitems give 1", "click Steve 33", "click Steve 26", "hold Steve 3", "use Steve right",
            "click Steve 27", "click Steve 66", "click Steve 28", "click Steve 65", "click Steve 29", "click Steve 63",
            "damage Steve DROWNING 2", "damage Steve BLOCK_EXPLOSION 2", "damage Steve FALL 2", "damage Steve FIRE 2",
            "hold Steve 4", "place Steve 3 64 3", "hold Steve 5", "use Steve left", "use Steve right 3 64 3", "who Steve",
            "join Alex", "damage Alex DROWNING 2", "damage Alex FALL 2", "kill Steve", "who Steve", "kill #2", "kill #3")
        for (text in listOf("DROWNING 2.0: cancelled", "BLOCK_EXPLOSION 2.0: cancelled", "FALL 2.0: cancelled", "health 20.0 FIRE 2.0\n",
                "[Steve] IRRADIATED! Get a radiation suit next life!", "effects [WITHER 5 100000t, BLINDNESS 1 100000t, CONFUSION 100 180t]",
                "health 20.0 DROWNING 2.0\n", "health 18.0 FALL 2.0\n", "[death] #2 WITHER world 10.0 64.0 10.0 health 0.0 drops [MAGMA_CREAM x1]",
                "[death] #3 ENDER_DRAGON world 10.0 64.0 10.0 health 0.0 drops [BLAZE_ROD x1]"))
            assertTrue(out.contains(text), text + "\n" + out)
        assertTrue(out.contains(Regex("\\[death] Steve #1 .*\n\\[who] Steve .* effects \\[] ")), out)
    }
}
