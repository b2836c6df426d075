/*
 * Exercises the radiation items: suit pieces that cancel their own damage type, a placed nuke
 * piece that irradiates on use, and the fallout of a built nuke. It also covers the mobs an
 * airstrike drops, which explode on any damage except explosions. The third case uses a Session so
 * the-cataclyst can be switched off between two rounds of boss kills, showing the dragon's drop
 * follows the config while the wither's does not.
 */
package com.lordetra.stickmansitemsrebuilt

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class RadiationJobTest {
    @Test
    fun `J27 suit pieces stop their damage, a nuke piece irradiates, the effects come back when they run out until death`() {
        // Suit pieces come from both menus and are put on through further inventory clicks; the
        // damage lines then try drowning, block explosion, fall and fire.
        val out = StandIn.run(StandIn.newFolder(), "join Steve op",
            "as Steve /stickmansitems give 2", "click Steve 10", "click Steve 11", "click Steve 13", "click Steve 17",
            "as Steve /stickmansitems give 1", "click Steve 33", "click Steve 26", "hold Steve 3", "use Steve right",
            "click Steve 27", "click Steve 66", "click Steve 28", "click Steve 65", "click Steve 29", "click Steve 63",
            "damage Steve DROWNING 2", "damage Steve BLOCK_EXPLOSION 2", "damage Steve FALL 2", "damage Steve FIRE 2",
            "hold Steve 4", "place Steve 3 64 3", "hold Steve 5", "use Steve left", "use Steve right 3 64 3", "who Steve",
            "tick 100001", "who Steve", "join Alex", "damage Alex DROWNING 2", "damage Alex FALL 2", "kill Steve", "tick 5", "who Steve")
        // Fire is not cancelled, so its line shows the damage going through. tick 100001 is the
        // 100000 ticks for the first effects to run out plus one, so the reapplied WITHER and
        // BLINDNESS read 99999t and the 180-tick CONFUSION 179t. Alex, wearing nothing, takes both
        // drowning and fall damage.
        for (text in listOf("DROWNING 2.0: cancelled", "BLOCK_EXPLOSION 2.0: cancelled", "FALL 2.0: cancelled", "health 20.0 FIRE 2.0\n",
                "effects [WITHER 5 100000t, BLINDNESS 1 100000t, CONFUSION 100 180t]",
                "effects [WITHER 5 99999t, BLINDNESS 1 99999t, CONFUSION 100 179t]",
                "health 20.0 DROWNING 2.0\n", "health 18.0 FALL 2.0\n"))
            assertTrue(out.contains(text), text + "\n" + out)
        // Irradiated once by the piece, once more when the 100000 ticks of WITHER ran out; death ends it.
        assertEquals(2, out.split("[Steve] IRRADIATED! Get a radiation suit next life!").size - 1, out)
        // After death and five ticks the who line shows no effects; pickup lines from the death
        // drops may sit in between.
        assertTrue(out.contains(Regex("\\[death] Steve #1 .*\n(\\[pickup] .*\n)*\\[tick] \\d+\n\\[who] Steve .* effects \\[] ")), out)
    }

    @Test
    fun `J27 J30 a nuke's fallout irradiates who stands on it and smokes`() {
        // A cross of five nuke pieces at y 64 around 300 64 0, three more stacked above, and the
        // slot 1 item placed on top at 300 68 0.
        val nuke = listOf("hold Steve 0", "place Steve 300 64 0", "place Steve 300 64 -1", "place Steve 301 64 0", "place Steve 300 64 1",
            "place Steve 299 64 0", "place Steve 300 65 0", "place Steve 300 66 0", "place Steve 300 67 0", "hold Steve 1", "place Steve 300 68 0")
        // Eight clicks on menu 1 slot 33 give the eight nuke pieces. Steve is teleported to 380 64
        // 0 before the slot 2 item is used.
        val out = StandIn.run(StandIn.newFolder(), "join Steve op", "join Alex", "as Steve /stickmansitems give 1", *Array(8) { "click Steve 33" },
            "as Steve /stickmansitems give 2", "click Steve 14", "as Steve /stickmansitems give 1", "click Steve 28", *nuke.toTypedArray(),
            "tp Steve 380 64 0", "hold Steve 2", "use Steve right", "tick 2", "who Steve", "effects")
        assertTrue(out.contains("[Steve] IRRADIATED! Get a radiation suit next life!"), out)
        assertTrue(out.contains(Regex("\\[who] Steve .* effects \\[WITHER 5 ")), out)
        // Alex, never teleported, must not be irradiated.
        assertFalse(out.contains("[Alex] IRRADIATED!"), out)
        // [1-9] requires a nonzero smoke particle count.
        assertTrue(out.contains(Regex("particles \\{SMOKE_NORMAL=[1-9]")), out)
    }

    @Test
    fun `J28 strike mobs blow up on any damage but explosions, a wither and a dragon drop their relics as configured`() {
        val folder = StandIn.newFolder()
        val server = StandIn.Session(folder)
        // One flare at 40 64 40, then the radio right-clicked twice at default power while Steve
        // stands at 200 64 200.
        val strike = arrayOf("hold Steve 0", "place Steve 40 64 40", "hold Steve 1", "use Steve right", "use Steve right")
        // #2 and #3 are the first strike's villagers, and #5 and #6 the second strike's creepers
        // after the flare's left click.
        val out = server.send(listOf("join Steve op", "as Steve /stickmansitems give 2", "click Steve 14", "click Steve 14", "click Steve 15",
            "tp Steve 200 64 200", *strike, "damage #2 FALL 1", "damage #3 BLOCK_EXPLOSION 1", "hold Steve 0", "use Steve left", *strike,
            "damage #5 FALL 1", "damage #6 BLOCK_EXPLOSION 1", "spawn VILLAGER 0 64 -50", "damage #10 FALL 1",
            "spawn WITHER 10 64 10", "spawn ENDER_DRAGON 10 64 10", "kill #11", "kill #12"))
        // The running plug-in keeps the old setting until updateconfig reads this change.
        StandIn.setConfig(folder, "the-cataclyst", false)
        val after = server.send(listOf("as Steve /stickmansitems updateconfig", "spawn WITHER 10 64 10", "spawn ENDER_DRAGON 10 64 10",
            "kill #15", "kill #16"))
        server.stop()
        for (text in listOf("power 15.0\n[damage] #2 VILLAGER", "power 3.0\n[damage] #5 CREEPER",
                "#10 VILLAGER world 0.5 64.0 -49.5 health 20.0 FALL 1.0\n", "[death] #11 WITHER world 10.5 64.0 10.5 health 0.0 drops [MAGMA_CREAM x1]",
                "[death] #12 ENDER_DRAGON world 10.5 64.0 10.5 health 0.0 drops [BLAZE_ROD x1]"))
            assertTrue(out.contains(text), text + "\n" + out)
        // Only the two FALL hits on strike mobs explode; the spawned villager #10 takes plain
        // damage.
        assertEquals(2, out.lines().count { it.startsWith("[explosion]") }, out)
        for (mob in listOf("#3 VILLAGER", "#6 CREEPER"))
            assertTrue(out.contains(Regex("$mob .* BLOCK_EXPLOSION 1.0: cancelled")), out)
        assertTrue(after.contains("[death] #15 WITHER world 10.5 64.0 10.5 health 0.0 drops [MAGMA_CREAM x1]"), after)
        // With the-cataclyst off the dragon drops nothing, while the wither keeps its magma cream.
        assertTrue(after.contains("[death] #16 ENDER_DRAGON world 10.5 64.0 10.5 health 0.0 drops []"), after)
    }
}
