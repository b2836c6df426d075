/*
 * Holds the plugin's shared runtime state as global collections in one singleton, and saves some
 * of them as YAML files in a "Data" subfolder. init must run first. It sets dataFolder, which
 * every lazily built file path resolves through, and it creates that subfolder. readData and
 * readNecessary fill the collections from their files through MineReader. saveOptional and
 * saveNecessary write them back through MineWriter, and each collection uses the same file in both
 * directions. Collections not named in those four methods are kept only in memory.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.data

import com.lordetra.stickmansitemsrebuilt.utilities.enums.StrikeType
import com.lordetra.stickmansitemsrebuilt.utilities.files.MineReader
import com.lordetra.stickmansitemsrebuilt.utilities.files.MineWriter
import java.io.File
import java.util.UUID
import org.bukkit.Chunk
import org.bukkit.NamespacedKey
import org.bukkit.block.Block
import org.bukkit.entity.Projectile
import org.bukkit.inventory.ItemStack
import org.bukkit.inventory.ShapedRecipe

object DataManager {

    /**
     * Only init sets this. Because it is lateinit, reading it before init, directly or through any
     * file path below, throws UninitializedPropertyAccessException.
     */
    internal lateinit var dataFolder: File

    /**
     * The path is resolved on first access and then cached. If init is called again with a
     * different folder, this still points at the first folder's Data subfolder.
     */
    internal val saveDataFolder: File by lazy {
        File(dataFolder, "Data")
    }

    /**
     * Each file below follows the same pattern. For a data folder "plugin", landmines are stored
     * at "plugin/Data/land-mines.yml", and the path is fixed once it is first used.
     */
    private val landmineFile: File by lazy {
        File(saveDataFolder, "land-mines.yml")
    }

    private val plasticExplosivesFile: File by lazy {
        File(saveDataFolder, "plastic-explosives.yml")
    }

    private val tntFile: File by lazy {
        File(saveDataFolder, "tnt.yml")
    }

    private val nukePieceFile: File by lazy {
        File(saveDataFolder, "nuke-pieces.yml")
    }

    private val nukeCoreFile: File by lazy {
        File(saveDataFolder, "nuke-cores.yml")
    }

    private val incendiaryFile: File by lazy {
        File(saveDataFolder, "incendiaries.yml")
    }

    private val waterBombFile: File by lazy {
        File(saveDataFolder, "water-bombs.yml")
    }

    private val forceBombFile: File by lazy {
        File(saveDataFolder, "force-bombs.yml")
    }

    private val fallThroughBlockFile: File by lazy {
        File(saveDataFolder, "fall-through-blocks.yml")
    }

    private val flareFile: File by lazy {
        File(saveDataFolder, "flares.yml")
    }

    private val defuserStateFile: File by lazy {
        File(saveDataFolder, "defuser-states.yml")
    }

    private val smokingFile: File by lazy {
        File(saveDataFolder, "smoking.yml")
    }

    private val puncherFile: File by lazy {
        File(saveDataFolder, "punchers.yml")
    }

    private val unPickupAbleFile: File by lazy {
        File(saveDataFolder, "unpickupables.yml")
    }

    private val blastingCapFile: File by lazy {
        File(saveDataFolder, "blasting-caps.yml")
    }

    private val xRayFile: File by lazy {
        File(saveDataFolder, "xrayers.yml")
    }

    private val irradiatedBlockFile: File by lazy {
        File(saveDataFolder, "irradiated-blocks.yml")
    }

    private val warningBlockFile: File by lazy {
        File(saveDataFolder, "warning-blocks.yml")
    }

    private val endChunkFile: File by lazy {
        File(saveDataFolder, "end-chunks.yml")
    }

    private val chaosBlockFile: File by lazy {
        File(saveDataFolder, "chaos.yml")
    }

    /**
     * The methods here never read or write this field or the fields down to strikeTypeSelections,
     * so their contents last only while the process runs.
     */
    val recipeMap: HashMap<ItemStack, ShapedRecipe> = hashMapOf()

    val nameSpacedKeys: HashMap<ItemStack, NamespacedKey> = hashMapOf()

    val strikePowerSelections: HashMap<UUID, Int> = hashMapOf()

    val deathTimes: HashMap<UUID, Long> = hashMapOf()

    val strikeTypeSelections: HashMap<UUID, StrikeType> = hashMapOf()

    /**
     * Maps a block to a set of UUIDs, unlike the one-UUID-per-block maps below. It is not saved
     * here.
     */
    val invisibleBlocks: HashMap<Block, MutableSet<UUID>> = hashMapOf()

    val landmines: HashMap<Block, UUID> = hashMapOf()

    val plasticExplosives: HashMap<Block, UUID> = hashMapOf()

    val tnt: HashMap<Block, UUID> = hashMapOf()

    val incendiaries: HashMap<Block, UUID> = hashMapOf()

    val waterBombs: HashMap<Block, UUID> = hashMapOf()

    val forceBombs: HashMap<Block, UUID> = hashMapOf()

    val fallThroughBlocks: HashMap<Block, UUID> = hashMapOf()

    val blastingCaps: HashMap<Block, UUID> = hashMapOf()

    val flares: HashMap<Block, UUID> = hashMapOf()

    val nukePieces: HashMap<Block, UUID> = hashMapOf()

    val nukeCores: HashMap<Block, UUID> = hashMapOf()

    /**
     * These two maps pair each block with an Int, so they go through the Int-valued read and write
     * calls rather than the UUID ones.
     */
    val irradiatedBlocks: HashMap<Block, Int> = hashMapOf()

    val warningBlocks: HashMap<Block, Int> = hashMapOf()

    /**
     * This set is saved and loaded along with the smoking, onePunchers, unPickUpAble and xRayers
     * sets. confirmedStates, irradiatedPlayers and completedNukes have no file and stay in memory
     * only.
     */
    val defuserStates: HashSet<UUID> = hashSetOf()

    val confirmedStates: HashSet<UUID> = hashSetOf()

    val smoking: HashSet<UUID> = hashSetOf()

    val onePunchers: HashSet<UUID> = hashSetOf()

    val unPickUpAble: HashSet<UUID> = hashSetOf()

    val xRayers: HashSet<UUID> = hashSetOf()

    val irradiatedPlayers: HashSet<UUID> = hashSetOf()

    val completedNukes: HashSet<Block> = hashSetOf()

    /**
     * The projectile lists are never saved, so their entries last only as long as the process.
     */
    val lightningArrows: MutableList<Projectile> = mutableListOf()

    val vanishingArrows: MutableList<Projectile> = mutableListOf()

    val grenades: MutableList<Projectile> = mutableListOf()

    val smokeGrenades: MutableList<Projectile> = mutableListOf()

    val holyGrenades: MutableList<Projectile> = mutableListOf()

    val chaosBlocks: MutableList<Block> = mutableListOf()

    val endChunks: MutableList<Chunk> = mutableListOf()

    /**
     * Call this before any read or save, since those reach dataFolder through the lazy file paths.
     */
    fun init(dataFolder: File) {

        this.dataFolder = dataFolder

        // mkdirs also creates any missing parent folders. The check skips the call when Data
        // already exists as a directory.
        if (!saveDataFolder.isDirectory) saveDataFolder.mkdirs()

    }

    /**
     * Loads the eleven Block-to-UUID maps, the two Block-to-Int maps and five UUID sets. The chaos
     * and end-chunk files are left to readNecessary.
     */
    fun readData() {

        MineReader.readMapBlockUUID(landmineFile, landmines)
        MineReader.readMapBlockUUID(plasticExplosivesFile, plasticExplosives)
        MineReader.readMapBlockUUID(tntFile, tnt)
        MineReader.readMapBlockUUID(nukePieceFile, nukePieces)
        MineReader.readMapBlockUUID(nukeCoreFile, nukeCores)
        MineReader.readMapBlockUUID(incendiaryFile, incendiaries)
        MineReader.readMapBlockUUID(waterBombFile, waterBombs)
        MineReader.readMapBlockUUID(forceBombFile, forceBombs)
        MineReader.readMapBlockUUID(fallThroughBlockFile, fallThroughBlocks)
        MineReader.readMapBlockUUID(flareFile, flares)
        MineReader.readMapBlockUUID(blastingCapFile, blastingCaps)

        MineReader.readMapBlockInt(irradiatedBlockFile, irradiatedBlocks)
        MineReader.readMapBlockInt(warningBlockFile, warningBlocks)

        MineReader.readSetUUID(defuserStateFile, defuserStates)
        MineReader.readSetUUID(smokingFile, smoking)
        MineReader.readSetUUID(puncherFile, onePunchers)
        MineReader.readSetUUID(unPickupAbleFile, unPickUpAble)
        MineReader.readSetUUID(xRayFile, xRayers)

    }

    /**
     * Reads the two files that saveNecessary writes on every shutdown, whatever save-data says.
     */
    fun readNecessary() {

        MineReader.readListBlock(chaosBlockFile, chaosBlocks)

        MineReader.readListChunk(endChunkFile, endChunks)

    }

    /**
     * Writes every collection that readData loads, plus the chaos block list, which only
     * readNecessary loads.
     */
    fun saveOptional() {

        MineWriter.writeMapBlockUUID(blastingCapFile, blastingCaps)
        MineWriter.writeMapBlockUUID(landmineFile, landmines)
        MineWriter.writeMapBlockUUID(plasticExplosivesFile, plasticExplosives)
        MineWriter.writeMapBlockUUID(tntFile, tnt)
        MineWriter.writeMapBlockUUID(nukePieceFile, nukePieces)
        MineWriter.writeMapBlockUUID(nukeCoreFile, nukeCores)
        MineWriter.writeMapBlockUUID(incendiaryFile, incendiaries)
        MineWriter.writeMapBlockUUID(waterBombFile, waterBombs)
        MineWriter.writeMapBlockUUID(forceBombFile, forceBombs)
        MineWriter.writeMapBlockUUID(fallThroughBlockFile, fallThroughBlocks)
        MineWriter.writeMapBlockUUID(flareFile, flares)

        MineWriter.writeMapBlockInt(irradiatedBlockFile, irradiatedBlocks)
        MineWriter.writeMapBlockInt(warningBlockFile, warningBlocks)

        MineWriter.writeSetUUID(defuserStateFile, defuserStates)
        MineWriter.writeSetUUID(smokingFile, smoking)
        MineWriter.writeSetUUID(puncherFile, onePunchers)
        MineWriter.writeSetUUID(unPickupAbleFile, unPickUpAble)
        MineWriter.writeSetUUID(xRayFile, xRayers)

        // saveNecessary also writes chaos.yml from the same list, so either save method keeps that
        // file current.
        MineWriter.writeListBlock(chaosBlockFile, chaosBlocks)

    }

    /**
     * This is the only method that writes end-chunks.yml. saveOptional covers every other file but
     * that one.
     */
    fun saveNecessary() {

        MineWriter.writeListChunk(endChunkFile, endChunks)
        MineWriter.writeListBlock(chaosBlockFile, chaosBlocks)

    }

}
