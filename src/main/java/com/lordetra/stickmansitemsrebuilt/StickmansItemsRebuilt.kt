/*
 * Main class of a Bukkit plugin. On enable it initializes the item, data, effect and event-handler
 * singletons, makes sure config.yml exists at version 1.0, loads stored data and fills the
 * item-browser inventories, then starts the clocks. Custom items pass from the template that
 * createNewItem writes, after the admin edits it, through readCustomItems into customItemArray,
 * and stockCustomInventory copies them into ItemManager.customItems, so reading must come before
 * stocking. The overridden reloadConfig hands each newly read configuration to ItemManager,
 * NukeManager and Detonator. The /stickmansitems command picks an action by its first argument,
 * and onDisable writes data back through DataManager.
 */
package com.lordetra.stickmansitemsrebuilt

import com.lordetra.stickmansitemsrebuilt.utilities.blocks.Filler
import com.lordetra.stickmansitemsrebuilt.utilities.complexitems.AirStrike
import com.lordetra.stickmansitemsrebuilt.utilities.complexitems.Defuser
import com.lordetra.stickmansitemsrebuilt.utilities.complexitems.Detonator
import com.lordetra.stickmansitemsrebuilt.utilities.complexitems.Explosions
import com.lordetra.stickmansitemsrebuilt.utilities.complexitems.LaserBuilder
import com.lordetra.stickmansitemsrebuilt.utilities.data.DataManager
import com.lordetra.stickmansitemsrebuilt.utilities.data.ItemManager
import com.lordetra.stickmansitemsrebuilt.utilities.data.KeyManager
import com.lordetra.stickmansitemsrebuilt.utilities.effects.Clocks
import com.lordetra.stickmansitemsrebuilt.utilities.events.BlockBreakHandler
import com.lordetra.stickmansitemsrebuilt.utilities.events.BlockPlaceHandler
import com.lordetra.stickmansitemsrebuilt.utilities.events.BlockPowerHandler
import com.lordetra.stickmansitemsrebuilt.utilities.events.CraftItemHandler
import com.lordetra.stickmansitemsrebuilt.utilities.events.EntityDamageByEntityHandler
import com.lordetra.stickmansitemsrebuilt.utilities.events.EntityDamageHandler
import com.lordetra.stickmansitemsrebuilt.utilities.events.EntityDeathHandler
import com.lordetra.stickmansitemsrebuilt.utilities.events.EntityPickUpItemHandler
import com.lordetra.stickmansitemsrebuilt.utilities.events.HopperPickUpItemHandler
import com.lordetra.stickmansitemsrebuilt.utilities.events.InventoryClickHandler
import com.lordetra.stickmansitemsrebuilt.utilities.events.PlayerDeathHandler
import com.lordetra.stickmansitemsrebuilt.utilities.events.PlayerInteractHandler
import com.lordetra.stickmansitemsrebuilt.utilities.events.PlayerJoinHandler
import com.lordetra.stickmansitemsrebuilt.utilities.events.PlayerMoveHandler
import com.lordetra.stickmansitemsrebuilt.utilities.events.ProjectileHitHandler
import com.lordetra.stickmansitemsrebuilt.utilities.events.ProjectileLaunchHandler
import com.lordetra.stickmansitemsrebuilt.utilities.helpers.FontManager
import com.lordetra.stickmansitemsrebuilt.utilities.helpers.NukeManager

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.PrintWriter
import java.util.Properties

import net.kyori.adventure.text.Component

import org.bukkit.Material
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.enchantments.Enchantment
import org.bukkit.entity.Player
import org.bukkit.event.Listener
import org.bukkit.inventory.ItemStack
import org.bukkit.plugin.java.JavaPlugin

/**
 * The plugin instance also serves as the executor for its own command, and onCommand only acts
 * when the command name is stickmansitems.
 */
@Suppress("unused")
class StickmansItemsRebuilt : JavaPlugin(), CommandExecutor, Listener {
    /**
     * Set to true when onEnable writes a fresh config.yml, whether the file was missing or its
     * version did not match, and reset to false at the start of each enable.
     */
    private var newlySavedConfig = false
    /**
     * Holds the custom items built by readCustomItems, in the order the directory listing returned
     * their files. readCustomItems clears it before each read, so it only ever holds the latest
     * read.
     */
    private val customItemArray: MutableList<ItemStack> = ArrayList()

