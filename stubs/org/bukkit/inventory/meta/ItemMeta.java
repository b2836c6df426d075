// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import net.kyori.adventure.text.Component;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.persistence.PersistentDataContainer;

/**
 * An item's meta: name, lore, enchantments, persistent data and (in the subclasses' terms) damage
 * and potion data. Equal metas have equal values of all of these.
 */
public class ItemMeta implements Cloneable {
    private Component displayName;
    private List<Component> lore;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private PersistentDataContainer persistentData = new PersistentDataContainer();
    protected int damage;

    public ItemMeta() { }

    public Component displayName() { return displayName; }
    public void displayName(Component displayName) { this.displayName = displayName; }
    public boolean hasDisplayName() { return displayName != null; }

    public List<Component> lore() { return lore == null ? null : new ArrayList<>(lore); }
    public void lore(List<? extends Component> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }
    public boolean hasLore() { return lore != null; }

    public PersistentDataContainer getPersistentDataContainer() { return persistentData; }

    /**
     * The ignoreLevelRestriction flag is ignored in this stub, so every level is stored; Paper,
     * when the flag is false, refuses a level outside the enchantment's range and returns false.
     */
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        Integer old = enchants.put(enchantment, level);
        return old == null || old != level;
    }

    public boolean hasEnchants() { return !enchants.isEmpty(); }
    public Map<Enchantment, Integer> getEnchants() { return new LinkedHashMap<>(enchants); }

    /** Stand-in internal: true when this meta holds nothing. */
    public boolean isEmpty() {
        return displayName == null && lore == null && enchants.isEmpty() && persistentData.isEmpty() && damage == 0 && potionDataEmpty();
    }

    protected boolean potionDataEmpty() { return true; }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.lore = lore == null ? null : new ArrayList<>(lore);
            copy.enchants = new LinkedHashMap<>(enchants);
            copy.persistentData = new PersistentDataContainer(persistentData);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ItemMeta)) return false;
        ItemMeta m = (ItemMeta) o;
        return Objects.equals(displayName, m.displayName) && Objects.equals(lore, m.lore) && enchants.equals(m.enchants)
                && persistentData.equals(m.persistentData) && damage == m.damage && potionDataEquals(m);
    }

    protected boolean potionDataEquals(ItemMeta other) { return other.potionDataEmpty(); }

    @Override
    public int hashCode() { return Objects.hash(displayName, lore, enchants, persistentData, damage) * 31 + potionDataHash(); }

    protected int potionDataHash() { return 0; }
}
