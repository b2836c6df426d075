/*
 * Changes the material of blocks in a cube, sphere or ellipsoid, or in any given list, spreading
 * the work over server ticks. Each shape method gets its blocks from the matching helper and
 * passes them to fillBlocks. init must run first, because fillBlocks reads the plugin's config and
 * schedules tasks with it.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.blocks

import org.bukkit.Bukkit
import org.bukkit.Material
import org.bukkit.block.Block
import org.bukkit.plugin.java.JavaPlugin

object Filler {
    private lateinit var plugin: JavaPlugin

    fun init(plugin: JavaPlugin) {
        this.plugin = plugin
    }

    fun fillCube(
        center: Block,
        radius: Int,
        hollow: Boolean,
        fillWith: Material,
        target: Material? = null
    ) {
        val blocks = Cube.getCube(center, radius, hollow)
        fillBlocks(blocks, fillWith, target)
    }

    fun fillSphere(
        center: Block,
        radius: Int,
        hollow: Boolean,
        fillWith: Material,
        target: Material? = null
    ) {
        val blocks = Sphere.getSphere(center, radius, hollow)
        fillBlocks(blocks, fillWith, target)
    }

    fun fillEllipse(
        center: Block,
        xRadius: Int,
        yRadius: Int,
        zRadius: Int,
        hollow: Boolean,
        fillWith: Material,
        target: Material?
    ) {
        val blocks = Ellipse.getEllipse(center, xRadius, yRadius, zRadius, hollow)
        fillBlocks(blocks, fillWith, target)
    }

    fun fillBlocks(
        blocks: List<Block>,
        fillWith: Material,
        target: Material? = null
    ) {
        val iterator = blocks.listIterator()
        // Batch size comes from the plugin config. With 1000 blocks and a size of 250, the work
        // takes four scheduled runs, the first one tick after the call.
        val blocksPerTick = plugin.config.getInt("block-change-batch-size")
        val delay = 1L

        // Changes at most blocksPerTick blocks per tick, rescheduling until the list is exhausted
        fun scheduleNextBatch() {
            Bukkit.getScheduler().runTaskLater(plugin, Runnable innerTask@{
                var count = 0
                while (iterator.hasNext() && count < blocksPerTick) {
                    val block = iterator.next()
                    // With a target, only blocks currently of that material are replaced. With
                    // null, every block in the list is set.
                    if (target != null) {
                        if (block.type == target) block.type = fillWith
                    } else {
                        block.type = fillWith
                    }
                    count++
                }
                // All runs share one iterator, so each new run resumes where the last one stopped.
                if (iterator.hasNext()) scheduleNextBatch()
            }, delay)
        }
        scheduleNextBatch()
    }
}
