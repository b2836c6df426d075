/*
 * Checks the plug-in's world features by feeding scripted command lines to a server on a folder
 * from StandIn.newFolder and searching the text each run returns, along with the files it saves
 * under plugins/StickmansItemsRebuilt/Data. The helpers items and nuke build command lists that
 * the tests join with plain lines, and data and entries read the saved files back. A test either
 * calls StandIn.run once per script or keeps a StandIn.Session open and sends batches to it,
 * changing the config between them. Calling StandIn.run twice on one folder shows what a second
 * start reads back.
 */
package com.lordetra.stickmansitemsrebuilt

import java.io.File
import java.io.ObjectInputStream
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** The world jobs: placing, nukes, detonator, defuser, breaking, redstone, moving, saved data. */
class WorldJobsTest {
    /** The player takes these menu slots of /stickmansitems give <menu>, one click each. */
    private fun items(menu: Int, vararg slots: Int) =
        listOf("as Steve /stickmansitems give $menu") + slots.map { "click Steve $it" }

    /** A nuke of the pieces in hotbar slot 0 and the flare in slot 1, its core at (x, 64, z). */
    private fun nuke(x: Int, z: Int, westFinX: Int = x - 1) = listOf(
        "hold Steve 0", "place Steve $x 64 $z", "place Steve $x 64 ${z - 1}", "place Steve ${x + 1} 64 $z",
        "place Steve $x 64 ${z + 1}", "place Steve $westFinX 64 $z", "place Steve $x 65 $z", "place Steve $x 66 $z",
        "place Steve $x 67 $z", "hold Steve 1", "place Steve $x 68 $z"
    )

    /**
     * The file may not exist: entries treats a missing one as 0 entries, and the save-data and
     * chaos-blocks-enabled checks assert that it is absent. entries reads it with
     * ObjectInputStream, so it must hold one serialized Map or List, and any other object makes
     * the cast to List throw.
     */
    private fun data(folder: File, name: String) = File(folder, "plugins/StickmansItemsRebuilt/Data/$name")

    /** The number of entries a saved map or list holds. */
    private fun entries(folder: File, name: String): Int = data(folder, name).let { f ->
        if (!f.isFile) 0 else ObjectInputStream(f.inputStream()).use { it.readObject().let { o -> if (o is Map<*, *>) o.size else (o as List<*>).size } }
    }

    /**
     * Each colour is searched as <colour>_WOOL in world_the_end. A check passes when any count
     * starts with a digit from 1 to 9, which means at least one block.
     */
    private val wools = listOf("BLACK", "BLUE", "BROWN", "CYAN", "GRAY", "GREEN", "LIGHT_BLUE", "LIGHT_GRAY", "LIME",
        "MAGENTA", "ORANGE", "PINK", "PURPLE", "RED", "YELLOW", "WHITE")

    @Test
    fun j2TrackedExplosivesComeBackAfterARestartOnlyWithSaveData() {
        // Clearing 5 63 5 lets the item in hotbar slot 0 (menu 1 slot 24) go into the ground. Slot
        // 1 holds the menu 2 slot 14 item, placed at 9 64 5, which is the one entry flares.yml is
        // expected to hold.
        val place = listOf("join Steve op") + items(1, 24) + items(2, 14) +
            listOf("set 5 63 5 AIR", "hold Steve 0", "place Steve 5 63 5", "hold Steve 1", "place Steve 9 64 5")
        // This runs as a second start on the same folder, so any mine it reports was read back
        // from the saved data.
        val sweep = arrayOf("join Steve op", "as Steve /stickmansitems minesweep")
        val on = StandIn.newFolder()
        StandIn.run(on, *place.toTypedArray())
        assertEquals(1, entries(on, "flares.yml"))
        assertTrue("There are mines at: {Block{world=world,x=5,y=63,z=5}=" in StandIn.run(on, *sweep))

        val off = StandIn.newFolder()
        StandIn.run(off)
        // With save-data off, the placing run writes no flares.yml and the second start knows of
        // no mine. The End trip in the same run makes the chaos blocks that are checked after that
        // start.
        StandIn.setConfig(off, "save-data", false)
        StandIn.run(off, *(place + listOf("tp Steve 0 60 0 world_the_end", "move Steve 1 60 0")).toTypedArray())
        assertFalse(data(off, "flares.yml").exists())
        // The chaos blocks are saved and read back whatever save-data says: a tick turns them to wool.
        val restarted = StandIn.run(off, *sweep, "tick", *wools.map { "find ${it}_WOOL world_the_end" }.toTypedArray())
        assertTrue("There are mines at: {}" in restarted)
        assertTrue(Regex("""_WOOL in world_the_end: [1-9]""").containsMatchIn(restarted), restarted)
    }

