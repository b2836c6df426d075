/*
 * Runs the world effects of the plugin's explosive and chaos items: it clears, fills or melts
 * blocks, launches blocks and entities, kills players and plays sounds. The server and plugin are
 * held in a singleton object, so init must run before any method that reads server, or lateinit
 * access throws. Shapes come from Sphere and Ellipse as mutable block lists, and each method
 * filters these lists before handing them to Filler. For force bombs, forceBombExplosion collects
 * the solid blocks and the entities inside them, then calculateForceWave turns them into
 * velocities. The nuclear explosion can also record surface blocks in DataManager maps for
 * fallout.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.complexitems

import com.lordetra.stickmansitemsrebuilt.utilities.blocks.Ellipse
import com.lordetra.stickmansitemsrebuilt.utilities.blocks.Filler
import com.lordetra.stickmansitemsrebuilt.utilities.blocks.Sphere
import com.lordetra.stickmansitemsrebuilt.utilities.data.DataManager
import com.lordetra.stickmansitemsrebuilt.utilities.data.ItemManager
import com.lordetra.stickmansitemsrebuilt.utilities.helpers.FontManager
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
import org.bukkit.entity.Item
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack
import org.bukkit.plugin.java.JavaPlugin
import org.bukkit.util.Vector
import java.util.Random
import java.util.UUID
import kotlin.math.exp
import kotlin.math.roundToInt

/**
 * Contains explosion logic for the plugin's items.
 */
object Explosions {
    /**
     * The server to function with.
     */
    private lateinit var server: Server
    /**
     * The plugin to function with.
     */
    private lateinit var plugin: JavaPlugin

    /**
     * Used to inject dependencies.
     * @param server The server to function with.
     * @param plugin The plugin to function with.
     */
    fun init(server: Server, plugin: JavaPlugin) {
        // The object name qualifies the first assignment and this qualifies the second; both write
        // the object's own properties.
        Explosions.server = server
        this.plugin = plugin
    }

    /**
     * Removes the block and fills the air in range with fire.
     * @param center The center of the explosion
     */
    fun incendiaryExplosion(center: Block) {
        // The centre block is cleared first, so the sphere fill below can treat it like any other
        // air block.
        center.type = Material.AIR
        center.world.playSound(center.location, Sound.ENTITY_GENERIC_EXPLODE, 100f, 1f)
        Filler.fillSphere(center, 10, false, Material.FIRE, Material.AIR)
    }

    /**
     * Replaces grass and dirt in a sphere around the water bomb with water.
     */
    fun waterBombExplosion(center: Block) {
        center.type = Material.AIR
        center.world.playSound(center.location, Sound.ENTITY_PLAYER_SPLASH, 100f, 1f)
        Filler.fillSphere(center, 10, false, Material.WATER, Material.GRASS_BLOCK)
        Filler.fillSphere(center, 10, false, Material.WATER, Material.DIRT)

    }

    /**
     * Pushes everything out from the explosion.
     */
    fun forceBombExplosion(center: Block, radius: Int, power: Double) {
        // Only the centre becomes air here; the other blocks are cleared one at a time inside
        // calculateForceWave.
        center.type = Material.AIR
        center.world.spawnParticle(Particle.PORTAL, center.location, 50, 0.0, 0.0, 0.0, 1.0)
        val entitiesInRange = ArrayList<Entity>()
        val blocks = Sphere.getSphere(center, radius, false)
        val blocksToRemove = ArrayList<Block>()
        // Air blocks are dropped from the list so that only solid blocks are thrown or broken, and
        // only entities whose location block is solid count as in range.
        for (block in blocks) {
            if (block.type == Material.AIR) {
                blocksToRemove.add(block)
            }
        }
        blocks.removeAll(blocksToRemove)

        // This scans every entity in the world and tests list membership, so the cost grows with
        // entity count times sphere size.
        for (entity in center.world.entities) {
            if (blocks.contains(entity.location.block)) {
                entitiesInRange.add(entity)
            }
        }
        center.world.playSound(center.location, Sound.AMBIENT_CAVE, 10f, 2.78f)
        calculateForceWave(center, entitiesInRange, blocks, radius, power)
    }