    /**
     * Order matters here: the singletons are initialized first, the config file is checked and
     * possibly replaced, stored data is read, inventories are stocked, and the clocks start last.
     */
    override fun onEnable() {
        //Initializers
        Clocks.init(server, this)
        // DataManager only receives the data folder here; reading happens further down, after the
        // config has settled, because whether optional data is read depends on the save-data key.
        DataManager.init(dataFolder)
        KeyManager.init(this)

        Filler.init(this)
        // These receive the configuration before config.yml has been checked. If the file is then
        // written or replaced, the reloadConfig override passes the new configuration to them
        // again.
        ItemManager.init(config, server)
        NukeManager.init(config,server)

        AirStrike.init(server, this)
        Explosions.init(server, this)
        Defuser.init(server)
        Detonator.init(config)
        LaserBuilder.init(server)

        BlockBreakHandler.init(server, this)
        BlockPlaceHandler.init(server, this)
        BlockPowerHandler.init(server, this)
        CraftItemHandler.init(server, this)
        EntityDamageByEntityHandler.init(server, this)
        EntityDamageHandler.init(server, this)
        EntityDeathHandler.init(server, this)
        EntityPickUpItemHandler.init(server, this)
        HopperPickUpItemHandler.init(server, this)
        InventoryClickHandler.init(server, this)
        PlayerDeathHandler.init(server, this)
        PlayerInteractHandler.init(server, this)
        PlayerJoinHandler.init(server, this)
        PlayerMoveHandler.init(server, this)
        ProjectileHitHandler.init(server, this)
        ProjectileLaunchHandler.init(server, this)

        //Saves the default config if it is missing
        newlySavedConfig = false
        // First run: saveDefaultConfig copies the bundled config.yml, and the overridden
        // reloadConfig then reads it and re-initializes the managers.
        if (!File(dataFolder, "config.yml").exists()) {
            saveDefaultConfig()
            reloadConfig()
            newlySavedConfig = true
        }

        //Resets the config if it is not the current version
        val configVersion = config.getDouble("version-DO-NOT-CHANGE")
        // getDouble returns 0.0 for a missing key, so a config file without the version key is
        // also treated as outdated and replaced. For example, a file that says 0.9, or says
        // nothing, compares unequal to 1.0 and is rewritten.
        if(configVersion != 1.0){
            val configFile = File(dataFolder, "config.yml")
            // saveDefaultConfig does not overwrite an existing file, so the old file must be
            // deleted first. Any settings the admin changed in it are lost.
            configFile.delete()
            saveDefaultConfig()
            reloadConfig()
            newlySavedConfig = true
        }

        //Reading optional data
        if (config.getBoolean("save-data")) DataManager.readData()
        // readNecessary runs on every enable. The optional read on the line above only runs when
        // save-data is true, which mirrors the two save calls in onDisable.
        DataManager.readNecessary()
        //Stock inventory with item icons.
        ItemManager.addRecipes()
        ItemManager.stockInventory()
        ItemManager.stockInventoryTwo()
        ItemManager.stockMysticalInventory()
        // readCustomItems must run before stockCustomInventory, because the stocking step copies
        // whatever customItemArray holds at that moment.
        readCustomItems()
        stockCustomInventory()
        //Begin the clocks
        Clocks.begin()

        // FontManager.format turns the tagged string into a Component for the console. The same
        // formatter is used for every player message below.
        server.consoleSender.sendMessage(FontManager.format("<gold>[</gold><aqua>Stickmans items</aqua><gold>]</gold> <green>Successfully enabled! By exampleauthor and examplestudio companies!</green>"))
    }

    /**
     * ItemManager, NukeManager and Detonator keep the configuration object they are given, so each
     * reread hands them the new one.
     */
    override fun reloadConfig() {
        // The parent class rereads config.yml from disk into a new configuration object. The three
        // init calls that follow pass that object on, because otherwise those classes would keep
        // reading the previous one.
        super.reloadConfig()
        ItemManager.init(config, server)
        NukeManager.init(config, server)
        Detonator.init(config)
    }

