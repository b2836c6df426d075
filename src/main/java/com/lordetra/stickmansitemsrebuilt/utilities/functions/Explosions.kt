/*
 * Runs the plugin's explosion and chaos-block effects by rewriting blocks, launching blocks and
 * entities, killing or damaging players, and playing sounds. The shared server reference set by
 * init is used by the nuclear, holy, catastrophe and chaos effects, so init must run before them.
 * Block shapes come from Sphere and Ellipse as mutable block lists. Those lists are filtered in
 * place so that protected blocks are skipped, then handed to Filler for the rewrite. The force
 * bomb builds its list, gathers the entities in it, and passes both to calculateForceWave, which
 * launches or drops each block and then pushes every listed entity outward.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.functions

import com.lordetra.stickmansitemsrebuilt.utilities.blocks.Ellipse
import com.lordetra.stickmansitemsrebuilt.utilities.blocks.Filler
import com.lordetra.stickmansitemsrebuilt.utilities.blocks.Sphere
import com.lordetra.stickmansitemsrebuilt.utilities.data.DataManager
import com.lordetra.stickmansitemsrebuilt.utilities.data.ItemManager
import org.bukkit.GameMode
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.Particle
import org.bukkit.Server
import org.bukkit.Sound
import org.bukkit.block.Block
import org.bukkit.block.BlockFace
import org.bukkit.entity.Entity
import org.bukkit.entity.EntityType
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack
import org.bukkit.plugin.java.JavaPlugin
import org.bukkit.util.Vector
import java.util.Random
import java.util.UUID
import kotlin.math.roundToInt

object Explosions {
    /**
     * Reading this before init has run throws UninitializedPropertyAccessException, because the
     * property is lateinit.
     */
    private lateinit var server: Server
    private lateinit var plugin: JavaPlugin

    fun init(server: Server, plugin: JavaPlugin) {
        this.server = server
        this.plugin = plugin
    }

    fun incendiaryExplosion(center: Block) {
        center.type = Material.AIR
        center.world.playSound(
            center.location, Sound.ENTITY_GENERIC_EXPLODE, 100F, 1F
        )
        // Passes FIRE and then AIR to Filler.fillSphere at radius 10 around the block that was
        // just cleared.
        Filler.fillSphere(center, 10, false, Material.FIRE, Material.AIR)
    }

    fun waterBombExplosion(center: Block) {
        center.type = Material.AIR
        center.world.playSound(
            center.location, Sound.ENTITY_PLAYER_SPLASH, 100F, 1F
        )
        // Makes two passes with the same radius, so water is applied against both GRASS_BLOCK and
        // DIRT.
        Filler.fillSphere(center, 10, false, Material.WATER, Material.GRASS_BLOCK)
        Filler.fillSphere(center, 10, false, Material.WATER, Material.DIRT)
    }

    fun forceBombExplosion(center: Block, radius: Int, power: Double) {
        center.type = Material.AIR
        center.world.spawnParticle(Particle.PORTAL, center.location, 50, 0.0, 0.0, 0.0, 1.0)

        // Only entities standing in a block of the filtered sphere are collected here, so the
        // later radius check in calculateForceWave sees just these entities plus any dropped
        // items.
        val entitiesInsideSphere = mutableListOf<Entity>()
        val sphere = Sphere.getSphere(center, radius, false)

        // Air blocks are stripped first so that only real blocks are launched or dropped; the
        // entity test below also uses this reduced list.
        val emptyBlocks = sphere.filter { it.type == Material.AIR }
        sphere.removeAll(emptyBlocks)

        for (entity in center.world.entities) {
            // List.contains is a linear scan, so this costs entities × sphere blocks comparisons.
            if (sphere.contains(entity.location.block)) {
                entitiesInsideSphere.add(entity)
            }
        }

        center.world.playSound(center.location, Sound.AMBIENT_CAVE, 10F, 2.78F)

        calculateForceWave(center, entitiesInsideSphere, sphere, radius, power)
    }

    /**
     * Returns the UUIDs of the spawned falling blocks; forceBombExplosion does not use the return
     * value.
     */
    private fun calculateForceWave(
        originBlock: Block,
        entitiesInRange: MutableList<Entity>,
        blocksInRange: MutableList<Block>,
        radius: Int,
        startPower: Double
    ): List<UUID?> {
        // Force is startPower × e^(−0.2996·distance), which halves about every 2.31 blocks; at
        // distance 5 it is about 22% of startPower.
        val forceFalloff = 0.2996
        val fly = mutableListOf<UUID?>()

        val rand = Random()
        for (blockToPush in blocksInRange) {
            // Block data and drops are read before the block becomes AIR, because after that
            // change both would reflect air.
            val blockToFly = blockToPush.blockData
            val itemsToDrop = blockToPush.drops
            blockToPush.type = Material.AIR

            // Each block has a 50/50 chance either to fly as a falling block or to break into item
            // drops.
            if (rand.nextBoolean()) {
                val fallingBlock = originBlock.world.spawnFallingBlock(blockToPush.location, blockToFly)
                val fallingBlockUUID = fallingBlock.uniqueId
                fly.add(fallingBlockUUID)

                val flyX = fallingBlock.location.x
                val flyY = fallingBlock.location.y
                val flyZ = fallingBlock.location.z

                val distance = fallingBlock.location.distance(originBlock.location)
                val calculateForce = startPower * Math.exp(-forceFalloff * distance)

                // Each axis is scaled by its own random factor in [0, 1.25), so the direction
                // toward the origin is jittered before normalization.
                val vX = (originBlock.x - flyX) * (rand.nextDouble() * 1.25)
                val vY = (originBlock.y - flyY) * (rand.nextDouble() * 1.25)
                val vZ = (originBlock.z - flyZ) * (rand.nextDouble() * 1.25)

                // Normalizing a zero-length vector divides by zero, so a block at the origin gets
                // a zero velocity instead.
                val vector = if (Vector(vX, vY, vZ).length() == 0.0) {
                    Vector(0.0, 0.0, 0.0)
                } else {
                    Vector(vX, vY, vZ).normalize()
                }

                // The negative factor turns the inward-pointing vector outward; for example, power
                // 2 at distance 3 gives about 0.81 blocks per tick.
                fallingBlock.velocity = vector.multiply(-calculateForce)

                blockToPush.type = Material.AIR
            } else {
                itemsToDrop.forEach { i ->
                    if (i != null) {
                        val item = blockToPush.location.world.dropItem(
                            blockToPush.location, i
                        )
                        // Dropped items join the entity list, so the loop below also pushes them
                        // away.
                        entitiesInRange.add(item)
                    }
                }
            }
        }

        for (entity in entitiesInRange) {
            val distance = entity.location.distance(originBlock.location)

            // Uses straight-line distance to the origin, so entities past radius, such as items at
            // the corners of a block, are left alone.
            if (distance <= radius) {
                val entityX = entity.location.x
                val entityY = entity.location.y
                val entityZ = entity.location.z

                // Entities get ten times the block force; for example, power 1 at distance 3 gives
                // about 4.07.
                val entityForce = startPower * 10 * Math.exp(-forceFalloff * distance)

                val entityVector =
                    Vector(originBlock.x - entityX, originBlock.y - entityY, originBlock.z - entityZ)
                if (entityVector.length() == 0.0) {
                    // A zero vector times any force is still zero, so an entity exactly at the
                    // origin is stopped rather than launched.
                    entity.velocity = Vector(0.0, 0.0, 0.0).multiply(-entityForce)
                } else {
                    entity.velocity = entityVector.normalize().multiply(-entityForce)
                }
            }
        }
        return fly
    }

    fun nuclearExplosion(
        center: Block, flames: Boolean, melting: Boolean, searing: Boolean, fallout: Boolean
    ) {
        val nuclearSphere: MutableList<Block> = Sphere.getSphere(center, 50, false)

        // Players are killed before the blocks are cleared, using the unfiltered radius-50 sphere;
        // creative and spectator players are skipped.
        for (player in server.onlinePlayers) {
            if (player.gameMode != GameMode.CREATIVE && player.gameMode != GameMode.SPECTATOR) {
                if (nuclearSphere.contains(player.location.block)) {
                    player.health = 0.0
                }
            }
        }

        // Bedrock is dropped from the list so that the AIR fill below leaves it in place.
        nuclearSphere.removeIf { b -> b.type == Material.BEDROCK }

        if (melting) {
            // The predicate has a side effect: iron blocks are turned into lava and removed from
            // the list, so the AIR fill does not overwrite that lava.
            nuclearSphere.removeIf { b ->
                if (b.type == Material.IRON_ORE || b.type == Material.IRON_BLOCK || b.type == Material.DEEPSLATE_IRON_ORE || b.type == Material.RAW_IRON_BLOCK) {
                    b.type = Material.LAVA
                    true
                } else {
                    false
                }
            }
        }
        Filler.fillBlocks(nuclearSphere, Material.AIR)

        if (flames) {
            val nuclearFireSphere = Sphere.getSphere(center, 75, true, 25)
            val shuffled = nuclearFireSphere.shuffled()
            // Keeps a random quarter of the blocks, so 1000 candidate blocks give 250 for the fire
            // fill.
            val reducedFireSphere = shuffled.take((nuclearFireSphere.size * 0.25).roundToInt())
            Filler.fillBlocks(reducedFireSphere, Material.FIRE, Material.AIR)
        }

        if (searing) {
            // Each call passes a target material and then a source material, turning masonry into
            // stone or stone stairs and sand into glass.
            val nuclearGlassSphere = Sphere.getSphere(center, 75, true, 25)
            Filler.fillBlocks(nuclearGlassSphere, Material.STONE, Material.COBBLESTONE)
            Filler.fillBlocks(nuclearGlassSphere, Material.STONE, Material.COBBLESTONE_SLAB)
            Filler.fillBlocks(nuclearGlassSphere, Material.STONE, Material.STONE_BRICKS)
            Filler.fillBlocks(nuclearGlassSphere, Material.STONE, Material.STONE_BRICK_SLAB)
            Filler.fillBlocks(nuclearGlassSphere, Material.STONE, Material.MOSSY_COBBLESTONE)
            Filler.fillBlocks(nuclearGlassSphere, Material.STONE, Material.MOSSY_COBBLESTONE_SLAB)
            Filler.fillBlocks(nuclearGlassSphere, Material.GLASS, Material.SAND)
            Filler.fillBlocks(nuclearGlassSphere, Material.GLASS, Material.RED_SAND)
            Filler.fillBlocks(nuclearGlassSphere, Material.STONE_STAIRS, Material.COBBLESTONE_STAIRS)
            Filler.fillBlocks(nuclearGlassSphere, Material.STONE_STAIRS, Material.STONE_BRICK_STAIRS)
            Filler.fillBlocks(nuclearGlassSphere, Material.STONE_STAIRS, Material.MOSSY_COBBLESTONE_STAIRS)
        }

        if (fallout) {
            // Marks surface blocks only: a block must be solid and not liquid, with a passable or
            // liquid block directly above it, and each is stored with the value 0.
            val severelyIrradiatedSphere = Sphere.getSphere(center, 100, true, 50)
            for (block in severelyIrradiatedSphere) {
                if (!block.isPassable && !block.isLiquid) {
                    if (block.getRelative(BlockFace.UP).isPassable || block.getRelative(BlockFace.UP).isLiquid) {
                        DataManager.irradiatedBlocks[block] = 0
                    }
                }
            }
            // Uses a wider sphere than the step above; a block that matches both is entered in
            // both maps.
            val mildlyIrradiatedSphere = Sphere.getSphere(center, 125, true, 25)
            for (block in mildlyIrradiatedSphere) {
                if (!block.isPassable && !block.isLiquid) {
                    if (block.getRelative(BlockFace.UP).isPassable || block.getRelative(BlockFace.UP).isLiquid) {
                        DataManager.warningBlocks[block] = 0
                    }
                }
            }
        }

        atomicBlastEffects()
    }

    private fun atomicBlastEffects() {
        for (player in server.onlinePlayers) {
            // Counts down from 25 while loop ≥ 1, so each online player gets 25 rounds of three
            // sounds, 75 in all, in one call.
            var loop = 25
            while (loop >= 1) {
                loop--
                player.world.playSound(player.location, Sound.ENTITY_GENERIC_EXPLODE, 1000F, 0.5F)
                player.world.playSound(player.location, Sound.ENTITY_LIGHTNING_BOLT_THUNDER, 1000F, 0.5F)
                player.world.playSound(player.location, Sound.ENTITY_LIGHTNING_BOLT_THUNDER, 1000F, 1F)
            }
        }
    }

    /**
     * Clears a radius-100 sphere with no bedrock filter, and kills non-creative, non-spectator
     * players standing in it; every online player hears the cue.
     */
    fun holyExplosion(center: Block) {
        val holySphere = Sphere.getSphere(center, 100, false)

        for (player in server.onlinePlayers) {
            player.playSound(player.location, Sound.AMBIENT_CAVE, 2F, 2F)

            if (holySphere.contains(player.location.block)) {
                if (player.gameMode != GameMode.CREATIVE && player.gameMode != GameMode.SPECTATOR) {
                    player.health = 0.0
                }
            }
        }

        Filler.fillBlocks(holySphere, Material.AIR)
    }

    fun catastrophe(detonator: Player) {
        val originBlock = detonator.location.block
        // The ellipsoid is 300 wide on the horizontal axes but only 35 on the vertical axis,
        // centred on the block the detonator stands in.
        val catastropheEllipsoid = Ellipse.getEllipse(originBlock, 300, 35, 300, false)

        for (player in server.onlinePlayers) {
            player.playSound(player.location, Sound.ENTITY_GENERIC_EXPLODE, 1000F, 0.1F)
            player.playSound(player.location, Sound.ENTITY_GENERIC_EXPLODE, 1000F, 0.25F)
            player.playSound(player.location, Sound.ENTITY_GENERIC_EXPLODE, 1000F, 0.5F)
            player.playSound(player.location, Sound.ENTITY_GENERIC_EXPLODE, 1000F, 0.75F)
            player.playSound(player.location, Sound.ENTITY_LIGHTNING_BOLT_THUNDER, 1000F, 0.1F)
            player.playSound(player.location, Sound.ENTITY_LIGHTNING_BOLT_THUNDER, 1000F, 0.25F)
            player.playSound(player.location, Sound.ENTITY_LIGHTNING_BOLT_THUNDER, 1000F, 0.5F)

            // Every player in the detonator's world has their inventory cleared and is killed,
            // whatever their distance or game mode.
            if (player.world == detonator.world) {
                player.inventory.clear()

                player.health = 0.0
            }
        }

        catastropheEllipsoid.removeIf { block -> block.type == Material.BEDROCK }

        Filler.fillBlocks(catastropheEllipsoid, Material.AIR)
    }

    /**
     * Rolls destiny from 1 to 100 and applies exactly one outcome from the else-if chain below,
     * after the shared sound, lightning and damage effects.
     */
    fun unleashChaos(
        player: Player,
        chaosSource: Location
    ) {
        player.sendMessage(FontManager.format("<red>[Stickman's Items] You've broken a chaos block! Are you insane?!</red>"))

        val rand = Random()
        val destiny = rand.nextInt(100) + 1

        server.consoleSender.sendMessage(FontManager.format("<green>[Stickman's Items] Destiny: $destiny</green>"))

        // Only a roll of 100 skips these effects; the lightning is a visual effect only, and
        // damage applies within 2.5 blocks.
        if (destiny != 100) {
            player.playSound(chaosSource, Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F)
            player.playSound(chaosSource, Sound.BLOCK_NOTE_BLOCK_BASEDRUM, 1F, 1F)
            player.playSound(chaosSource, Sound.BLOCK_NOTE_BLOCK_GUITAR, 1F, 1F)
            player.playSound(chaosSource, Sound.BLOCK_NOTE_BLOCK_IRON_XYLOPHONE, 1F, 1F)
            player.playSound(chaosSource, Sound.BLOCK_NOTE_BLOCK_PLING, 1F, 1F)
            player.playSound(chaosSource, Sound.BLOCK_NOTE_BLOCK_SNARE, 1F, 1F)
            player.playSound(chaosSource, Sound.BLOCK_NOTE_BLOCK_CHIME, 1F, 1F)
            player.playSound(chaosSource, Sound.BLOCK_NOTE_BLOCK_BIT, 1F, 1F)

            player.playSound(chaosSource, Sound.ENTITY_GENERIC_EXPLODE, 1F, 1F)

            chaosSource.world.strikeLightningEffect(chaosSource)

            if (player.location.distance(chaosSource) <= 2.5) {
                player.damage(4.0)
            }
        }

        // The ranges share their end values, but else-if takes the first match, so 25 goes to the
        // wither case, 30 to the explosion case, and so on; the stated percentages count values
        // this way.
        if (destiny == 1) { // 1% Chance
            player.openInventory(ItemManager.items)
        } else if (destiny == 2) { // 1% Chance
            player.openInventory(ItemManager.itemsTwo)
        } else if (destiny in 3..25) { // 23% Chance
            for (i in 0 until 5) {
                // Each offset is nextInt(30) − 14, which gives −14 to 15 blocks from the source on
                // each axis.
                var witherSpawnPos =
                    Location(chaosSource.world, chaosSource.x + rand.nextInt(30) - 14, chaosSource.y + rand.nextInt(30) - 14, chaosSource.z + rand.nextInt(30) - 14)
                // Draws new random positions until the chosen block is air, so withers only spawn
                // in empty space.
                while (witherSpawnPos.block.type != Material.AIR) {
                    witherSpawnPos =
                        Location(chaosSource.world, chaosSource.x + rand.nextInt(30) - 14, chaosSource.y + rand.nextInt(30) - 14, chaosSource.z + rand.nextInt(30) - 14)
                }
                chaosSource.world.spawnEntity(witherSpawnPos, EntityType.WITHER)
            }
        } else if (destiny in 25..30) { // 5% Chance
            chaosSource.world.createExplosion(chaosSource, 50F)
        } else if (destiny in 30..40) { // 10% Chance
            // 200 ticks is 10 seconds at 20 ticks per second.
            player.fireTicks = 200
        } else if (destiny in 40..60) { // 20% Chance
            chaosSource.world.dropItemNaturally(chaosSource, ItemManager.slayer())
            chaosSource.world.dropItemNaturally(chaosSource, ItemManager.deathStrike())
        } else if (destiny in 60..75) { // 15% Chance
            player.world.dropItemNaturally(chaosSource, ItemManager.grenadeLauncher())
        } else if (destiny in 75..85) { // 10% Chance
            player.world.dropItemNaturally(chaosSource, ItemManager.invulnerabilityPotion())
        } else if (destiny in 85..95) { // 10% Chance
            player.world.dropItemNaturally(chaosSource, ItemManager.levitator())
        } else if (destiny in 95..99) { // 4% Chance
            var emptySlots = 0

            // Slots that are null or hold AIR both count as empty.
            for (item in player.inventory.contents) {
                if (item == null || item.type == Material.AIR) emptySlots++
            }
            // Drops one stack of 64 diamonds for each empty slot; a player with 10 empty slots
            // gets 640 diamonds.
            for (x in 0 until emptySlots) {
                player.world.dropItemNaturally(
                    player.location, ItemStack(Material.DIAMOND, 64)
                )
            }
        } else if (destiny == 100) { // 1% Chance
            player.openInventory(ItemManager.mysticalItems)
        }
    }
}
