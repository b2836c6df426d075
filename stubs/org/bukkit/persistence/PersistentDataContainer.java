// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.persistence;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import org.bukkit.NamespacedKey;

/** Values stored on an item's meta under namespaced keys. */
public final class PersistentDataContainer {
    private final Map<NamespacedKey, Object> values = new LinkedHashMap<>();

    public PersistentDataContainer() { }

    public PersistentDataContainer(PersistentDataContainer other) { values.putAll(other.values); }

    public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) {
        if (value == null) throw new IllegalArgumentException("value is null");
        values.put(key, value);
    }

    public boolean has(NamespacedKey key) { return values.containsKey(key); }

    /** The keys, as a new set. */
    public Set<NamespacedKey> getKeys() { return new LinkedHashSet<>(values.keySet()); }

    public boolean isEmpty() { return values.isEmpty(); }

    @Override
    public boolean equals(Object o) { return o instanceof PersistentDataContainer && ((PersistentDataContainer) o).values.equals(values); }

    @Override
    public int hashCode() { return values.hashCode(); }
}
