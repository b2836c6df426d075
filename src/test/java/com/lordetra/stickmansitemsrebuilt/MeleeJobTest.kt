/*
 * Plays one long melee scene between three players and checks the log for each item's result. The
 * thieves staff robs only from behind, and the knife backstabs or is used up. The radiation
 * chestpiece foils both, the slap stick cancels hits on players, and the one punch kills, kicks or
 * rebounds.
 */
package com.lordetra.stickmansitemsrebuilt

import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class MeleeJobTest {
    @Test
    fun `J26 thieves staff and knife backstab, chestplate foils them, slap stick, one punch`() {
        // The look lines turn each victim so that the same hit lands from the front or from
        // behind.
        val out = StandIn.run(StandIn.newFolder(), "join Steve op", "join Alex op", "join Bob",
            "as Steve /stickmansitems give 2", "click Steve 7", "click Steve 8", "click Steve 8", "click Steve 8",
            "as Steve /stickmansitems give 1", "click Steve 7", "click Steve 29",
            "as Alex /stickmansitems give 2", "click Alex 11", "click Alex 17", "hold Alex 1",
            "tp Alex 0 64 2", "tp Bob 0 64 -3", "look Bob 180 0",
            "hold Steve 0", "look Alex 180 0", "hit Steve Alex", "look Alex 0 0", "hit Steve Alex", "spawn PIG 3 64 0", "hit Steve #4",
            "hold Steve 1", "look Alex 180 0", "hit Steve Alex", "hold Steve 2", "hit Steve Bob",
            "hold Steve 4", "hit Steve Alex", "who Alex",
            "use Alex right", "click Alex 27", "click Alex 65", "look Alex 0 0",
            "hold Steve 3", "hit Steve Alex", "inv Alex", "hold Steve 0", "hit Steve Alex",
            "hold Steve 5", "use Steve right", "hit Steve #4", "entities", "join Carl", "hit Steve Carl", "tick 20", "hit Steve Alex", "inv Alex")
        val expected = listOf("[Steve] opens \"Alex\" (PLAYER, 41 slots)", "[Alex] YOU ARE BEING ROBBED BY STEVE!",
            "[Steve] Pigs don't carry around items! Go rob a player you idiotic thief!",
            "[death] Bob #3", "health 19.0 gamemode",
            "[Alex] Steve just backstabbed you!", "[Alex] STEVE ATTEMPTED TO ROB YOU!",
            "DROPPED_ITEM world 3.5 64.0 0.5 BONE x2", "DROPPED_ITEM world 3.5 64.0 0.5 BEEF x1",
            "[kick] Carl: You have been destroyed!", "[kick] Steve: Punch rebounded!", "NETHERITE_CHESTPLATE x1 name=\"Radiation Suit Chestpiece\" enchants=[protection 10, unbreaking 5] damage=125")
        for (text in expected) assertTrue(out.contains(text), text + "\n" + out)
        // A hit from the front with the staff or the knife (used up) does nothing more; the slap stick cancels a hit on a player.
        assertTrue(out.contains(Regex("\\[look] Alex yaw 180.0 pitch 0.0\n\\[hit] Steve hits Alex .*: cancelled\n\\[look]")), out)
        assertTrue(out.contains(Regex("\\[hold] Steve slot 4: STICK .*Slap Stick.*\n\\[hit] Steve hits Alex .*: cancelled\n")), out)
        // The one punch removes pig #4, leaving only its bone and beef drops.
        assertTrue(out.lines().none { it.startsWith("[entity] #4 PIG") }, out)
        // A knife hit on an entity that is not living uses the knife up and does nothing more.
        val thing = StandIn.run(StandIn.newFolder(), "join Steve op", "as Steve /stickmansitems give 2", "click Steve 8", "hold Steve 0",
            "spawn SNOWBALL 3 64 0", "hit Steve #2", "inv Steve")
        // The hit line is followed straight by an empty inventory and the console, so no cancel
        // and no other effect was printed.
        assertTrue(thing.contains("[hit] Steve hits #2 SNOWBALL world 3.5 64.0 0.5\n[inv] Steve holding slot 0\n[console]"), thing)
    }
}
