package com.lordetra.stickmansitemsrebuilt.utilities.helpers

import java.io.File
import java.io.FileInputStream
import java.io.PrintWriter
import java.util.Properties

import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer
import org.bukkit.Material
import org.bukkit.enchantments.Enchantment
import org.bukkit.inventory.ItemStack

/**
 * Manager object for custom items.
 * Handles the creation of new custom items and the reading of custom item properties files.
 */
object CustomItemManager {

    // Root folder for plugin data files
    private lateinit var dataFolder: File

    // List of custom items loaded from properties
    private lateinit var customItemArray: MutableList<ItemStack>

    // Categorized enchantment sets used when writing and reading item files
    private val enchantmentCategories = mapOf(
        "Armor Enchantments" to listOf(
            Enchantment.PROTECTION,
            Enchantment.FIRE_PROTECTION,
            Enchantment.FEATHER_FALLING,
            Enchantment.BLAST_PROTECTION,
            Enchantment.PROJECTILE_PROTECTION,
            Enchantment.RESPIRATION,
            Enchantment.AQUA_AFFINITY,
            Enchantment.THORNS,
            Enchantment.DEPTH_STRIDER
        ),
        "Sword Enchantments" to listOf(
            Enchantment.SHARPNESS,
            Enchantment.SMITE,
            Enchantment.BANE_OF_ARTHROPODS,
            Enchantment.KNOCKBACK,
            Enchantment.FIRE_ASPECT,
            Enchantment.LOOTING
        ),
        "Pickaxe Enchantments" to listOf(
            Enchantment.EFFICIENCY,
            Enchantment.SILK_TOUCH,
            Enchantment.FORTUNE
        ),
        "Bow Enchantments" to listOf(
            Enchantment.POWER,
            Enchantment.PUNCH,
            Enchantment.FLAME,
            Enchantment.INFINITY
        ),
        "Fishing Rod Enchantments" to listOf(
            Enchantment.LUCK_OF_THE_SEA,
            Enchantment.LURE
        ),
        "Universal Enchantments" to listOf(
            Enchantment.UNBREAKING
        )
    )

    /**
     * Initializes the CustomItemManager with the data folder and item array references.
     *
     * @param dataFolder The root folder for plugin data.
     * @param customItemArray The mutable list for storing loaded custom ItemStacks.
     */
    fun init(dataFolder: File, customItemArray: MutableList<ItemStack>) {
        // This must run before the other methods, or the lateinit fields throw. Items are appended
        // to the caller's list, which is never cleared here.
        this.dataFolder = dataFolder
        this.customItemArray = customItemArray
    }

    /**
     * Creates a new properties file for a custom item, including metadata and enchantment settings.
     * If the "CustomItems" directory doesn't exist, it will be created.
     *
     * @param itemName The name of the new custom item and the corresponding properties file.
     */
    @JvmName("createNewCustomItem")
    fun createNewItem(itemName: String) {
        val customItemsFolder = File(dataFolder, "CustomItems") // Path to folder for item configs
        if (!customItemsFolder.isDirectory) customItemsFolder.mkdir() // Create folder if missing

        val file = File(customItemsFolder, "$itemName.properties") // New file based on item name
        // createNewFile leaves an existing file alone, but the PrintWriter below truncates it, so
        // calling this with a name already in use replaces that item's settings with the defaults.
        file.createNewFile() // Create the properties file

        // Write default item metadata and enchantment info to file
        PrintWriter(file).use { writer ->
            // Basic item info
            writer.println("ItemName=$itemName")
            writer.println("ItemLore=")
            writer.println("ItemType=")
            writer.println()

            // Write enchantment keys with defaults based on category
            enchantmentCategories.forEach { (category, enchants) ->
                writer.println(category)
                writer.println()
                enchants.forEach { enchant ->
                    // Remove spaces to form the property key
                    val propertyName = PlainTextComponentSerializer.plainText().serialize(enchant.description()).replace(" ", "")
                    writer.println("Has$propertyName=false") // Enchantment presence key
                    writer.println("${propertyName}Level=0") // Enchantment level key
                }
                writer.println()
            }
        }
    }

    /**
     * Loads all custom item properties files from the "CustomItems" folder.
     * Parses item metadata and enchantments, creating ItemStacks and adding them to the provided list.
     */
    @JvmName("readCustomItemFiles")
    fun readCustomItems() {
        val itemDirectory = File(dataFolder, "CustomItems") // Path to CustomItems folder
        if (!itemDirectory.exists()) itemDirectory.mkdir() // Ensure folder exists

        // Iterate over each file in the directory
        itemDirectory.listFiles()?.forEach { item ->
            try {
                // Every file in the folder is parsed this way, whatever its extension.
                val props = Properties().apply { FileInputStream(item).use { load(it) } } // Load properties

                // Extract item metadata
                val itemName = props.getProperty("ItemName")
                val itemLore = props.getProperty("ItemLore")
                val itemType = props.getProperty("ItemType")

                // Find material from item type string
                val material = Material.getMaterial(itemType) ?: return@forEach
                // Files with an empty or unknown ItemType are skipped by the return above, which
                // moves on to the next file.
                val customItem = ItemStack(material) // Create new ItemStack of given type

                // Apply display name and lore using custom font formatting
                val meta = customItem.itemMeta
                meta.displayName(FontManager.format(itemName))
                meta.lore(listOf(FontManager.format(itemLore)))
                customItem.itemMeta = meta

                // Iterate through all known enchantments
                enchantmentCategories.values.flatten().also { enchants ->
                    for (enchant in enchants) {
                        // Must stay in step with the key format in createNewItem, or enabled
                        // enchantments are silently skipped.
                        val propertyName = PlainTextComponentSerializer.plainText().serialize(enchant.description()).replace(" ", "")

                        // Check if enchantment is enabled
                        val hasEnchant = props.getProperty("Has$propertyName")
                            .equals("true", ignoreCase = true)

                        // Apply enchantment with specified level (if enabled)
                        if (hasEnchant) {
                            // A level that does not parse as an integer falls back to 0 rather
                            // than failing the whole file.
                            val level = props.getProperty("${propertyName}Level").toIntOrNull() ?: 0
                            // The unsafe variant lets the file set levels above the vanilla
                            // maximum, or on items the enchantment normally does not fit.
                            customItem.addUnsafeEnchantment(enchant, level)
                        }
                    }
                }

                // Add the fully constructed item to the master list
                customItemArray.add(customItem)
            } catch (e: Exception) {
                // A bad file is only logged; the rest of the folder still loads.
                e.printStackTrace() // Print stack trace if parsing fails
            }
        }
    }
}