    @Test
    fun j15EachPlaceableKindIsTrackedAndAPlainBlockIsNot() {
        val folder = StandIn.newFolder()
        val out = StandIn.run(
            folder, "join Steve op", *(items(1, 24, 2, 27, 33, 34, 35) + items(2, 14, 1, 2)).toTypedArray(),
            "set 5 63 5 AIR", "set 14 63 7 AIR",
            "hold Steve 0", "place Steve 5 63 5", "hold Steve 1", "place Steve 7 64 5", "place Steve 8 64 5",
            "hold Steve 2", "place Steve 9 64 5", "hold Steve 3", "place Steve 10 64 5", "hold Steve 4", "place Steve 11 64 5",
            "hold Steve 5", "place Steve 12 64 5", "hold Steve 6", "place Steve 13 64 5", "hold Steve 7", "place Steve 14 63 7",
            "hold Steve 8", "place Steve 15 64 5", *items(2, 5).toTypedArray(), "give Steve DIRT",
            "hold Steve 0", "place Steve 16 64 5", "hold Steve 2", "place Steve 17 64 5"
        )
        // The camo mine and the fall-through block take the look of the grass north of them.
        assertTrue("[place] Steve BEDROCK at world 5 63 5: GRASS_BLOCK" in out)
        assertTrue("[place] Steve GLASS at world 14 63 7: GRASS_BLOCK" in out)
        assertTrue("[place] Steve DIRT at world 17 64 5: DIRT" in out)
        val counts = listOf("land-mines", "tnt", "plastic-explosives", "nuke-pieces", "incendiaries", "water-bombs", "flares",
            "fall-through-blocks", "blasting-caps", "force-bombs").map { entries(folder, "$it.yml") }
        // Each placement is expected to add one entry to its kind's file, in the order listed
        // above. tnt has 2 because hotbar slot 1 was placed at both 7 64 5 and 8 64 5, while the
        // DIRT at 17 64 5 adds to none.
        assertEquals(listOf(1, 2, 1, 1, 1, 1, 1, 1, 1, 1), counts)
    }

    @Test
    fun j16ANukeArmsWithTheAlarmThenSilentlyAfterUpdateconfigButNotWithAPieceOff() {
        val folder = StandIn.newFolder()
        val server = StandIn.Session(folder)
        // IntArray(24) { 33 } clicks menu 1 slot 33 twenty-four times, and three clicks of menu 2
        // slot 14 give three flares. Each nuke call places eight pieces from slot 0 (the core at y
        // 64, four fins around it and three above it) and then a flare from slot 1 at y 68. That
        // stock covers the three nukes of this test.
        val first = server.send(listOf("join Steve op") + items(1, *IntArray(24) { 33 }) + items(2, 14, 14, 14) +
            nuke(300, 0) + listOf("block 300 64 0", "block 300 65 0", "block 300 66 0", "block 300 67 0", "block 300 64 -1"))
        assertTrue("[broadcast] [RADIOLOGICAL ALARM] STEVE HAS ARMED A NUCLEAR WEAPON!" in first)
        listOf("300 64 0 GLOWSTONE", "300 65 0 WHITE_CONCRETE", "300 66 0 YELLOW_CONCRETE", "300 67 0 BLACK_CONCRETE",
            "300 64 -1 BLACK_CONCRETE").forEach { assertTrue("[block] world $it" in first, it) }
        // The key is written to the folder's config while the session runs, and the test relies on
        // the updateconfig command opening the next batch to apply it.
        StandIn.setConfig(folder, "radiological-alarm", false)
        // The third nuke passes westFinX = -2, so with x = 0 its west fin goes to -2 64 300, one
        // block away from the core at 0 64 300. With that side untouched, the core is expected as
        // RED_TERRACOTTA rather than the GLOWSTONE of the armed cores.
        val second = server.send(listOf("as Steve /stickmansitems updateconfig") + nuke(-300, 0) + "block -300 64 0" +
            nuke(0, 300, westFinX = -2) + "block 0 64 300")
        server.stop()
        assertTrue("[block] world -300 64 0 GLOWSTONE" in second)
        assertFalse("RADIOLOGICAL ALARM" in second)
        assertTrue("[block] world 0 64 300 RED_TERRACOTTA" in second)
    }

