// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.inventory;

import org.bukkit.NamespacedKey;

/** A crafting recipe. */
public interface Recipe {
    ItemStack getResult();
    NamespacedKey getKey();
}
