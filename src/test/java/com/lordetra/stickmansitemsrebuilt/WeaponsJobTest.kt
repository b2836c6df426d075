/*
 * Fires every weapon in two scenes and checks the order of printed events, since most effects show
 * only as a run of spawn, hit, death and explosion lines. The first case covers ammo and No Ammo,
 * skulls, arrows, a grenade, and a beam that counts kills and leaves ash. It also covers a shot
 * that clears two blocks and a shot followed by deaths. The second covers lightning arrows, smoke
 * grenades and arrows that vanish on impact.
 */
package com.lordetra.stickmansitemsrebuilt

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class WeaponsJobTest {
    @Test
    fun `J23 each weapon fires with ammo, creative needs none, without ammo No Ammo`() {
        // Villager #2 and pig #3 stand straight ahead of Steve at z 10 and 12 while he faces yaw
        // 0.
        val out = StandIn.run(StandIn.newFolder(), "join Steve op", "as Steve /stickmansitems give 1", "click Steve 10", "click Steve 12",
            "click Steve 22", "click Steve 31", "as Steve /stickmansitems give 2", "click Steve 3", "click Steve 16",
            "as Steve /stickmansitems give mystical", "click Steve 2", "click Steve 3",
            "spawn VILLAGER 0 64 10", "spawn PIG 0 64 12", "look Steve 0 0",
            "hold Steve 0", "use Steve right", "tick 30", "hold Steve 1", "use Steve right", "tick 5",
            "hold Steve 2", "use Steve right", "hold Steve 3", "use Steve right", "hold Steve 4", "use Steve right",
            "as Steve /stickmansitems give 1", "click Steve 23", "click Steve 32", "as Steve /stickmansitems give 2", "click Steve 4",
            "hold Steve 2", "use Steve right", "tick 2", "hold Steve 3", "use Steve right", "tick 30",
            "spawn VILLAGER 0 64 5", "spawn VILLAGER 0 64 6", "hold Steve 4", "use Steve right", "entities DROPPED_ITEM",
            "join Alex", "tp Alex 0 64 4", "gamemode Alex CREATIVE", "spawn VILLAGER 0 64 7", "use Steve right",
            "tp Alex 20 64 20", "use Steve right",
            "hold Steve 5", "look Steve 0 60", "use Steve right", "block 0 63 1", "block 0 62 2", "look Steve 0 0", "tp Steve 0 64 30",
            "hold Steve 6", "use Steve right", "tick 20",
            "as Steve /stickmansitems give mystical", "click Steve 3", "hold Steve 1", "use Steve right")
        assertEquals(3, out.lines().count { it == "[Steve] No Ammo!" }, out)
        assertTrue(out.contains("[hit] #4 WITHER_SKULL"), out)
        assertTrue(out.contains(Regex("\\[hit] #5 ARROW .* hits #2 VILLAGER")), out)
        assertTrue(out.contains(Regex("\\[death] #2 VILLAGER.*\n\\[hit] #6 ARROW")), out)
        // The snowball launched as #7 explodes at power 5.0; (.*\n)? allows at most one line
        // between launch and blast.
        assertTrue(out.contains(Regex("\\[launch] #7 SNOWBALL.*\n(.*\n)?\\[explosion] world 0.5 64.3\\d* 11.75 power 5.0")), out)
        // The beam's anchor stands are spawned and printed between the kills.
        val stands = "(\\[spawn] #\\d+ ARMOR_STAND.*\n)*"
        // The beam kills #8 and #9, the villagers spawned at z 5 and 6, then pig #3, and reports 3
        // KILLS.
        assertTrue(out.contains(Regex("\\[death] #8 VILLAGER.*\n$stands\\[death] #9 VILLAGER.*\n$stands\\[death] #3 PIG.*\n$stands\\[Steve] 3 KILLS!")), out)
        // Each killed entity leaves its ash where it stood.
        assertTrue(out.contains(Regex("DROPPED_ITEM world 0.5 64.0 5.5 GUNPOWDER x[1-4] .*\n.*DROPPED_ITEM world 0.5 64.0 6.5 GUNPOWDER")), out)
        // Alex, creative, stands in the beam before the third villager: spared and not counted, the villager is killed.
        assertTrue(out.contains(Regex("\\[spawn] #\\d+ VILLAGER world 0.5 64.0 7.5.*\n$stands\\[death] #\\d+ VILLAGER.*\n$stands\\[Steve] 1 KILL!\n\\[use] Steve RIGHT_CLICK_AIR: cancelled\n\\[teleport] Alex")), out)
        // Looking 60 degrees down, the slot 5 item leaves both blocks in front of Steve as air.
        assertTrue(out.contains("[block] world 0 63 1 AIR") && out.contains("[block] world 0 62 2 AIR"), out)
        // Fired from 0 64 30, the snowball lands at z 43.625 and Steve's death is the very next
        // line.
        assertTrue(out.contains(Regex("SNOWBALL world 0.5 63.9\\d* 43.625 hits GRASS_BLOCK\n\\[death] Steve #1 PLAYER world 0.5 64.0 30.5")), out)
        assertTrue(out.contains(Regex("\\[death] Steve #1 .*\n\\[death] Alex")), out)
        // One shot spends one bullet: a second single bullet in another slot stays.
        val bullets = StandIn.run(StandIn.newFolder(), "join Steve op", "as Steve /stickmansitems give 1", "click Steve 22", "click Steve 23",
            "click Steve 37", "click Steve 23", "click Steve 46", "hold Steve 0", "use Steve right", "inv Steve")
        assertTrue(bullets.contains(Regex("\\[inv] Steve holding slot 0\n  0: IRON_HOE .*\n  10: ARROW x1 name=\"Bullet\"")), bullets)
    }

    @Test
    fun `J25 bolt-slinger arrows bring lightning, smoke grenades blind and smoke, spammy arrows vanish`() {
        val out = StandIn.run(StandIn.newFolder(), "join Steve op", "join Alex op", "as Steve /stickmansitems give 1", "click Steve 11",
            "click Steve 12", "as Steve /stickmansitems give 2", "click Steve 9", "tp Alex 0 64 6", "look Steve 0 0",
            "hold Steve 0", "use Steve right", "tick 3", "look Steve 0 20", "use Steve right", "tick 10",
            "hold Steve 2", "look Steve 0 0", "use Steve right", "tick 5", "who Alex", "effects",
            "look Steve 0 30", "use Steve right", "tick 20", "effects", "hold Steve 1", "use Steve right", "tick 20", "entities")
        // Lightning strikes at 0.5 65.62 0.5 and 0.5 65.62 3.5 along the flight, then eleven times
        // at Alex's spot 0.5 64 6.5 before the arrow's hit line.
        assertTrue(out.contains(Regex("\\[launch] #3 ARROW.*\n\\[lightning] world 0.5 65.62 0.5\n\\[lightning] world 0.5 65.62 3.5\n(\\[lightning] world 0.5 64.0 6.5\n){11}\\[hit] #3 ARROW")), out)
        // The arrow fired at pitch 20 hits the ground, and ten strikes fall at its impact before
        // the next tick.
        assertTrue(out.contains(Regex("\\[hit] #4 ARROW .* hits GRASS_BLOCK\n(\\[lightning] world 0.5 63.9\\d* 4.9\\d*\n){10}\\[tick]")), out)
        // 9\dt accepts 90 to 99 ticks of blindness and confusion, and 239\d accepts 2390 to 2399
        // fire ticks.
        assertTrue(out.contains(Regex("\\[who] Alex .* effects \\[BLINDNESS 1 9\\dt, CONFUSION 25 9\\dt] fire 239\\d")), out)
        // The smoke grenade's large smoke shows in the effects after the tick that follows its
        // hit.
        assertTrue(out.contains(Regex("\\[hit] #6 SNOWBALL .* hits GRASS_BLOCK\n\\[tick] \\d+\n\\[effects] sounds \\{} particles \\{SMOKE_LARGE=1")), out)
        // Arrow #7 hits the ground, and no entity line for it remains afterwards.
        assertTrue(out.contains(Regex("\\[hit] #7 ARROW .* hits GRASS_BLOCK")) && !out.contains("[entity] #7"), out)
    }
}