    @Test
    fun j17TheDetonatorSetsOffEverythingThePlayerOwns() {
        // Sixteen pieces and two flares are exactly two nukes' stock, so slots 0 and 1 are empty
        // again. The next items then fill slot 0 with the mine, 1 TNT, 2 plastic, 3 incendiary (40
        // 64 0), 4 water bomb (0 64 40), 5 the menu 1 slot 28 detonator and 6 the menu 2 slot 5
        // force bomb (-40 64 0).
        val out = StandIn.run(
            StandIn.newFolder(), "join Steve op", "join Alex op",
            *(items(1, *IntArray(16) { 33 }) + items(2, 14, 14) + nuke(300, 0) + nuke(-300, 0) +
                items(1, 24, 2, 27, 34, 35, 28) + items(2, 5)).toTypedArray(),
            "as Alex /stickmansitems give 1", "click Alex 2", "hold Alex 0", "place Alex 30 64 30",
            "set 5 63 5 AIR", "hold Steve 0", "place Steve 5 63 5", "hold Steve 1", "place Steve 7 64 5",
            "hold Steve 2", "place Steve 9 64 5", "hold Steve 3", "place Steve 40 64 0", "hold Steve 4", "place Steve 0 64 40",
            "hold Steve 6", "place Steve -40 64 0",
            "set 360 64 0 COBBLESTONE", "set 300 64 60 SAND", "set 310 64 0 IRON_BLOCK",
            "tp Steve 100 64 100", "tp Alex 100 64 -100", "hold Steve 5", "use Steve right", "tick 20",
            "block 300 64 0", "block 300 20 0", "block -300 20 0", "block 360 64 0", "block 300 64 60", "block 310 64 0",
            "block 40 65 0", "block 0 63 40", "block -40 63 0", "block 30 64 30", "find FIRE", "entities DROPPED_ITEM"
        )
        listOf("5.0 63.0 5.0 power 10.0", "7.0 64.0 5.0 power 4.0", "9.0 64.0 5.0 power 20.0")
            .forEach { assertTrue("[explosion] world $it" in out, it) }
        // The nukes' spheres are air, iron on an axis through the core melts to lava, the
        // stone-like shell is seared; the incendiary burns, the water bomb floods, the force bomb
        // clears and throws no air; Alex's TNT stays.
        listOf("300 64 0 AIR", "300 20 0 AIR", "-300 20 0 AIR", "360 64 0 STONE", "300 64 60 GLASS", "310 64 0 LAVA",
            "40 65 0 FIRE", "0 63 40 WATER", "-40 63 0 AIR", "30 64 30 TNT").forEach { assertTrue("[block] world $it" in out, it) }
        assertFalse("[land] AIR" in out, out)
        // The force bomb's blocks that are not thrown drop their items.
        assertTrue(out.contains(Regex("DROPPED_ITEM world -?[0-9.]+ -?[0-9.]+ -?[0-9.]+ (DIRT|COBBLESTONE) x1")), out)
        // The flames take a quarter of each shell's air, some 170 thousand blocks a nuke.
        val fire = Regex("""\[find] FIRE in world: (\d+)""").find(out)!!.groupValues[1].toInt()
        // Two nukes at some 170 thousand fire blocks each make about 340 thousand, near the middle
        // of this range.
        assertTrue(fire in 250_000..450_000, "$fire")
    }