    /**
     * Calculates the explosion force for the bomb.
     * <hr></hr>
     * Distance formula: `Δ(x1, y1, z1) = √((x2-x1)^2 + (y2-y1)^2 + (z2-z1)^2)`
     * <hr></hr>
     * Force Formula: `F = m*exp(-λ * Δ(x1,y1,z1))*(x2-x1, y2-y1, z2-z1)`
     * <hr></hr>
     */
    private fun calculateForceWave(
        center: Block,
        entities: MutableList<Entity>,
        blocks: List<Block>,
        radius: Int,
        power: Double
    ): List<UUID> {
        // Falloff is exp(-lambda * distance): at distance 5 the factor is about 0.224, and at
        // distance 10 it is about 0.05.
        val lambda = 0.2996
        val list = ArrayList<UUID>()
        val r = Random()
        for (b in blocks) {
            // Block data and drops are read before the block is set to AIR, so the falling block
            // keeps the original material and a block that is not thrown drops its items.
            val blockData = b.blockData
            val drops = b.drops
            b.type = Material.AIR

            // Each block has an even chance of being thrown as a falling block or broken in place
            // with its drops.
            if (r.nextBoolean()) {
                val fb = center.world.spawnFallingBlock(b.location, blockData)
                list.add(fb.uniqueId)
                val ex = fb.location.x
                val ey = fb.location.y
                val ez = fb.location.z
                val distance = fb.location.distance(center.location)
                val powerMultiplier = power * exp(-lambda * distance)
                // Each axis is scaled by its own random factor in [0, 1.25) before normalising, so
                // thrown blocks leave in jittered directions, not straight out along the radius.
                val vX = (center.x - ex) * (r.nextDouble() * 1.25)
                val vY = (center.y - ey) * (r.nextDouble() * 1.25)
                val vZ = (center.z - ez) * (r.nextDouble() * 1.25)
                val raw = Vector(vX, vY, vZ)
                // A block at the centre gives a zero vector, and normalising it would divide by
                // zero, so it is kept at zero and the block gets no push.
                val direction = if (raw.length() == 0.0) {
                    Vector(0.0, 0.0, 0.0)
                } else {
                    raw.normalize()
                }
                // The raw vector points toward the centre, so the negative multiplier sends the
                // block outward; with power 2 at distance 5 its speed is about 0.45.
                fb.velocity = direction.multiply(-powerMultiplier)
            } else {
                // Broken blocks' items are added to the entity list so the entity pass below
                // pushes them too.
                for (item in drops) {
                    if (item != null) {
                        val droppedItem: Item = b.location.world.dropItem(b.location, item)
                        entities.add(droppedItem)
                    }
                }
            }
        }

        // This pass runs after the block loop, so it also sees the items just dropped; falling
        // blocks are not in the list, so they get no second push.
        for (entity in entities) {
            val distance = entity.location.distance(center.location)
            if (distance <= radius) {
                val ex = entity.location.x
                val ey = entity.location.y
                val ez = entity.location.z
                // Entities get ten times the block push: power 2 at distance 5 gives about 4.47.
                val blastPower = power * 10 * exp(-lambda * distance)
                val rawDirection = Vector(center.x - ex, center.y - ey, center.z - ez)
                val direction = if (rawDirection.length() == 0.0) {
                    Vector(0.0, 0.0, 0.0)
                } else {
                    rawDirection.normalize()
                }
                entity.velocity = direction.multiply(-blastPower)
            }
        }
        return list
    }

