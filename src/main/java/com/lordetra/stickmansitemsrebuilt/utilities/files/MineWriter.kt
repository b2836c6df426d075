/*
 * Saves block, chunk and UUID collections to a file with Java object serialization, in the shapes
 * MineReader reads back. Blocks and chunks are wrapped in SBlock and SChunk, gathered into a new
 * HashMap or ArrayList, and that single object replaces the whole file. A null or empty argument
 * deletes the file instead of writing. Only IOException is caught and printed, so callers get no
 * signal that a save failed.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.files

import com.lordetra.stickmansitemsrebuilt.utilities.serializers.SBlock
import com.lordetra.stickmansitemsrebuilt.utilities.serializers.SChunk
import org.bukkit.Chunk
import org.bukkit.block.Block
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectOutputStream
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.UUID

object MineWriter {

    /**
     * Keys are converted to SBlock one entry at a time while values are copied as they are, giving
     * the HashMap<SBlock, UUID> that readMapBlockUUID expects.
     */
    @JvmName("writeMapBlockUUID")
    fun writeMapBlockUUID(file: File, map: Map<Block, UUID>?) {
        // A null or empty collection deletes the file, so nothing from an earlier call is read back.
        if (map != null && map.isNotEmpty()) {
            try {
                if (!file.exists())
                    file.createNewFile()

                // Opening FileOutputStream truncates the file, so earlier contents are replaced,
                // not appended to. Closing objectOut through use also flushes the serialized data.
                FileOutputStream(file).use { fileOut ->
                    ObjectOutputStream(fileOut).use { objectOut ->
                        val temp = HashMap<SBlock, UUID>()

                        for ((block, value) in map) {
                            temp[SBlock(block)] = value
                        }

                        // The whole map is written as one object, which is why each reader calls
                        // readObject exactly once.
                        objectOut.writeObject(temp)
                    }
                }

            } catch (except: IOException) {
                except.printStackTrace()
            }
        } else file.delete()
    }

    /**
     * Same flow as writeMapBlockUUID, writing a HashMap<SBlock, Int> for readMapBlockInt.
     */
    @JvmName("writeMapBlockInt")
    fun writeMapBlockInt(file: File, map: Map<Block, Int>?) {
        if (map != null && map.isNotEmpty()) {
            try {
                if (!file.exists())
                    file.createNewFile()

                FileOutputStream(file).use { fileOut ->
                    ObjectOutputStream(fileOut).use { objectOut ->
                        val temp = HashMap<SBlock, Int>()

                        for ((block, value) in map) {
                            temp[SBlock(block)] = value
                        }

                        objectOut.writeObject(temp)
                    }
                }

            } catch (except: IOException) {
                except.printStackTrace()
            }
        } else file.delete()
    }

    /**
     * The caller's set is serialized directly with no wrapper, since UUID is already serializable.
     */
    @JvmName("writeSetUUID")
    fun writeSetUUID(file: File, set: HashSet<UUID>?) {
        if (set != null && set.isNotEmpty()) {
            try {
                if (!file.exists())
                    file.createNewFile()

                FileOutputStream(file).use { fileOut ->
                    ObjectOutputStream(fileOut).use { objectOut ->
                        objectOut.writeObject(set)
                    }
                }

            } catch (except: IOException) {
                except.printStackTrace()
            }
        } else file.delete()
    }

    /**
     * Each block becomes an SBlock in an ArrayList that keeps the list's order and duplicates for
     * readListBlock.
     */
    @JvmName("writeListBlock")
    fun writeListBlock(file: File, list: List<Block>?) {
        if (list != null && list.isNotEmpty()) {
            try {
                if (!file.exists())
                    file.createNewFile()

                FileOutputStream(file).use { fileOut ->
                    ObjectOutputStream(fileOut).use { objectOut ->
                        val temp = ArrayList<SBlock>()

                        for (block in list) {
                            temp.add(SBlock(block))
                        }

                        objectOut.writeObject(temp)
                    }
                }

            } catch (except: IOException) {
                except.printStackTrace()
            }
        } else file.delete()
    }

    /**
     * Mirrors writeListBlock with SChunk wrappers, read back by readListChunk.
     */
    @JvmName("writeListChunk")
    fun writeListChunk(file: File, list: List<Chunk>?) {
        if (list != null && list.isNotEmpty()) {
            try {
                if (!file.exists())
                    file.createNewFile()

                FileOutputStream(file).use { fileOut ->
                    ObjectOutputStream(fileOut).use { objectOut ->
                        val temp = ArrayList<SChunk>()

                        for (chunk in list) {
                            temp.add(SChunk(chunk))
                        }

                        objectOut.writeObject(temp)
                    }
                }

            } catch (except: IOException) {
                except.printStackTrace()
            }
        } else file.delete()
    }
}