    @Test
    fun j18TheDefuserDefusesByBlockOrEverything() {
        // Nine clicks of slot 33 give eight pieces for the nuke and one placed alone at 10 64 8.
        // The pieces sit in slot 3 and the flare in slot 7, so the nuke lines are remapped to
        // those slots, and slot 6 holds the menu 1 slot 26 defuser.
        val out = StandIn.run(
            StandIn.newFolder(), "join Steve op", *(items(1, 24, 2, 27, *IntArray(9) { 33 }, 34, 35, 26) + items(2, 14, 1)).toTypedArray(),
            "set 5 63 5 AIR", "hold Steve 0", "place Steve 5 63 5", "hold Steve 1", "place Steve 7 64 5", "hold Steve 2", "place Steve 9 64 5",
            "hold Steve 4", "place Steve 11 64 5", "hold Steve 5", "place Steve 12 64 5", "hold Steve 8", "place Steve 14 64 7",
            "hold Steve 3", "place Steve 10 64 8",
            *nuke(300, 0).map { it.replace("hold Steve 0", "hold Steve 3").replace("hold Steve 1", "hold Steve 7") }.toTypedArray(),
            "hold Steve 6", "use Steve left",
            *listOf("5 63 5", "7 64 5", "9 64 5", "10 64 8", "300 67 0", "300 64 0", "11 64 5", "12 64 5", "14 64 7", "20 63 20")
                .map { "use Steve right $it" }.toTypedArray(),
            "block 300 67 0", "use Steve right", "use Steve left", "hold Steve 1", "place Steve 8 64 5", "hold Steve 6", "use Steve right",
            "block 8 64 5"
        )
        // The right-clicks meet the mine, TNT, plastic, the lone piece, the nuke's top at 300 67 0
        // (refused), its core, incendiary, water bomb, fall-through block and plain grass at 20 63
        // 20 (refused). Defusing the core clears the whole nuke, as 300 67 0 turning to AIR shows.
        listOf("You are now in defuse by block mode.", "Landmine defused successfully.", "TNT defused successfully.",
            "Plastic explosives defused successfully.", "Nuke piece defused successfully.", "You must defuse a nuke from the core!",
            "Incendiary defused successfully.", "Water bomb defused successfully.", "Fall-through block defused successfully.",
            "That block cannot be defused.", "You are in defuse by block mode!", "You are now in defuse-all mode.",
            "Cleared all explosives placed by you!").forEach { assertTrue("[Steve] $it" in out, it) }
        assertEquals(2, Regex("IRRADIATED!").findAll(out).count())
        assertTrue("[block] world 300 67 0 AIR" in out)
        // In defuse-all mode, one right-click with no target removes the TNT newly placed at 8 64
        // 5.
        assertTrue("[block] world 8 64 5 AIR" in out)
    }

    @Test
    fun j19BreakingEachKindOfBlock() {
        val server = StandIn.Session(StandIn.newFolder())
        // The slots here are 0 mine, 1 plastic, 2 nine pieces, 3 incendiary, 4 water bomb, 5 menu
        // 1 slot 18, 6 flare and 7 blasting caps, and the nuke uses slots 2 and 6. The caps at 20,
        // 21 and 22 64 5 touch each other, while the one at 25 64 5 stands apart beyond a gap at
        // 23 and 24.
        val out = server.send(
            listOf("join Steve op") + items(1, 24, 27, *IntArray(9) { 33 }, 34, 35, 18) + items(2, 14, 2) + listOf(
                "tp Steve 100 64 100", "set 5 63 5 AIR", "hold Steve 0", "place Steve 5 63 5", "hold Steve 1", "place Steve 9 64 5",
                "hold Steve 3", "place Steve 40 64 0", "hold Steve 4", "place Steve 0 64 40", "hold Steve 7", "place Steve 20 64 5",
                "place Steve 21 64 5", "place Steve 22 64 5", "place Steve 25 64 5", "hold Steve 2", "place Steve 10 64 8"
            ) + nuke(300, 0).map { it.replace("hold Steve 0", "hold Steve 2").replace("hold Steve 1", "hold Steve 6") } + listOf(
                "break Steve 5 63 5", "break Steve 9 64 5", "break Steve 10 64 8", "break Steve 300 67 0", "break Steve 300 64 0",
                "break Steve 40 64 0", "break Steve 0 64 40", "tick 2", "block 40 65 0", "block 0 63 40",
                "break Steve 20 64 5", "block 22 59 5", "block 22 58 5", "sneak Steve on", "break Steve 25 64 5", "block 25 63 5",
                "set 30 64 30 OAK_LOG", "hold Steve 5", "break Steve 30 64 30", "block 30 64 30",
                "tp Steve 0 60 0 world_the_end", "move Steve 1 60 0", "tick"
            ) + listOf("BLACK", "BLUE", "BROWN", "CYAN", "GRAY", "GREEN", "LIGHT_BLUE", "LIGHT_GRAY", "LIME", "MAGENTA", "ORANGE",
                "PINK", "PURPLE", "RED", "YELLOW", "WHITE").map { "find ${it}_WOOL world_the_end" }
        )
        // Takes the first x y z listed after a count on any find line. If no colour has a block,
        // find gives null and the !! fails the test.
        val chaos = Regex("""_WOOL in world_the_end: \d+ \[(-?\d+ -?\d+ -?\d+)""").find(out)!!.groupValues[1]
        // Sent as its own batch in the still-open session, so chaosOut holds only this break's
        // output.
        val chaosOut = server.send(listOf("break Steve $chaos"))
        server.stop()
        assertTrue("[explosion] world 5.0 63.0 5.0 power 10.0" in out)
        assertTrue("[break] Steve GRASS_BLOCK at world 5 63 5: drops [DIRT x1]" in out)
        assertEquals(3, Regex("This must be defused before breaking!").findAll(out).count())
        listOf("QUARTZ_BLOCK at world 9 64 5", "BLACK_CONCRETE at world 300 67 0", "GLOWSTONE at world 300 64 0", "REDSTONE_WIRE at world 20 64 5",
            "OAK_LOG at world 30 64 30").forEach { assertTrue("[break] Steve $it: cancelled" in out, it) }
        assertEquals(3, Regex("IRRADIATED!").findAll(out).count())
        // The chain of three caps broke the five blocks under each; the sneaking break disarmed one.
        listOf("40 65 0 FIRE", "0 63 40 WATER", "22 59 5 AIR", "22 58 5 STONE", "25 63 5 GRASS_BLOCK", "30 64 30 OAK_LOG")
            .forEach { assertTrue("[block] world $it" in out, it) }
        assertTrue("[Steve] [Stickman's Items] You've broken a chaos block! Are you insane?!" in chaosOut)
        assertTrue("[break] Steve " in chaosOut && ": cancelled" in chaosOut)
    }

