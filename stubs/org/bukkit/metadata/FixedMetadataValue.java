// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

/** A metadata value that does not change. */
public class FixedMetadataValue implements MetadataValue {
    private final Plugin owningPlugin;
    private final Object value;

    public FixedMetadataValue(Plugin owningPlugin, Object value) {
        this.owningPlugin = owningPlugin;
        this.value = value;
    }

    @Override public Plugin getOwningPlugin() { return owningPlugin; }

    @Override public String toString() { return String.valueOf(value); }
}
