package com.lordetra.stickmansitemsrebuilt

import java.io.File
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** The command jobs J1, J3–J12 and J14, each run from the console in a fresh folder. */
class CommandJobsTest {
    /**
     * The config.yml resource on the test classpath; a first start and a reset must write exactly
     * this text. The !! fails the class at construction if the resource is absent.
     */
    private val bundled = javaClass.classLoader.getResource("config.yml")!!.readText()
    private val config = "plugins/StickmansItemsRebuilt/config.yml"
    /**
     * Title printed when menu 1 or 2 opens; both give menus share it, so cases tell them apart by
     * the slot 0 item on the next line.
     */
    private val menuOne = "[Steve] opens \"Chest o' stickman's items:\""
    /**
     * The last lines of every run: the disable message, then the server stop. So endsWith(... +
     * stopped) proves the line before them was the final command output.
     */
    private val stopped = "[console] [Stickmans items] Successfully disabled! By exampleauthor and examplestudio companies!\n[server] stopped\n"

    /**
     * Path of the plug-in's config inside a server folder.
     */
    private fun File.config() = File(this, config)

    /** A folder whose config.yml is the given text, before the first start. */
    private fun folderWith(text: String) = StandIn.newFolder().also {
        // The plug-in folder does not exist before the first start, so it is created here.
        it.config().parentFile.mkdirs()
        it.config().writeText(text)
    }

    /** Gives [key] the [value] in a custom item's properties file, as an admin edits it. */
    private fun File.set(key: String, value: String) = writeText(readText().replace(Regex("(?m)^$key=.*$"), "$key=$value"))

    /** Runs [before], then [edit] while the server runs, then [after], and stops. */
    private fun runEditing(folder: File, before: List<String>, edit: () -> Unit, vararg after: String): String {
        // The Session starts the server at once. send blocks until its bedrock marker line, so
        // every line in before has run when edit is called.
        val server = StandIn.Session(folder)
        val first = server.send(before)
        edit()
        // send returns its lines joined without a trailing newline, so the newlines added here
        // keep the three outputs on separate lines.
        return first + "\n" + server.send(after.toList()) + "\n" + server.stop()
    }

    @Test
    fun j1EnableWritesDefaultsAndReplacesAnOutdatedConfig() {
        val fresh = StandIn.newFolder()
        // who Steve prints Steve's discovered recipes, which is where the slayer key must show up.
        val out = StandIn.run(fresh, "join Steve", "who Steve", "as Steve /stickmansitems give mystical")
        assertTrue(out.contains("[console] [Stickmans items] Successfully enabled!"), out)
        assertEquals(bundled, fresh.config().readText())
        assertTrue(File(fresh, "plugins/StickmansItemsRebuilt/CustomItems").isDirectory)
        assertTrue(out.contains("stickmansitemsrebuilt:slayer"), out)
        assertTrue(out.contains("3: BLAZE_ROD x1 name=\"The Cataclyst\""), out)

        // An old version key with give turned off: the start must swap in the bundled file, so
        // give works again in the same run.
        val old = folderWith("version-DO-NOT-CHANGE: 0.9\ngive-command-enabled: false\n")
        val second = StandIn.run(old, "join Steve", "as Steve /stickmansitems give 1")
        assertEquals(bundled, old.config().readText())
        assertTrue(second.contains("$menuOne (CHEST, 36 slots)\n  0: WOODEN_SWORD x1 name=\"Dirt Sword\""), second)
    }

    @Test
    fun j3UsageListsTheCommandsAndAnUnknownOneGetsTheUsageText() {
        // With no arguments the console gets the command list; with an unknown one it gets the
        // usage text.
        val out = StandIn.run(StandIn.newFolder(), "/stickmansitems", "/stickmansitems frobnicate")
        assertTrue(out.contains("[console] Please specify command arguments! Valid commands are: /stickmansitems give, /stickmansitems info, /stickmansitems minesweep,"), out)
        assertTrue(out.contains("[console] Usage: /stickmansitems <give 1|2|custom|mystical|"), out)
    }