    /**
     * Explodes an absurdly large sphere of death and destruction.
     */
    fun nuclearExplosion(center: Block,
                         flames: Boolean,
                         melting: Boolean,
                         searing: Boolean,
                         fallout: Boolean) {

        val blocks = Sphere.getSphere(center, 50, false)
        // Players are checked against the full sphere before any blocks are removed. Creative and
        // spectator players are skipped, and a player's health is set to 0 only when their block
        // is inside the sphere.
        for (player in server.onlinePlayers) { //kill players
            if (player.gameMode != GameMode.CREATIVE && player.gameMode != GameMode.SPECTATOR) {
                if (blocks.contains(player.location.block)) {
                    player.health = 0.0
                }
            }
        }
        // Removing bedrock from the list keeps the AIR fill below from clearing it.
        blocks.removeIf { block: Block -> block.type == Material.BEDROCK } //no bedrock removal
        if (melting) {
            // Iron blocks are turned to lava and taken out of the list, so the AIR fill that
            // follows does not overwrite that lava.
            blocks.removeIf { block: Block ->
                if (block.type == Material.IRON_ORE || block.type == Material.IRON_BLOCK ||
                    block.type == Material.DEEPSLATE_IRON_ORE || block.type == Material.RAW_IRON_BLOCK
                ) {
                    block.type = Material.LAVA
                    return@removeIf true
                } else {
                    return@removeIf false
                }
            }
        }
        // Clearing happens before the flame, sear and fallout passes, so those passes see the
        // crater as it is after the blast.
        Filler.fillBlocks(blocks, Material.AIR)
        if (flames) {
            run {
                val flameSphere = Sphere.getSphere(center, 75, true, 25)
                // A random quarter of the flame shell is kept: a shell of 1000 blocks yields 250.
                val reducedSphere = flameSphere.shuffled().take((flameSphere.size * 0.25).roundToInt())
                Filler.fillBlocks(reducedSphere, Material.FIRE, Material.AIR)
            }
        }
        if (searing) {
            // One Filler call per source material, each on the same shell, turns cobble and brick
            // variants to stone or stone stairs and sand to glass.
            val seared = Sphere.getSphere(center, 75, true, 25)
            Filler.fillBlocks(seared, Material.STONE, Material.COBBLESTONE)
            Filler.fillBlocks(seared, Material.STONE, Material.COBBLESTONE_SLAB)
            Filler.fillBlocks(seared, Material.STONE, Material.STONE_BRICKS)
            Filler.fillBlocks(seared, Material.STONE, Material.STONE_BRICK_SLAB)
            Filler.fillBlocks(seared, Material.STONE, Material.MOSSY_COBBLESTONE)
            Filler.fillBlocks(seared, Material.STONE, Material.MOSSY_COBBLESTONE_SLAB)
            Filler.fillBlocks(seared, Material.GLASS, Material.SAND)
            Filler.fillBlocks(seared, Material.GLASS, Material.RED_SAND)
            Filler.fillBlocks(seared, Material.STONE_STAIRS, Material.COBBLESTONE_STAIRS)
            Filler.fillBlocks(seared, Material.STONE_STAIRS, Material.STONE_BRICK_STAIRS)
            Filler.fillBlocks(seared, Material.STONE_STAIRS, Material.MOSSY_COBBLESTONE_STAIRS)
        }
        if (fallout) {
            // Only surface blocks are marked: solid, non-liquid blocks whose block above is
            // passable or liquid. Each starts at 0 in the map, and a repeat blast resets it.
            val irradiated = Sphere.getSphere(center, 100, true, 50)
            for (block in irradiated) {
                if (!block.isPassable && !block.isLiquid) {
                    if (block.getRelative(BlockFace.UP).isPassable || block.getRelative(BlockFace.UP).isLiquid) {
                        DataManager.irradiatedBlocks[block] = 0
                    }
                }
            }
            // The warning shell is scanned separately, so a block can be in both the irradiated
            // map and the warning map.
            val warning = Sphere.getSphere(center, 125, true, 25)
            for (block in warning) {
                if (!block.isPassable && !block.isLiquid) {
                    if (block.getRelative(BlockFace.UP).isPassable || block.getRelative(BlockFace.UP).isLiquid) {
                        DataManager.warningBlocks[block] = 0
                    }
                }
            }
        }
        atomicBlastEffects()
    }

