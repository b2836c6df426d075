// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.standin;

import org.bukkit.Material;

/**
 * The blocks set in a world since the start, by packed position: an open-addressing map from long
 * to material, small and quick enough for the tens of millions of blocks a nuke touches.
 */
public final class BlockMap {
    private static final Material[] MATERIALS = Material.values();

    private long[] keys = new long[1 << 16];
    private short[] values = new short[1 << 16]; // material ordinal + 1; 0 is an empty slot
    private int size;

    /** Packs a position: 26 bits of x, 26 bits of z, 12 bits of y. */
    public static long key(int x, int y, int z) {
        return (((long) x & 0x3FFFFFFL) << 38) | (((long) z & 0x3FFFFFFL) << 12) | (y & 0xFFFL);
    }

    public static int keyX(long key) { return (int) (key >> 38); }
    public static int keyZ(long key) { return (int) (key << 26 >> 38); }
    public static int keyY(long key) { return (int) (key << 52 >> 52); }

    private static int slot(long key, int mask) {
        long h = key * 0x9E3779B97F4A7C15L;
        return (int) (h ^ (h >>> 32)) & mask;
    }

    /** The material set at the key, or null if none was set there. */
    public Material get(long key) {
        int mask = keys.length - 1;
        for (int i = slot(key, mask); ; i = (i + 1) & mask) {
            short v = values[i];
            if (v == 0) return null;
            if (keys[i] == key) return MATERIALS[v - 1];
        }
    }

    public void put(long key, Material material) {
        int mask = keys.length - 1;
        for (int i = slot(key, mask); ; i = (i + 1) & mask) {
            if (values[i] == 0) {
                keys[i] = key;
                values[i] = (short) (material.ordinal() + 1);
                if (++size * 10L > keys.length * 6L) grow();
                return;
            }
            if (keys[i] == key) {
                values[i] = (short) (material.ordinal() + 1);
                return;
            }
        }
    }

    private void grow() {
        long[] oldKeys = keys;
        short[] oldValues = values;
        keys = new long[oldKeys.length * 2];
        values = new short[oldKeys.length * 2];
        int mask = keys.length - 1;
        for (int j = 0; j < oldKeys.length; j++) {
            if (oldValues[j] == 0) continue;
            int i = slot(oldKeys[j], mask);
            while (values[i] != 0) i = (i + 1) & mask;
            keys[i] = oldKeys[j];
            values[i] = oldValues[j];
        }
    }

    /** Calls the visitor for each set position, in no particular order. */
    public void forEach(Visitor visitor) {
        for (int i = 0; i < keys.length; i++) {
            if (values[i] != 0) visitor.visit(keys[i], MATERIALS[values[i] - 1]);
        }
    }

    public interface Visitor {
        void visit(long key, Material material);
    }
}
