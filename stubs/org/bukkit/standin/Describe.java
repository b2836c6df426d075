// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;

/** How the server prints things. */
public final class Describe {
    private Describe() { }

    /** "DIAMOND_SWORD x1 name=\"Slayer\" enchants=[sharpness 500] keys=[stickmansitemsrebuilt:slayer] lore=[\"…\"]" */
    public static String item(ItemStack stack) {
        if (stack == null) return "empty";
        StringBuilder sb = new StringBuilder().append(stack.getType()).append(" x").append(stack.getAmount());
        if (!stack.hasItemMeta()) return sb.toString();
        ItemMeta meta = stack.getItemMeta();
        if (meta.hasDisplayName()) sb.append(" name=\"").append(Server.plain(meta.displayName())).append('"');
        if (meta.hasEnchants()) {
            List<String> enchants = new ArrayList<>();
            for (Map.Entry<Enchantment, Integer> e : meta.getEnchants().entrySet()) enchants.add(e.getKey() + " " + e.getValue());
            sb.append(" enchants=").append(enchants);
        }
        if (meta instanceof Damageable && ((Damageable) meta).hasDamage()) sb.append(" damage=").append(((Damageable) meta).getDamage());
        List<String> keys = new ArrayList<>();
        for (NamespacedKey key : meta.getPersistentDataContainer().getKeys()) keys.add(key.toString());
        if (!keys.isEmpty()) sb.append(" keys=").append(keys);
        if (meta.hasLore()) {
            List<String> lore = new ArrayList<>();
            for (net.kyori.adventure.text.Component line : meta.lore()) lore.add('"' + Server.plain(line) + '"');
            sb.append(" lore=").append(lore);
        }
        return sb.toString();
    }
}