    @Test
    fun j4GiveOpensEachMenuAndRefusesConsoleWrongCountAndDisabled() {
        val folder = StandIn.newFolder()
        // The console give is refused, and give with no inventory or with two arguments both get
        // the prompt. Each of the four menus then opens, and after the edit and updateconfig give
        // is refused.
        val out = runEditing(
            folder, listOf(
                "/stickmansitems give 1", "join Steve", "as Steve /stickmansitems give", "as Steve /stickmansitems give 1 2",
                "as Steve /stickmansitems give 1", "as Steve /stickmansitems give 2",
                "as Steve /stickmansitems give custom", "as Steve /stickmansitems give mystical"
            ), { StandIn.setConfig(folder, "give-command-enabled", false) },
            "/stickmansitems updateconfig", "as Steve /stickmansitems give 1"
        )
        assertTrue(out.contains("[console] Sorry, only a player can get items!"), out)
        // split yields one more part than there are matches, hence the minus one. The two prompts
        // come from the empty and the two-argument give.
        assertEquals(2, out.split("[Steve] Please specify inventory 1, 2, custom, or mystical!").size - 1, out)
        assertTrue(out.contains("$menuOne (CHEST, 36 slots)\n  0: WOODEN_SWORD x1 name=\"Dirt Sword\""), out)
        assertTrue(out.contains("$menuOne (CHEST, 36 slots)\n  0: LIGHT_GRAY_STAINED_GLASS_PANE x1 name=\"X-Ray\""), out)
        assertTrue(out.contains("[Steve] opens \"YOUR Custom Items!\""), out)
        assertTrue(out.contains("[Steve] opens \"The Mystical Relics\" (CHEST, 36 slots)\n  0: POTION"), out)
        // endsWith proves the refusal was the last output before shutdown, with no menu opened
        // after it.
        assertTrue(out.endsWith("[Steve] [Stickmans items] Sorry, but the server owner has disabled this!\n" + stopped), out)
    }

    @Test
    fun j5ClickedMenuItemsGoToThePlayerAndStayInTheMenu() {
        // Slots 1 and 7 of menu 1 are clicked, the menu is reopened, and then slots 36 and 45,
        // past the 36-slot chest, are clicked.
        val out = StandIn.run(
            StandIn.newFolder(), "join Steve", "as Steve /stickmansitems give 1",
            "click Steve 1", "click Steve 7", "inv Steve", "as Steve /stickmansitems give 1",
            "click Steve 36", "click Steve 45", "inv Steve"
        )
        // The two clicked items land in Steve's slots 0 and 1.
        assertTrue(out.contains("[inv] Steve holding slot 0\n  0: DIAMOND_SWORD x1 name=\"Slayer\"") && out.contains("\n  1: STICK x1 name=\"Slap Stick\""), out)
        // Only the text after the last opening of menu 1 is searched, so the items must still be
        // listed in their slots there.
        val reopened = out.substringAfterLast(menuOne)
        assertTrue(reopened.contains("  1: DIAMOND_SWORD x1 name=\"Slayer\"") && reopened.contains("  7: STICK x1 name=\"Slap Stick\""), out)
        // A click in the player's own slots moves the stack as usual and hands out nothing.
        val last = out.substringAfterLast("[inv] Steve")
        assertTrue(last.contains("  9: DIAMOND_SWORD x1 name=\"Slayer\"") && !last.contains("  0: DIAMOND_SWORD") && !last.contains("  2: DIAMOND_SWORD"), out)
    }

    @Test
    fun j6InfoGivesTheVersionUnlessDisabled() {
        val folder = StandIn.newFolder()
        val out = runEditing(
            folder, listOf("/stickmansitems info"), { StandIn.setConfig(folder, "data-command-enabled", false) },
            "/stickmansitems updateconfig", "/stickmansitems info"
        )
        assertTrue(out.contains("[console] Stickman's items version 1.0 by exampleauthor"), out)
        assertTrue(out.endsWith("[console] [Stickmans items] Sorry, but the server owner has disabled this!\n" + stopped), out)
    }

    @Test
    fun j7j8MinesweepListsAndClearminesForgets() {
        val folder = StandIn.newFolder()
        // The items from menu 1 slot 24 and menu 2 slot 1 are each placed on a block first set to
        // AIR, so each minesweep map holds one block.
        val out = StandIn.run(
            folder, "join Steve op", "as Steve /stickmansitems give 1", "click Steve 24",
            "as Steve /stickmansitems give 2", "click Steve 1", "set 5 63 5 AIR", "set 14 63 7 AIR",
            "hold Steve 0", "place Steve 5 63 5", "hold Steve 1", "place Steve 14 63 7", "/stickmansitems minesweep"
        )
        assertTrue(out.contains("[console] There are mines at: {Block{world=world,x=5,y=63,z=5}="), out)
        assertTrue(out.contains("[console] There are fall-through blocks at: {Block{world=world,x=14,y=63,z=7}="), out)
        // A second start in the same folder: clearmines must print its message directly before two
        // empty maps.
        val cleared = StandIn.run(folder, "/stickmansitems clearmines", "/stickmansitems minesweep")
        val empty = "[console] There are mines at: {}\n[console] There are fall-through blocks at: {}\n"
        assertTrue(cleared.contains("[console] Cleared all mines and fall-through blocks!\n$empty"), cleared)
        // What was cleared stays cleared after a restart.
        assertTrue(StandIn.run(folder, "/stickmansitems minesweep").contains(empty))
    }