    /**
     * Plays some insane noises.
     */
    private fun atomicBlastEffects() {
        // Each online player hears 25 rounds of three sounds at volume 1000, wherever they are.
        for (player in server.onlinePlayers) {
            var loops = 25
            while (loops >= 1) {
                loops--
                player.world.playSound(player.location, Sound.ENTITY_GENERIC_EXPLODE, 1000f, 0.5f)
                player.world.playSound(player.location, Sound.ENTITY_LIGHTNING_BOLT_THUNDER, 1000f, 0.5f)
                player.world.playSound(player.location, Sound.ENTITY_LIGHTNING_BOLT_THUNDER, 1000f, 1f)
            }
        }
    }

    /**
     * Literally just nukes everything nearby.
     * @see Explosions.nuclearExplosion
     */
    fun holyExplosion(center: Block) {
        // Every online player hears the cave sound, but only those inside the sphere and not in
        // creative or spectator mode are killed.
        val blocks = Sphere.getSphere(center, 100, false)
        for (player in server.onlinePlayers) {
            player.playSound(player.location, Sound.AMBIENT_CAVE, 2f, 2f)
            if (blocks.contains(player.location.block) &&
                player.gameMode != GameMode.CREATIVE &&
                player.gameMode != GameMode.SPECTATOR) {
                player.health = 0.0
            }
        }
        // This method does no bedrock filtering, so bedrock inside the sphere is cleared too.
        Filler.fillBlocks(blocks, Material.AIR)
    }

    /**
     * Clears a huge ellipse around the detonator and kills every player in the detonator's world.
     */
    fun catastrophe(detonator: Player) {
        val block = detonator.location.block
        // The ellipse is 300 blocks on both horizontal axes but only 35 vertically, centred on the
        // detonator's block.
        val blocks: MutableList<Block> = Ellipse.getEllipse(block, 300, 35, 300, false)
        for (player in server.onlinePlayers) {
            player.playSound(player.location, Sound.ENTITY_GENERIC_EXPLODE, 1000f, 0.1f)
            player.playSound(player.location, Sound.ENTITY_GENERIC_EXPLODE, 1000f, 0.25f)
            player.playSound(player.location, Sound.ENTITY_GENERIC_EXPLODE, 1000f, 0.5f)
            player.playSound(player.location, Sound.ENTITY_GENERIC_EXPLODE, 1000f, 0.75f)
            player.playSound(player.location, Sound.ENTITY_LIGHTNING_BOLT_THUNDER, 1000f, 0.1f)
            player.playSound(player.location, Sound.ENTITY_LIGHTNING_BOLT_THUNDER, 1000f, 0.25f)
            player.playSound(player.location, Sound.ENTITY_LIGHTNING_BOLT_THUNDER, 1000f, 0.5f)
            // Every player in the detonator's world loses their inventory and dies, whatever their
            // game mode and distance. This includes the detonator.
            if (player.world == detonator.world) {
                player.inventory.clear()
                player.health = 0.0
            }
        }
        // Bedrock is filtered here just as in nuclearExplosion.
        blocks.removeIf { it.type == Material.BEDROCK } //keep bedrock
        Filler.fillBlocks(blocks, Material.AIR)
    }