    /**
     * This mirrors onEnable's read step: optional data is written only when save-data is true, and
     * the necessary data is always written.
     */
    override fun onDisable() {
        //Saving data if that is enabled
        if (config.getBoolean("save-data")) DataManager.saveOptional()
        DataManager.saveNecessary()
        //The disabled message
        server.consoleSender.sendMessage(FontManager.format("<gold>[</gold><aqua>Stickmans items</aqua><gold>]</gold> <red>Successfully disabled! By exampleauthor and examplestudio companies!</red>"))
    }

    //Commands
    override fun onCommand(sender: CommandSender, cmd: Command, label: String, args: Array<String>): Boolean {
        // Each branch returns true once it has handled the command. Reaching the final return
        // false lets Bukkit reply with the usage text from the plugin's command definition.
        if (cmd.name == "stickmansitems") {
            // With no arguments, the sender gets the list of subcommands, and the command still
            // counts as handled.
            if (args.isEmpty()) {
                sender.sendMessage(FontManager.format("<red>Please specify command arguments! Valid commands are: /stickmansitems give, /stickmansitems info, /stickmansitems minesweep, /stickmansitems clearmines, /stickmansitems updateconfig, /stickmansitems reload, /stickmansitems reset, or /stickmansitems customitem!</red>"))
                return true
            } else {
                // The give subcommand requires exactly two arguments, give plus an inventory key.
                // The checks run in order: argument count, then the give-command-enabled setting,
                // then that the sender is a player.
                if (args[0] == "give") {
                    // For example, "/stickmansitems give" with one argument, or with three, gets
                    // the hint message instead of an inventory.
                    if(args.size != 2){
                        sender.sendMessage(FontManager.format("<red>Please specify inventory 1, 2, custom, or mystical!</red>"))
                        return true
                    }

                    // getBoolean returns false when the key is missing, so a config without
                    // give-command-enabled blocks the command.
                    if(!config.getBoolean("give-command-enabled")){
                        sender.sendMessage(FontManager.format("<red>[Stickmans items] Sorry, but the server owner has disabled this!</red>"))
                        return true
                    }

                    // A console or command block cannot open an inventory. The smart cast after
                    // this check lets openInventory be called on sender.
                    if(sender !is Player){
                        sender.sendMessage(FontManager.format("<red>Sorry, only a player can get items!</red>"))
                        return true
                    }

                    // Accepted keys are 1, 2, custom and mystical, compared case-sensitively. Any
                    // other value, such as "Custom", matches none of these checks, falls through
                    // every later check because args[0] is still give, and ends at return false.
                    if(args[1] == "1") {
                        sender.openInventory(ItemManager.items)
                        return true
                    }

                    if(args[1] == "2") {
                        sender.openInventory(ItemManager.itemsTwo)
                        return true
                    }

                    if(args[1] == "custom") {
                        sender.openInventory(ItemManager.customItems)
                        return true
                    }

                    if(args[1] == "mystical") {
                        sender.openInventory(ItemManager.mysticalItems)
                        return true
                    }

                }

                // The info subcommand is gated by data-command-enabled rather than the give
                // setting, and console senders are allowed.
                if (args[0] == "info") {

                    if(!config.getBoolean("data-command-enabled")){
                        sender.sendMessage(FontManager.format("<red>[Stickmans items] Sorry, but the server owner has disabled this!</red>"))
                        return true
                    }

                    // getString on the numeric version key gives its text form, for example "1.0",
                    // and this version string is what the message shows.
                    sender.sendMessage(FontManager.format("<yellow>Stickman's items version</yellow> <dark_red>" + config.getString("version-DO-NOT-CHANGE") + "</dark_red> <yellow>by exampleauthor</yellow>"))
                    return true
                }

                // The two collections are put into the message through their toString form, so the
                // output is the collection's own text form of the stored positions.
                if(args[0] == "minesweep"){
                    sender.sendMessage(FontManager.format("<green>There are mines at: " + DataManager.landmines + "</green>"))
                    sender.sendMessage(FontManager.format("<green>There are fall-through blocks at: " + DataManager.fallThroughBlocks + "</green>"))
                    return true
                }

                // This only empties the in-memory collections. They reach disk when onDisable
                // saves data, and only if DataManager.saveOptional or saveNecessary writes them.
                if(args[0] == "clearmines"){
                    DataManager.landmines.clear()
                    DataManager.fallThroughBlocks.clear()
                    sender.sendMessage(FontManager.format("<green>Cleared all mines and fall-through blocks!</green>"))
                    return true
                }

                // updateconfig only rereads config.yml as it is on disk and re-initializes the
                // three config users. Inventories and recipes are left as they are.
                if (args[0] == "updateconfig") {
                    reloadConfig()
                    sender.sendMessage(FontManager.format("<green>Successfully updated config!</green>"))
                    return true
                }

                // reload writes the in-memory configuration back to config.yml, rereads it, and
                // then repeats the enable-time stocking. readCustomItems runs before
                // stockCustomInventory so the custom inventory gets the freshly read items.
                if (args[0] == "reload") {
                    saveConfig()
                    reloadConfig()
                    ItemManager.addRecipes()
                    readCustomItems()
                    ItemManager.stockInventory()
                    ItemManager.stockInventoryTwo()
                    stockCustomInventory()
                    ItemManager.stockMysticalInventory()
                    sender.sendMessage(FontManager.format("<green>Successfully reloaded plugin!</green>"))
                    return true
                }

                // reset deletes config.yml so that saveDefaultConfig will write the bundled copy,
                // then rebuilds recipes and inventories from it. The message asks for a restart to
                // finish the reset.
                if(args[0] == "reset"){
                    val configFile = File(dataFolder, "config.yml")
                    configFile.delete()
                    dataFolder.delete()
                    saveDefaultConfig()
                    reloadConfig()
                    ItemManager.addRecipes()
                    readCustomItems()
                    ItemManager.stockInventory()
                    ItemManager.stockInventoryTwo()
                    ItemManager.stockMysticalInventory()
                    stockCustomInventory()
                    sender.sendMessage(FontManager.format("<green>Please restart to complete plugin reset!</green>"))
                    return true
                }

                // customitem takes the item name from args[1] and uses it as the file name stem.
                // Any arguments after it are ignored.
                if(args[0] == "customitem"){
                    //An item name is required
                    if (args.size < 2) {
                        // Returning false here makes Bukkit show the usage text, because a missing
                        // name is treated as a bad command.
                        return false
                    }
                    // Names that would place the file outside CustomItems are refused silently
                    // inside createNewItem, and the success message is sent either way.
                    createNewItem(args[1])
                    sender.sendMessage(FontManager.format("<green>File generated! Please configure it and then reload the server!</green>"))
                    return true
                }
            }
        }
        // This is reached for an unmatched first argument, an unhandled give key, or a different
        // command name.
        return false
    }


