// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.persistence;

/** The type of a value stored in a PersistentDataContainer. */
public final class PersistentDataType<P, C> {
    public static final PersistentDataType<String, String> STRING = new PersistentDataType<>();

    private PersistentDataType() { }
}