    /**
     * Picks a random outcome for a broken chaos block.
     */
    fun unleashChaos(player: Player, chaosSource: Location) {
        player.sendMessage(
            FontManager.format(
                "<red>[Stickman's Items] You've broken a chaos block! Are you insane?!</red>"
            )
        )
        val r = Random()
        // The roll is uniform over 1 to 100 and is logged to the console so the outcome can be
        // traced.
        val destiny = r.nextInt(100) + 1
        server.consoleSender.sendMessage(
            FontManager.format(
                "<green>[Stickman's Items] Destiny: $destiny</green>"
            )
        )
        // Every roll except 100 plays the crash and strikes a lightning effect, which is visual
        // only. A player within 2.5 blocks of the source also takes 4 damage.
        if (destiny != 100) {
            player.playSound(chaosSource, Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f)
            player.playSound(chaosSource, Sound.BLOCK_NOTE_BLOCK_BASEDRUM, 1f, 1f)
            player.playSound(chaosSource, Sound.BLOCK_NOTE_BLOCK_GUITAR, 1f, 1f)
            player.playSound(chaosSource, Sound.BLOCK_NOTE_BLOCK_IRON_XYLOPHONE, 1f, 1f)
            player.playSound(chaosSource, Sound.BLOCK_NOTE_BLOCK_PLING, 1f, 1f)
            player.playSound(chaosSource, Sound.BLOCK_NOTE_BLOCK_SNARE, 1f, 1f)
            player.playSound(chaosSource, Sound.BLOCK_NOTE_BLOCK_CHIME, 1f, 1f)
            player.playSound(chaosSource, Sound.BLOCK_NOTE_BLOCK_BIT, 1f, 1f)
            player.playSound(chaosSource, Sound.ENTITY_GENERIC_EXPLODE, 1f, 1f)
            chaosSource.world.strikeLightningEffect(chaosSource)
            if (player.location.distance(chaosSource) <= 2.5) {
                player.damage(4.0)
            }
        }
        // A when expression takes the first branch that matches, so a shared boundary such as 30
        // goes to the earlier range.
        when (destiny) {
            1 -> {
                player.openInventory(ItemManager.items)
            }
            2 -> {
                player.openInventory(ItemManager.itemsTwo)
            }
            in 3..25 -> {
                val count = 5
                for (i in 0 until count) {
                    // nextInt(30) - 14 gives an offset from -14 to 15 on each axis.
                    var spawnLocation = Location(
                        chaosSource.world,
                        chaosSource.x + r.nextInt(30) - 14,
                        chaosSource.y + r.nextInt(30) - 14,
                        chaosSource.z + r.nextInt(30) - 14
                    )
                    // The position is re-rolled until it lands in an air block, so withers never
                    // spawn inside solid blocks.
                    while (spawnLocation.block.type != Material.AIR) {
                        spawnLocation = Location(
                            chaosSource.world,
                            chaosSource.x + r.nextInt(30) - 14,
                            chaosSource.y + r.nextInt(30) - 14,
                            chaosSource.z + r.nextInt(30) - 14
                        )
                    }
                    chaosSource.world.spawnEntity(spawnLocation, EntityType.WITHER)
                }
            }
            in 25..30 -> {
                // Power 50 is passed to the world's own explosion, so normal explosion block and
                // entity damage applies.
                chaosSource.world.createExplosion(chaosSource, 50.0f)
            }
            in 30..40 -> {
                // 200 ticks is ten seconds of burning at the usual 20 ticks per second.
                player.fireTicks = 200
            }
            in 40..60 -> {
                chaosSource.world.dropItemNaturally(chaosSource, ItemManager.slayer())
                chaosSource.world.dropItemNaturally(chaosSource, ItemManager.deathStrike())
            }
            in 60..75 -> {
                player.world.dropItemNaturally(chaosSource, ItemManager.grenadeLauncher())
            }
            in 75..85 -> {
                player.world.dropItemNaturally(chaosSource, ItemManager.invulnerabilityPotion())
            }
            in 85..95 -> {
                player.world.dropItemNaturally(chaosSource, ItemManager.levitator())
            }
            in 95..99 -> {
                // Empty slots are counted as null stacks or AIR stacks across the whole contents
                // array.
                val contents = player.inventory.contents
                var count = 0
                for (stack in contents) {
                    if (stack == null || stack.type == Material.AIR) {
                        count++
                    }
                }
                // One stack of 64 diamonds drops per empty slot: 10 empty slots give 640 diamonds.
                for (x in 0 until count) {
                    player.world.dropItemNaturally(player.location, ItemStack(Material.DIAMOND, 64))
                }
            }
            100 -> {
                player.openInventory(ItemManager.mysticalItems)
            }
        }
    }
}
