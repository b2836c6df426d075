/*
 * Recognises a structure made of tracked blocks and arms it: a red terracotta core with four red
 * terracotta fins around it, three red terracotta body blocks stacked above the core, and a
 * redstone torch cone on top. runNukeChecks uses findCore to map any piece to the core, then
 * validates every position with the is* predicates. Each predicate checks the block type, checks
 * that DataManager records the block for the same owner, and checks which neighbours must or must
 * not be pieces. On success the blocks move from DataManager.nukePieces and flares into
 * completedNukes and nukeCores, and destroyNuke later clears those nine blocks and entries. init
 * must run before a successful check reads the config and server fields.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.helpers

import com.lordetra.stickmansitemsrebuilt.utilities.data.DataManager
import java.util.UUID
import org.bukkit.Material
import org.bukkit.Server
import org.bukkit.Sound
import org.bukkit.block.Block
import org.bukkit.block.BlockFace
import org.bukkit.configuration.file.FileConfiguration

object NukeManager {
    /**
     * Read only for the "radiological-alarm" flag; as lateinit fields, both throw if read before
     * init has run.
     */
    private lateinit var config: FileConfiguration
    private lateinit var server: Server

    /**
     * Stores the configuration and server for later use; a second call replaces them.
     */
    fun init(config: FileConfiguration, server: Server) {
        NukeManager.config = config
        NukeManager.server = server
    }

    /**
     * The block may be any piece of the structure. If findCore matches no piece, the block itself
     * is tried as the core. When any check fails, nothing is changed.
     */
    fun runNukeChecks(block: Block, ownerId: UUID) {
        val core = findCore(block, ownerId)
        val northFin = core.getRelative(BlockFace.NORTH)
        val eastFin = core.getRelative(BlockFace.EAST)
        val southFin = core.getRelative(BlockFace.SOUTH)
        val westFin = core.getRelative(BlockFace.WEST)
        // Offsets from the core: for a core at y=64, the lower body is at 65, the middle at 66,
        // the upper at 67 and the cone at 68.
        val lowerBody = core.moveUp(1)
        val middleBody = core.moveUp(2)
        val upperBody = core.moveUp(3)
        val cone = core.moveUp(4)

        // isCore already requires the lower body and all four fins, so the later calls add the
        // middle, upper and cone checks; && stops at the first failure.
        if (isCore(core, ownerId) && isNorthFin(northFin, ownerId)
            && isEastFin(eastFin, ownerId) && isSouthFin(southFin, ownerId) && isWestFin(westFin, ownerId)
            && isLowerBody(lowerBody, ownerId) && isMiddleBody(middleBody, ownerId)
            && isUpperBody(upperBody, ownerId) && isCone(cone, ownerId)) {

            // Dropping the entries from nukePieces and flares means the is* predicates no longer
            // see these blocks as owned pieces, so the finished structure cannot be matched and
            // armed a second time.
            DataManager.flares.remove(cone)
            DataManager.nukePieces.remove(upperBody)
            DataManager.nukePieces.remove(middleBody)
            DataManager.nukePieces.remove(lowerBody)
            DataManager.nukePieces.remove(northFin)
            DataManager.nukePieces.remove(eastFin)
            DataManager.nukePieces.remove(southFin)
            DataManager.nukePieces.remove(westFin)
            DataManager.nukePieces.remove(core)

            // The cone keeps its torch type, and only the core becomes glowstone.
            upperBody.type = Material.BLACK_CONCRETE
            middleBody.type = Material.YELLOW_CONCRETE
            lowerBody.type = Material.WHITE_CONCRETE
            northFin.type = Material.BLACK_CONCRETE
            eastFin.type = Material.BLACK_CONCRETE
            southFin.type = Material.BLACK_CONCRETE
            westFin.type = Material.BLACK_CONCRETE
            core.type = Material.GLOWSTONE
            // The core is not added to completedNukes; instead it is recorded in nukeCores with
            // its owner, and it is the block destroyNuke takes.
            DataManager.completedNukes.add(cone)
            DataManager.completedNukes.add(upperBody)
            DataManager.completedNukes.add(middleBody)
            DataManager.completedNukes.add(lowerBody)
            DataManager.completedNukes.add(northFin)
            DataManager.completedNukes.add(eastFin)
            DataManager.completedNukes.add(southFin)
            DataManager.completedNukes.add(westFin)
            DataManager.nukeCores[core] = ownerId

            // The structure is already armed at this point, so an offline owner (getPlayer
            // returning null) only skips the broadcast and the sound.
            if (config.getBoolean("radiological-alarm")) {
                val player = server.getPlayer(ownerId) ?: return
                server.broadcast(
                    FontManager.format(
                        "<red>[RADIOLOGICAL ALARM] <bold>${player.name.uppercase()}</bold> HAS ARMED A NUCLEAR WEAPON!</red>"
                    )
                )
                // Each online player hears the sound at their own location in their own world.
                server.onlinePlayers.forEach { it.world.playSound(it.location, Sound.BLOCK_ANVIL_LAND, 33f, 100000f) }
            }
        }
    }

    /**
     * The caller must pass the core block: the other eight positions are computed from it without
     * any check, and all nine are set to AIR whatever they currently hold.
     */
    fun destroyNuke(core: Block) {
        val northFin = core.getRelative(BlockFace.NORTH)
        val eastFin = core.getRelative(BlockFace.EAST)
        val southFin = core.getRelative(BlockFace.SOUTH)
        val westFin = core.getRelative(BlockFace.WEST)
        val lowerBody = core.moveUp(1)
        val middleBody = core.moveUp(2)
        val upperBody = core.moveUp(3)
        val cone = core.moveUp(4)

        cone.type = Material.AIR
        upperBody.type = Material.AIR
        middleBody.type = Material.AIR
        lowerBody.type = Material.AIR
        northFin.type = Material.AIR
        eastFin.type = Material.AIR
        southFin.type = Material.AIR
        westFin.type = Material.AIR
        core.type = Material.AIR
        DataManager.completedNukes.remove(cone)
        DataManager.completedNukes.remove(upperBody)
        DataManager.completedNukes.remove(middleBody)
        DataManager.completedNukes.remove(lowerBody)
        DataManager.completedNukes.remove(northFin)
        DataManager.completedNukes.remove(eastFin)
        DataManager.completedNukes.remove(southFin)
        DataManager.completedNukes.remove(westFin)
        DataManager.nukeCores.remove(core)
    }

    /**
     * Example: a torch at y=68 passes only if it is a flare for this owner, no piece of the owner
     * lies above it or beside it, and the block at y=67 is a red terracotta piece for this owner.
     */
    private fun isCone(cone: Block, ownerId: UUID): Boolean {
        if (cone.type != Material.REDSTONE_TORCH || DataManager.flares[cone] != ownerId) return false
        val nonNukeFaces = listOf(
            BlockFace.UP, BlockFace.NORTH,
            BlockFace.EAST, BlockFace.SOUTH,
            BlockFace.WEST
        )
        // DOWN is left out of this list because the block below must be the upper body.
        if (nonNukeFaces.any { cone.getRelative(it).let { block -> DataManager.nukePieces[block] == ownerId } }) return false
        else {
            val belowBlock = cone.getRelative(BlockFace.DOWN)
            return belowBlock.type == Material.RED_TERRACOTTA && DataManager.nukePieces[belowBlock] == ownerId
        }
    }

    /**
     * Requires the owner's flare torch directly above and a terracotta piece directly below. The
     * block two below is not checked here, because isMiddleBody and isLowerBody cover the rest of
     * the column.
     */
    private fun isUpperBody(top: Block, ownerId: UUID): Boolean {
        if (top.type != Material.RED_TERRACOTTA || DataManager.nukePieces[top] != ownerId) return false
        val aboveBlock = top.getRelative(BlockFace.UP)
        return if (aboveBlock.type == Material.REDSTONE_TORCH && DataManager.flares[aboveBlock] == ownerId) {
            val nonNukeFaces = listOf(
                BlockFace.NORTH, BlockFace.EAST,
                BlockFace.SOUTH, BlockFace.WEST
            )
            // A piece beside the block would mean it is a fin or core position rather than part of
            // the body column.
            if (nonNukeFaces.any { top.getRelative(it).let { block -> DataManager.nukePieces[block] == ownerId } }) return false
            else {
                val belowBlock = top.getRelative(BlockFace.DOWN)
                return belowBlock.type == Material.RED_TERRACOTTA && DataManager.nukePieces[belowBlock] == ownerId
            }
        } else false
    }

    private fun isMiddleBody(middle: Block, ownerId: UUID): Boolean {
        if (middle.type != Material.RED_TERRACOTTA || DataManager.nukePieces[middle] != ownerId) return false
        else {
            val aboveBlock = middle.getRelative(BlockFace.UP)
            val twoAboveBlock = aboveBlock.getRelative(BlockFace.UP)
            // The middle body needs terracotta directly above, then the torch two above. Below it,
            // both blocks must be terracotta pieces: the lower body and the core.
            return if (aboveBlock.type == Material.RED_TERRACOTTA && DataManager.nukePieces[aboveBlock] == ownerId
                && twoAboveBlock.type == Material.REDSTONE_TORCH && DataManager.flares[twoAboveBlock] == ownerId) {
                    val nonNukeFaces = listOf(
                        BlockFace.NORTH, BlockFace.EAST,
                        BlockFace.SOUTH, BlockFace.WEST
                    )
                    if (nonNukeFaces.any { middle.getRelative(it).let { block -> DataManager.nukePieces[block] == ownerId } }) return false
                    else {
                        val belowBlock = middle.getRelative(BlockFace.DOWN)
                        val twoBelowBlock = belowBlock.getRelative(BlockFace.DOWN)
                        return belowBlock.type == Material.RED_TERRACOTTA && DataManager.nukePieces[belowBlock] == ownerId
                                && twoBelowBlock.type == Material.RED_TERRACOTTA && DataManager.nukePieces[twoBelowBlock] == ownerId
                    }
            } else false
        }
    }

    /**
     * Example: a lower body at y=65 needs terracotta pieces at 66 and 67 and a terracotta piece at
     * 64. The block at 63 must not be a piece, which keeps the middle body, with the core two
     * below it, from also matching here.
     */
    private fun isLowerBody(lower: Block, ownerId: UUID): Boolean {
        if (lower.type != Material.RED_TERRACOTTA || DataManager.nukePieces[lower] != ownerId) return false
        else {
            val aboveBlock = lower.getRelative(BlockFace.UP)
            val twoAboveBlock = aboveBlock.getRelative(BlockFace.UP)
            return if (aboveBlock.type == Material.RED_TERRACOTTA && DataManager.nukePieces[aboveBlock] == ownerId
                    && twoAboveBlock.type == Material.RED_TERRACOTTA && DataManager.nukePieces[twoAboveBlock] == ownerId) {
                        val nonNukeFaces = listOf(
                            BlockFace.NORTH, BlockFace.EAST,
                            BlockFace.SOUTH, BlockFace.WEST
                        )
                        // The core's fins sit beside the core, not beside the lower body, so any
                        // owner piece beside this block rejects it.
                        if (nonNukeFaces.any { lower.getRelative(it).let { block -> DataManager.nukePieces[block] == ownerId } }) return false
                        else {
                            val belowBlock = lower.getRelative(BlockFace.DOWN)
                            val twoBelowBlock = belowBlock.getRelative(BlockFace.DOWN)
                            return belowBlock.type == Material.RED_TERRACOTTA && DataManager.nukePieces[belowBlock] == ownerId
                                    && DataManager.nukePieces[twoBelowBlock] != ownerId
                        }
            } else false
        }
    }

    /**
     * Example: for a core at z=10, the north fin is at z=9. The block south of it (the core) must
     * be an owner piece, while the blocks north, east, west, above and below it must not be. The
     * south block's type is not checked.
     */
    private fun isNorthFin(fin: Block, ownerId: UUID): Boolean {
        if (fin.type != Material.RED_TERRACOTTA || DataManager.nukePieces[fin] != ownerId) return false
        val aboveBlock = fin.getRelative(BlockFace.UP)
        if (DataManager.nukePieces[aboveBlock] == ownerId) return false
        else {
            val nonNukeFaces = listOf(
                BlockFace.NORTH, BlockFace.EAST, BlockFace.WEST
            )
            if (nonNukeFaces.any { fin.getRelative(it).let { block -> DataManager.nukePieces[block] == ownerId} }) return false
            val southBlock = fin.getRelative(BlockFace.SOUTH)
            if (DataManager.nukePieces[southBlock] != ownerId) return false
            else {
                val belowBlock = fin.getRelative(BlockFace.DOWN)
                return DataManager.nukePieces[belowBlock] != ownerId
            }
        }
    }

    /**
     * Mirrors isNorthFin: the block to the west is the core, and the remaining neighbours must not
     * be owner pieces.
     */
    private fun isEastFin(fin: Block, ownerId: UUID): Boolean {
        if (fin.type != Material.RED_TERRACOTTA || DataManager.nukePieces[fin] != ownerId) return false
        val aboveBlock = fin.getRelative(BlockFace.UP)
        if (DataManager.nukePieces[aboveBlock] == ownerId) return false
        else {
            val nonNukeFaces = listOf(
                BlockFace.NORTH, BlockFace.EAST, BlockFace.SOUTH
            )
            if (nonNukeFaces.any { fin.getRelative(it).let { block -> DataManager.nukePieces[block] == ownerId} }) return false
            val westBlock = fin.getRelative(BlockFace.WEST)
            if (DataManager.nukePieces[westBlock] != ownerId) return false
            else {
                val belowBlock = fin.getRelative(BlockFace.DOWN)
                return DataManager.nukePieces[belowBlock] != ownerId
            }
        }
    }

    /**
     * Mirrors isNorthFin: the block to the north is the core.
     */
    private fun isSouthFin(fin: Block, ownerId: UUID): Boolean {
        if (fin.type != Material.RED_TERRACOTTA || DataManager.nukePieces[fin] != ownerId) return false
        val aboveBlock = fin.getRelative(BlockFace.UP)
        if (DataManager.nukePieces[aboveBlock] == ownerId) return false
        else {
            val nonNukeFaces = listOf(
                BlockFace.EAST, BlockFace.SOUTH, BlockFace.WEST
            )
            if (nonNukeFaces.any { fin.getRelative(it).let { block -> DataManager.nukePieces[block] == ownerId} }) return false
            val northBlock = fin.getRelative(BlockFace.NORTH)
            if (DataManager.nukePieces[northBlock] != ownerId) return false
            else {
                val belowBlock = fin.getRelative(BlockFace.DOWN)
                return DataManager.nukePieces[belowBlock] != ownerId
            }
        }
    }

    /**
     * Mirrors isNorthFin: the block to the east is the core.
     */
    private fun isWestFin(fin: Block, ownerId: UUID): Boolean {
        if (fin.type != Material.RED_TERRACOTTA || DataManager.nukePieces[fin] != ownerId) return false
        val aboveBlock = fin.getRelative(BlockFace.UP)
        if (DataManager.nukePieces[aboveBlock] == ownerId) return false
        else {
            val nonNukeFaces = listOf(
                BlockFace.NORTH, BlockFace.SOUTH, BlockFace.WEST
            )
            if (nonNukeFaces.any { fin.getRelative(it).let { block -> DataManager.nukePieces[block] == ownerId} }) return false
            val eastBlock = fin.getRelative(BlockFace.EAST)
            if (DataManager.nukePieces[eastBlock] != ownerId) return false
            else {
                val belowBlock = fin.getRelative(BlockFace.DOWN)
                return DataManager.nukePieces[belowBlock] != ownerId
            }
        }
    }

    /**
     * Besides its own type and owner, the core needs a valid lower body above it and a valid fin
     * on each side. No owner piece may lie below, so a core placed on top of another piece fails.
     */
    private fun isCore(core: Block, ownerId: UUID): Boolean {
        if (core.type != Material.RED_TERRACOTTA || DataManager.nukePieces[core] != ownerId) return false
        val aboveBlock = core.getRelative(BlockFace.UP)
        if (!isLowerBody(aboveBlock, ownerId)) return false
        val northBlock = core.getRelative(BlockFace.NORTH)
        if (!isNorthFin(northBlock, ownerId)) return false
        val eastBlock = core.getRelative(BlockFace.EAST)
        if (!isEastFin(eastBlock, ownerId)) return false
        val southBlock = core.getRelative(BlockFace.SOUTH)
        if (!isSouthFin(southBlock, ownerId)) return false
        val westBlock = core.getRelative(BlockFace.WEST)
        if (!isWestFin(westBlock, ownerId)) return false
        // Each fin check already requires the block below that fin not to be a piece; this line
        // applies the same rule to the core.
        val belowBlock = core.getRelative(BlockFace.DOWN)
        return DataManager.nukePieces[belowBlock] != ownerId
    }

    /**
     * Follows getRelative(DOWN) one block per step; with zero or negative steps the range is empty
     * and the block itself is returned.
     */
    private fun Block.moveDown(steps: Int): Block {
        var currentBlock = this
        for (i in 0..<steps) {
            currentBlock = currentBlock.getRelative(BlockFace.DOWN)
        }
        return currentBlock
    }

    /**
     * Same as moveDown, but goes upward.
     */
    private fun Block.moveUp(steps: Int): Block {
        var currentBlock = this
        for (i in 0..<steps) {
            currentBlock = currentBlock.getRelative(BlockFace.UP)
        }
        return currentBlock
    }

    // Maps any recognised piece of the structure back to its core block
    private fun findCore(block: Block, ownerId: UUID): Block =
        when {
            // The first predicate that matches decides the offset. Example: a middle body at y=66
            // fails isCone (not a torch) and isUpperBody (no torch above), then passes
            // isMiddleBody, and moveDown(2) gives the core at 64. The core itself matches none of
            // the predicates, because it has pieces beside and above it, so it falls through
            // unchanged.
            isCone(block, ownerId) -> block.moveDown(4)
            isUpperBody(block, ownerId) -> block.moveDown(3)
            isMiddleBody(block, ownerId) -> block.moveDown(2)
            isLowerBody(block, ownerId) -> block.moveDown(1)
            isNorthFin(block, ownerId) -> block.getRelative(BlockFace.SOUTH)
            isEastFin(block, ownerId) -> block.getRelative(BlockFace.WEST)
            isSouthFin(block, ownerId) -> block.getRelative(BlockFace.NORTH)
            isWestFin(block, ownerId) -> block.getRelative(BlockFace.EAST)
            else -> block
        }
}
