// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

/** A value a plug-in attaches to an entity. */
public interface MetadataValue {
    Plugin getOwningPlugin();
}