    /** A recipe flag switched on in the file reaches ItemManager through updateconfig; reload registers it. */
    @Test
    fun j9UpdateconfigRereadsTheFile() {
        // The config is written with dirt-sword off before the first start, so Steve joins without
        // that recipe.
        val folder = folderWith(bundled.replace("dirt-sword: true", "dirt-sword: false"))
        val out = runEditing(
            folder, listOf("join Steve", "who Steve"), { StandIn.setConfig(folder, "dirt-sword", true) },
            "/stickmansitems updateconfig", "/stickmansitems reload", "join Alex", "who Alex"
        )
        assertTrue(out.contains("[console] Successfully updated config!"), out)
        // substringAfter then substringBefore narrow the check to Steve's who line alone.
        assertFalse(out.substringAfter("[who] Steve").substringBefore("\n").contains("stickmansitemsrebuilt:dirt"), out)
        // Alex joins after updateconfig and reload, and only his recipes must include dirt.
        assertTrue(out.substringAfter("[who] Alex").substringBefore("\n").contains("stickmansitemsrebuilt:dirt"), out)
    }

    /** reload writes the values it holds over a hand edit, then rereads them. */
    @Test
    fun j10ReloadSavesAndRereads() {
        val folder = StandIn.newFolder()
        // give is switched off on disk only. reload writes the held true back before rereading, so
        // the mystical menu still opens and the file ends with true.
        val out = runEditing(
            folder, listOf("join Steve"), { StandIn.setConfig(folder, "give-command-enabled", false) },
            "/stickmansitems reload", "as Steve /stickmansitems give mystical"
        )
        assertTrue(out.contains("[console] Successfully reloaded plugin!\n[Steve] opens \"The Mystical Relics\""), out)
        assertTrue(folder.config().readText().contains("give-command-enabled: true"))
    }

    @Test
    fun j11ResetWritesTheBundledConfig() {
        val folder = StandIn.newFolder()
        // updateconfig loads give off. The mystical menu opening right after reset shows that
        // reset also switched give back on in the running plug-in, while the file returns to the
        // bundled text.
        val out = runEditing(
            folder, listOf("join Steve"),
            { StandIn.setConfig(folder, "give-command-enabled", false); StandIn.setConfig(folder, "knife", false) },
            "/stickmansitems updateconfig", "/stickmansitems reset", "as Steve /stickmansitems give mystical"
        )
        assertTrue(out.contains("[console] Please restart to complete plugin reset!\n[Steve] opens \"The Mystical Relics\""), out)
        assertEquals(bundled, folder.config().readText())
    }

    @Test
    fun j12CustomItemsFromTemplates() {
        val dir = "plugins/StickmansItemsRebuilt/CustomItems"
        val folder = StandIn.newFolder()
        val blade = File(folder, "$dir/blade.properties")
        val broken = File(folder, "$dir/broken.properties")
        // customitem with no name prints the usage; each named call writes a template properties
        // file named after its argument.
        val out = runEditing(
            folder, listOf("join Steve", "/stickmansitems customitem", "/stickmansitems customitem blade", "/stickmansitems customitem broken"),
            {
                // The admin edits: blade gets a type, lore, sharpness on and level 7; broken gets
                // a knockback level that is not a number.
                mapOf("ItemType" to "DIAMOND_SWORD", "ItemLore" to "<gray>Sharp</gray>", "HasSharpness" to "true", "SharpnessLevel" to "7")
                    .forEach { (key, value) -> blade.set(key, value) }
                broken.set("ItemType", "STICK")
                broken.set("KnockbackLevel", "lots")
            },
            "/stickmansitems reload", "as Steve /stickmansitems give custom"
        )
        assertTrue(out.contains("[console] Usage: /stickmansitems <give"), out)
        // The edits leave the template's first two lines: the name from the command and an empty
        // lore.
        assertTrue(broken.readText().startsWith("ItemName=broken\nItemLore=\n"))
        val menu = out.substringAfter("[Steve] opens \"YOUR Custom Items!\" (CHEST, 36 slots)\n")
        // The custom menu holds blade alone in slot 0 with its lore tags stripped. The next line
        // is console output, so broken never reached the menu.
        assertTrue(menu.startsWith("  0: DIAMOND_SWORD x1 name=\"blade\" enchants=[sharpness 7] lore=[\"Sharp\"]\n[console]"), out)
    }

    @Test
    fun j14JoinDiscoversRecipesAndWarnsOpsOnNewerServers() {
        val newer = StandIn.run(StandIn.newFolder(), "join Op op", "join Bob", "who Bob", bukkitVersion = "1.21.1-R0.1-SNAPSHOT")
        assertTrue(newer.contains("[Op] [Stickman's Items Warning] This server is running version 121."), newer)
        assertFalse(newer.contains("[Bob] [Stickman's Items Warning]"), newer)
        assertTrue(newer.contains(Regex("""\[who] Bob .* recipes \[.*stickmansitemsrebuilt:nuke""")), newer)
        // With the default version no warning line appears at all.
        val current = StandIn.run(StandIn.newFolder(), "join Op op")
        assertFalse(current.contains("Warning"), current)
    }
}
