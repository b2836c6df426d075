// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;

/** A recipe of ingredients in any arrangement. */
public class ShapelessRecipe implements Recipe {
    private final NamespacedKey key;
    private final ItemStack result;
    private final List<ItemStack> ingredients = new ArrayList<>();

    public ShapelessRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = new ItemStack(result);
    }

    public ShapelessRecipe addIngredient(Material ingredient) { return addIngredient(1, ingredient); }

    public ShapelessRecipe addIngredient(int count, Material ingredient) {
        if (ingredients.size() + count > 9) throw new IllegalArgumentException("Shapeless recipes cannot have more than 9 ingredients");
        for (int i = 0; i < count; i++) ingredients.add(new ItemStack(ingredient, 1));
        return this;
    }

    /** The ingredients, one stack of one per cell. */
    public List<ItemStack> getIngredientList() {
        List<ItemStack> list = new ArrayList<>();
        for (ItemStack s : ingredients) list.add(new ItemStack(s));
        return list;
    }

    @Override public ItemStack getResult() { return new ItemStack(result); }
    @Override public NamespacedKey getKey() { return key; }
}
