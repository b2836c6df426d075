/*
 * Loads collections that MineWriter saved with Java object serialization and adds their contents
 * into collections the caller passes in. Each method opens the file only when it is a readable
 * regular file, reads one object, and keeps only entries of the expected types. SBlock and SChunk
 * entries are turned back into blocks and chunks through getBlock and getChunk, and any that come
 * back null are skipped. The target collection is not cleared first, so existing entries stay and
 * map keys already present are overwritten. Any exception is printed and swallowed, so a caller
 * cannot tell a failed read from a missing file.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.files

import com.lordetra.stickmansitemsrebuilt.utilities.serializers.SBlock
import com.lordetra.stickmansitemsrebuilt.utilities.serializers.SChunk
import org.bukkit.Chunk
import org.bukkit.block.Block
import java.io.File
import java.io.FileInputStream
import java.io.ObjectInputStream
import java.util.HashMap
import java.util.HashSet
import java.util.UUID

object MineReader {

    /**
     * Expects the HashMap<SBlock, UUID> shape that writeMapBlockUUID stores; for example, three
     * saved entries where one SBlock yields a null block add only two pairs to map.
     */
    @JvmName("readMapBlockUUID")
    fun readMapBlockUUID(file: File, map: HashMap<Block, UUID>) {
        try {
            if (file.isFile && file.canRead()) {
                ObjectInputStream(FileInputStream(file)).use { input ->
                    val read: Any? = input.readObject()

                    if (read != null) {
                        // The cast runs before the loop, so a file holding some other type throws
                        // here, is caught below and adds nothing.
                        for (obj in (read as HashMap<*, *>).entries) {
                            val sBlock = obj.key
                            val uid = obj.value

                            // Entries whose key or value has an unexpected type are skipped one by
                            // one rather than failing the whole read.
                            if (sBlock is SBlock && uid is UUID) {
                                val block = sBlock.getBlock()

                                if (block != null)
                                    map[block] = uid
                            }
                        }
                    }
                }
            }
        } catch (exc: Exception) {
            exc.printStackTrace()
        }
    }

    /**
     * Same flow as readMapBlockUUID, but for the HashMap<SBlock, Int> written by writeMapBlockInt.
     */
    @JvmName("readMapBlockInt")
    fun readMapBlockInt(file: File, map: HashMap<Block, Int>) {
        try {
            if (file.isFile && file.canRead()) {
                ObjectInputStream(FileInputStream(file)).use { input ->
                    val read: Any? = input.readObject()

                    if (read != null) {
                        for (obj in (read as HashMap<*, *>).entries) {
                            val sBlock = obj.key
                            val value = obj.value

                            if (sBlock is SBlock && value is Int) {
                                val block = sBlock.getBlock()

                                if (block != null)
                                    map[block] = value
                            }
                        }
                    }
                }
            }
        } catch (exc: Exception) {
            exc.printStackTrace()
        }
    }

    @JvmName("readSetUUID")
    fun readSetUUID(file: File, set: HashSet<UUID>) {
        try {
            if (file.isFile && file.canRead()) {
                ObjectInputStream(FileInputStream(file)).use { input ->
                    val read: Any? = input.readObject()

                    // Unlike the other readers, this checks the type instead of casting, so a
                    // non-HashSet object is ignored without an exception.
                    if (read != null && read is HashSet<*>) {
                        for (obj in read) {
                            if (obj is UUID) {
                                set.add(obj)
                            }
                        }
                    }
                }
            }
        } catch (exc: Exception) {
            exc.printStackTrace()
        }
    }

    @JvmName("readListBlock")
    fun readListBlock(file: File, list: MutableList<Block>) {
        try {
            if (file.isFile && file.canRead()) {
                ObjectInputStream(FileInputStream(file)).use { input ->
                    val read: Any? = input.readObject()

                    if (read != null) {
                        // Any List implementation is accepted, which covers the ArrayList that
                        // writeListBlock stores.
                        for (obj in read as List<*>) {
                            if (obj is SBlock) {
                                val block = obj.getBlock()

                                if (block != null)
                                    list.add(block)
                            }
                        }
                    }
                }
            }
        } catch (exc: Exception) {
            exc.printStackTrace()
        }
    }

    @JvmName("readListChunk")
    fun readListChunk(file: File, list: MutableList<Chunk>) {
        try {
            if (file.isFile && file.canRead()) {
                ObjectInputStream(FileInputStream(file)).use { input ->
                    val read: Any? = input.readObject()

                    if (read != null) {
                        for (obj in read as List<*>) {
                            // Non-SChunk elements and chunks that getChunk cannot resolve are
                            // dropped, so the list may gain fewer chunks than were saved.
                            if (obj is SChunk) {
                                val chunk = obj.getChunk()

                                if (chunk != null)
                                    list.add(chunk)
                            }
                        }
                    }
                }
            }
        } catch (exc: Exception) {
            exc.printStackTrace()
        }
    }
}