    /**
     * Copies customItemArray into ItemManager.customItems one item per slot, starting at slot 0.
     * With three items, they go into slots 0, 1 and 2, and no other slot is written.
     */
    private fun stockCustomInventory(){
        var slot = 0

        // If the list is empty, the inventory is not touched.
        if(customItemArray.isNotEmpty()){
            for (item in customItemArray) {
                ItemManager.customItems.setItem(slot, item)
                slot++
            }
        }
    }

    //Creation of items
    private fun createNewItem(itemName: String){
        // Creates the CustomItems folder if needed, then writes a properties template in which
        // every enchantment flag is false and every level is 0.
        val customItemsFolder = File(dataFolder, "CustomItems")
        if (!customItemsFolder.isDirectory){
            customItemsFolder.mkdir()
        }
        // For example, the name "ruby_sword" becomes CustomItems/ruby_sword.properties.
        val customItem = File(customItemsFolder, "$itemName.properties")

        try{
            // Canonical paths resolve segments such as "..". A name like "../config" resolves to a
            // parent other than CustomItems, so the method returns without writing anything.
            if (customItem.canonicalFile.parentFile != customItemsFolder.canonicalFile) {
                return
            }
            // createNewFile does nothing for an existing file, but PrintWriter then truncates it.
            // So generating the same name twice replaces the earlier file with a fresh template.
            customItem.createNewFile()
            val writer = PrintWriter(customItem)
            writer.println("ItemName=$itemName")
            writer.println("ItemLore=")
            writer.println("ItemType=")
            writer.println("")
            // Section headings such as this have no "=" sign, so Properties.load reads them as a
            // key made of the first word with the rest of the line as its value. readCustomItems
            // never looks those keys up.
            writer.println("Armor Enchantments")
            writer.println("")
            writer.println("HasProtection=false")
            writer.println("ProtectionLevel=0")
            writer.println("HasFireProtection=false")
            writer.println("FireProtectionLevel=0")
            writer.println("HasFeatherFalling=false")
            writer.println("FeatherFallingLevel=0")
            writer.println("HasBlastProtection=false")
            writer.println("BlastProtectionLevel=0")
            writer.println("HasProjectileProtection=false")
            writer.println("ProjectileProtectionLevel=0")
            writer.println("HasRespiration=false")
            writer.println("RespirationLevel=0")
            writer.println("HasAquaAffinity=false")
            writer.println("AquaAffinityLevel=0")
            writer.println("HasThorns=false")
            writer.println("ThornsLevel=0")
            writer.println("HasDepthStrider=false")
            writer.println("DepthStriderLevel=0")
            writer.println("")
            writer.println("Sword Enchantments")
            writer.println("")
            writer.println("HasSharpness=false")
            writer.println("SharpnessLevel=0")
            writer.println("HasSmite=false")
            writer.println("SmiteLevel=0")
            writer.println("HasBaneOfArthropods=false")
            writer.println("BaneOfArthropodsLevel=0")
            writer.println("HasKnockback=false")
            writer.println("KnockbackLevel=0")
            writer.println("HasFireAspect=false")
            writer.println("FireAspectLevel=0")
            writer.println("HasLooting=false")
            writer.println("LootingLevel=0")
            writer.println("")
            writer.println("Pick enchantments")
            writer.println("")
            writer.println("HasEfficiency=false")
            writer.println("EfficiencyLevel=0")
            writer.println("HasSilkTouch=false")
            writer.println("SilkTouchLevel=0")
            writer.println("HasFortune=false")
            writer.println("FortuneLevel=0")
            writer.println("")
            writer.println("Bow Enchantments")
            writer.println("")
            writer.println("HasPower=false")
            writer.println("PowerLevel=0")
            writer.println("HasPunch=false")
            writer.println("PunchLevel=0")
            writer.println("HasFlame=false")
            writer.println("FlameLevel=0")
            writer.println("HasInfinity=false")
            writer.println("InfinityLevel=0")
            writer.println("")
            writer.println("Fishing rod enchantments")
            writer.println("")
            writer.println("HasLuck=false")
            writer.println("LuckLevel=0")
            writer.println("HasLure=false")
            writer.println("LureLevel=0")
            writer.println("")
            writer.println("Good old unbreaking")
            writer.println("")
            writer.println("HasUnbreaking=false")
            writer.println("UnbreakingLevel=0")
            writer.close()
        }catch (e: IOException){
            // Any I/O failure is only printed to the server log, and the command still reports
            // success.
            e.printStackTrace()
        }
    }