    @Test
    fun j20PowerSetsOffABlastingCap() {
        val out = StandIn.run(
            StandIn.newFolder(), "join Steve op", *items(2, 2).toTypedArray(), "hold Steve 0",
            "place Steve 20 64 5", "power 20 64 5", "block 20 64 5", "block 20 59 5", "block 20 58 5",
            "place Steve 20 64 5", "place Steve 21 64 5", "power 21 64 5", "block 20 64 5"
        )
        // A cap at y 64 clears the five blocks below it, 63 down to 59, so 59 is AIR and 58 keeps
        // its STONE.
        listOf("20 64 5 AIR", "20 59 5 AIR", "20 58 5 STONE").forEach { assertTrue("[block] world $it" in out, it) }
        // A cap placed where a lone cap went off before still goes off with its neighbour.
        assertEquals("[block] world 20 64 5 AIR", out.lines().last { it.startsWith("[block] world 20 64 5") }, out)
    }

    @Test
    fun j21MovingSmokesTripsMinesAndFallThroughBlocksAndFindsChaosBlocks() {
        // Slot 2 holds the menu 1 slot 13 item, right-clicked at 0 63 0 to start smoking. The
        // effects lines before and after the first move pick up its particles.
        val lines = listOf("join Steve op") + items(1, 24) + items(2, 1) + items(1, 13) + listOf(
            "set 5 63 5 AIR", "set 14 63 7 AIR", "hold Steve 0", "place Steve 5 63 5", "hold Steve 1", "place Steve 14 63 7",
            "hold Steve 2", "use Steve right 0 63 0", "effects", "move Steve 1 64 1", "effects",
            "move Steve 5 64 5", "move Steve 5 64 5", "move Steve 14 64 7", "move Steve 14 64 7",
            "tp Steve 0 60 0 world_the_end", "move Steve 1 60 0", "tick"
        ) + listOf("RED", "BLUE", "WHITE").map { "find ${it}_WOOL world_the_end" }
        val on = StandIn.newFolder()
        val out = StandIn.run(on, *lines.toTypedArray())
        assertTrue("[Steve] You now smoke." in out)
        assertTrue("particles {SMOKE_LARGE=1}" in out)
        // Standing on the mine, then on the fall-through block, the next move sets each off.
        assertTrue("[explosion] world 5.5 64.0 5.5 power 10.0" in out)
        assertTrue("[teleport] Steve #1 PLAYER world 14.0 61.0 7.0" in out)
        // The End's loaded chunks got chaos blocks, which the tick turned to wool.
        assertTrue(entries(on, "chaos.yml") > 0)
        assertTrue(Regex("""_WOOL in world_the_end: [1-9]""").containsMatchIn(out))
        val off = StandIn.newFolder()
        StandIn.run(off)
        StandIn.setConfig(off, "chaos-blocks-enabled", false)
        StandIn.run(off, "join Steve", "tp Steve 0 60 0 world_the_end", "move Steve 1 60 0", "tick")
        assertFalse(data(off, "chaos.yml").exists())
    }
}