    /**
     * Builds one ItemStack per file in CustomItems and appends it to customItemArray. A file that
     * fails anywhere in its try block is logged and skipped, and the rest of the files are still
     * read.
     */
    private fun readCustomItems(){
        //Drop items from a previous read so reloading does not duplicate them
        customItemArray.clear()

        // The folder is created here too, so the first reload works even if no customitem command
        // has run yet.
        val itemDirectory = File(dataFolder, "CustomItems")
        if(!itemDirectory.exists()){
            itemDirectory.mkdir()
        }

        // listFiles returns null when the path is not a readable directory, and in that case no
        // items are read.
        if(itemDirectory.listFiles() != null) {
            val files = itemDirectory.listFiles()

            if (files == null) {
                return
            }

            // A subdirectory inside CustomItems makes FileInputStream throw. The catch below logs
            // it and moves on to the next file.
            for (file in files) {
                // Each file gets its own Properties, so no key is taken over from an earlier file.
                val properties = Properties()
                try{
                    // use closes the stream even when load throws.
                    FileInputStream(file).use { properties.load(it) }

                    //text parts

                    val itemName = properties.getProperty("ItemName")
                    val itemLore = properties.getProperty("ItemLore")
                    val itemType = properties.getProperty("ItemType")

                    //Armor parts

                    val hasProtection = properties.getProperty("HasProtection")
                    // The flag test ignores case, so "TRUE" and "True" both count as true. A
                    // missing key gives null, which does not equal "true", so the flag stays
                    // false.
                    var protection = false
                    if(hasProtection.equals("true", true)){
                        protection = true
                    }

                    val protectionLevel = properties.getProperty("ProtectionLevel")
                    // Every level is parsed whether or not its flag is set. A missing or
                    // non-numeric level, for example an empty ProtectionLevel= line, throws
                    // NumberFormatException, and the whole file is skipped through the catch
                    // below.
                    val protectionPower = Integer.parseInt(protectionLevel)

                    val hasFireProtection = properties.getProperty("HasFireProtection")
                    var fireProtection = false
                    if(hasFireProtection.equals("true", true)){
                        fireProtection = true
                    }

                    val fireProtectionLevel = properties.getProperty("FireProtectionLevel")
                    val fireProtectionPower = Integer.parseInt(fireProtectionLevel)

                    val hasFeatherFalling = properties.getProperty("HasFeatherFalling")
                    var featherFalling = false
                    if(hasFeatherFalling.equals("true", true)){
                        featherFalling = true
                    }

                    val featherFallingLevel = properties.getProperty("FeatherFallingLevel")
                    val featherFallingPower = Integer.parseInt(featherFallingLevel)

                    val hasBlastProtection = properties.getProperty("HasBlastProtection")
                    var blastProtection = false
                    if(hasBlastProtection.equals("true", true)){
                        blastProtection = true
                    }

                    val blastProtectionLevel = properties.getProperty("BlastProtectionLevel")
                    val blastProtectionPower = Integer.parseInt(blastProtectionLevel)

                    val hasProjectileProtection = properties.getProperty("HasProjectileProtection")
                    var projectileProtection = false
                    if(hasProjectileProtection.equals("true", true)){
                        projectileProtection = true
                    }

                    val projectileProtectionLevel = properties.getProperty("ProjectileProtectionLevel")
                    val projectileProtectionPower = Integer.parseInt(projectileProtectionLevel)

                    val hasRespiration = properties.getProperty("HasRespiration")
                    var respiration = false
                    if(hasRespiration.equals("true", true)){
                        respiration = true
                    }

                    val respirationLevel = properties.getProperty("RespirationLevel")
                    val respirationPower = Integer.parseInt(respirationLevel)

                    val hasAquaAffinity = properties.getProperty("HasAquaAffinity")
                    var aquaAffinity = false
                    if(hasAquaAffinity.equals("true", true)){
                        aquaAffinity = true
                    }

                    val aquaAffinityLevel = properties.getProperty("AquaAffinityLevel")
                    val aquaAffinityPower = Integer.parseInt(aquaAffinityLevel)

                    val hasThorns = properties.getProperty("HasThorns")
                    var thorns = false
                    if(hasThorns.equals("true", true)){
                        thorns = true
                    }

                    val thornsLevel = properties.getProperty("ThornsLevel")
                    val thornsPower = Integer.parseInt(thornsLevel)

                    val hasDepthStrider = properties.getProperty("HasDepthStrider")
                    var depthStrider = false
                    if(hasDepthStrider.equals("true", true)){
                        depthStrider = true
                    }

                    val depthStriderLevel = properties.getProperty("DepthStriderLevel")
                    val depthStriderPower = Integer.parseInt(depthStriderLevel)

                    //Sword enchantments

                    val hasSharpness = properties.getProperty("HasSharpness")
                    var sharpness = false
                    if(hasSharpness.equals("true", true)){
                        sharpness = true
                    }

                    val sharpnessLevel = properties.getProperty("SharpnessLevel")
                    val sharpnessPower = Integer.parseInt(sharpnessLevel)

                    val hasSmite = properties.getProperty("HasSmite")
                    var smite = false
                    if(hasSmite.equals("true", true)){
                        smite = true
                    }

                    val smiteLevel = properties.getProperty("SmiteLevel")
                    val smitePower = Integer.parseInt(smiteLevel)

                    val hasBaneOfArthropods = properties.getProperty("HasBaneOfArthropods")
                    var baneOfArthropods = false
                    if(hasBaneOfArthropods.equals("true", true)){
                        baneOfArthropods = true
                    }

                    val baneOfArthropodsLevel = properties.getProperty("BaneOfArthropodsLevel")
                    val baneOfArthropodsPower = Integer.parseInt(baneOfArthropodsLevel)

                    val hasKnockback = properties.getProperty("HasKnockback")
                    var knockback = false
                    if(hasKnockback.equals("true", true)){
                        knockback = true
                    }

                    val knockbackLevel = properties.getProperty("KnockbackLevel")
                    val knockbackPower = Integer.parseInt(knockbackLevel)

                    val hasFireAspect = properties.getProperty("HasFireAspect")
                    var fireAspect = false
                    if(hasFireAspect.equals("true", true)){
                        fireAspect = true
                    }

                    val fireAspectLevel = properties.getProperty("FireAspectLevel")
                    val fireAspectPower = Integer.parseInt(fireAspectLevel)

                    val hasLooting = properties.getProperty("HasLooting")
                    var looting = false
                    if(hasLooting.equals("true", true)){
                        looting = true
                    }

                    val lootingLevel = properties.getProperty("LootingLevel")
                    val lootingPower = Integer.parseInt(lootingLevel)

                    //Efficiency enchantments

                    val hasEfficiency = properties.getProperty("HasEfficiency")
                    var efficiency = false
                    if(hasEfficiency.equals("true", true)){
                        efficiency = true
                    }

                    val efficiencyLevel = properties.getProperty("EfficiencyLevel")
                    val efficiencyPower = Integer.parseInt(efficiencyLevel)

                    val hasSilkTouch = properties.getProperty("HasSilkTouch")
                    var silkTouch = false
                    if(hasSilkTouch.equals("true", true)){
                        silkTouch = true
                    }

                    val silkTouchLevel = properties.getProperty("SilkTouchLevel")
                    val silkTouchPower = Integer.parseInt(silkTouchLevel)

                    val hasFortune = properties.getProperty("HasFortune")
                    var fortune = false
                    if(hasFortune.equals("true", true)){
                        fortune = true
                    }

                    val fortuneLevel = properties.getProperty("FortuneLevel")
                    val fortunePower = Integer.parseInt(fortuneLevel)

                    //Bow enchantments

                    val hasPower = properties.getProperty("HasPower")
                    var power = false
                    if(hasPower.equals("true", true)){
                        power = true
                    }

                    val powerLevel = properties.getProperty("PowerLevel")
                    val powerPower = Integer.parseInt(powerLevel)

                    val hasPunch = properties.getProperty("HasPunch")
                    var punch = false
                    if(hasPunch.equals("true", true)){
                        punch = true
                    }

                    val punchLevel = properties.getProperty("PunchLevel")
                    val punchPower = Integer.parseInt(punchLevel)

                    val hasFlame = properties.getProperty("HasFlame")
                    var flame = false
                    if(hasFlame.equals("true", true)){
                        flame = true
                    }

                    val flameLevel = properties.getProperty("FlameLevel")
                    val flamePower = Integer.parseInt(flameLevel)

                    val hasInfinity = properties.getProperty("HasInfinity")
                    var infinity = false
                    if(hasInfinity.equals("true", true)){
                        infinity = true
                    }

                    val infinityLevel = properties.getProperty("InfinityLevel")
                    val infinityPower = Integer.parseInt(infinityLevel)

                    //Fishing rod enchantment

                    val hasLuck = properties.getProperty("HasLuck")
                    var luck = false
                    if(hasLuck.equals("true", true)){
                        luck = true
                    }

                    val luckLevel = properties.getProperty("LuckLevel")
                    val luckPower = Integer.parseInt(luckLevel)

                    val hasLure = properties.getProperty("HasLure")
                    var lure = false
                    if(hasLure.equals("true", true)){
                        lure = true
                    }

                    val lureLevel = properties.getProperty("LureLevel")
                    val lurePower = Integer.parseInt(lureLevel)

                    //Unbreaking

                    val hasUnbreaking = properties.getProperty("HasUnbreaking")
                    var unbreaking = false
                    if(hasUnbreaking.equals("true", true)){
                        unbreaking = true
                    }

                    val unbreakingLevel = properties.getProperty("UnbreakingLevel")
                    val unbreakingPower = Integer.parseInt(unbreakingLevel)

                    //Items

                    val material = Material.getMaterial(itemType) ?: continue
                    // Getting this far means ItemType named a known Material. An unknown or empty
                    // name took the continue above, which skips the file quietly, with nothing
                    // logged.
                    val customitem = ItemStack(material)
                    val meta = customitem.itemMeta
                    // Both the display name and the single lore line go through
                    // FontManager.format, so the same tag syntax as the plugin messages can be
                    // used in the file.
                    meta.displayName(FontManager.format(itemName))
                    // The lore holds exactly one line, built from ItemLore. An empty ItemLore=
                    // still adds one formatted empty line.
                    val lore = ArrayList<Component>()
                    lore.add(FontManager.format(itemLore))
                    meta.lore(lore)
                    // The meta is written back to the stack before any enchantments are added.
                    customitem.itemMeta = meta

                    //Adding enchantments

                    if (protection) {
                        // addUnsafeEnchantment skips Bukkit's level and item-type limits. For
                        // example, HasProtection=true with ProtectionLevel=10 on a sword gives a
                        // sword with Protection 10.
                        customitem.addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, protectionPower)
                    }
                    if (fireProtection) {
                        customitem.addUnsafeEnchantment(Enchantment.PROTECTION_FIRE, fireProtectionPower)
                    }
                    if (featherFalling) {
                        customitem.addUnsafeEnchantment(Enchantment.PROTECTION_FALL, featherFallingPower)
                    }
                    if (blastProtection) {
                        customitem.addUnsafeEnchantment(Enchantment.PROTECTION_EXPLOSIONS, blastProtectionPower)
                    }
                    if (projectileProtection) {
                        customitem.addUnsafeEnchantment(Enchantment.PROTECTION_PROJECTILE, projectileProtectionPower)
                    }
                    if (respiration) {
                        customitem.addUnsafeEnchantment(Enchantment.OXYGEN, respirationPower)
                    }
                    if (aquaAffinity) {
                        customitem.addUnsafeEnchantment(Enchantment.WATER_WORKER, aquaAffinityPower)
                    }
                    if (thorns) {
                        customitem.addUnsafeEnchantment(Enchantment.THORNS, thornsPower)
                    }
                    if (depthStrider) {
                        customitem.addUnsafeEnchantment(Enchantment.DEPTH_STRIDER, depthStriderPower)
                    }
                    if (sharpness) {
                        // A flag set to true with a level of 0 still makes this call, passing
                        // level 0 to addUnsafeEnchantment.
                        customitem.addUnsafeEnchantment(Enchantment.DAMAGE_ALL, sharpnessPower)
                    }
                    if (smite) {
                        customitem.addUnsafeEnchantment(Enchantment.DAMAGE_UNDEAD, smitePower)
                    }
                    if (baneOfArthropods) {
                        customitem.addUnsafeEnchantment(Enchantment.DAMAGE_ARTHROPODS, baneOfArthropodsPower)
                    }
                    if (knockback) {
                        customitem.addUnsafeEnchantment(Enchantment.KNOCKBACK, knockbackPower)
                    }
                    if (fireAspect) {
                        customitem.addUnsafeEnchantment(Enchantment.FIRE_ASPECT, fireAspectPower)
                    }
                    if (looting) {
                        customitem.addUnsafeEnchantment(Enchantment.LOOT_BONUS_MOBS, lootingPower)
                    }
                    if (efficiency) {
                        customitem.addUnsafeEnchantment(Enchantment.DIG_SPEED, efficiencyPower)
                    }
                    if (silkTouch) {
                        customitem.addUnsafeEnchantment(Enchantment.SILK_TOUCH, silkTouchPower)
                    }
                    if (fortune) {
                        customitem.addUnsafeEnchantment(Enchantment.LOOT_BONUS_BLOCKS, fortunePower)
                    }
                    if (power) {
                        customitem.addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, powerPower)
                    }
                    if (punch) {
                        customitem.addUnsafeEnchantment(Enchantment.ARROW_KNOCKBACK, punchPower)
                    }
                    if (flame) {
                        customitem.addUnsafeEnchantment(Enchantment.ARROW_FIRE, flamePower)
                    }
                    if (infinity) {
                        customitem.addUnsafeEnchantment(Enchantment.ARROW_INFINITE, infinityPower)
                    }
                    if (luck) {
                        customitem.addUnsafeEnchantment(Enchantment.LUCK, luckPower)
                    }
                    if (lure) {
                        customitem.addUnsafeEnchantment(Enchantment.LURE, lurePower)
                    }
                    if (unbreaking) {
                        customitem.addUnsafeEnchantment(Enchantment.DURABILITY, unbreakingPower)
                    }


                    //Adds the item if no errors have occurred

                    customItemArray.add(customitem)

                }catch (e: Exception){
                    // The failing file is left out of customItemArray. This covers parse errors,
                    // unreadable files, and errors thrown while building the item.
                    e.printStackTrace()
                }
            }
        }
    }

}
