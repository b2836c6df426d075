// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.inventory;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;

/**
 * A recipe with a shape of up to three rows of up to three characters; each character other than
 * a space stands for an ingredient: a material, or an exact item stack.
 */
public class ShapedRecipe implements Recipe {
    private final NamespacedKey key;
    private final ItemStack result;
    private String[] rows = new String[0];
    private final Map<Character, ItemStack> ingredients = new LinkedHashMap<>();
    private final Set<Character> exact = new HashSet<>();

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = new ItemStack(result);
    }

    public ShapedRecipe shape(String... shape) {
        if (shape.length < 1 || shape.length > 3) throw new IllegalArgumentException("Crafting recipes should be 1, 2 or 3 rows");
        for (String row : shape) {
            if (row.length() < 1 || row.length() > 3) throw new IllegalArgumentException("Crafting rows should be 1, 2, or 3 characters");
        }
        rows = shape.clone();
        ingredients.clear();
        exact.clear();
        return this;
    }

    /** The ingredient is any stack of the material. */
    public ShapedRecipe setIngredient(char key, Material ingredient) {
        checkKey(key);
        ingredients.put(key, new ItemStack(ingredient, 1));
        exact.remove(key);
        return this;
    }

    /** The ingredient is a stack similar to this one. */
    public ShapedRecipe setIngredient(char key, ItemStack ingredient) {
        checkKey(key);
        ItemStack one = new ItemStack(ingredient);
        one.setAmount(1);
        ingredients.put(key, one);
        exact.add(key);
        return this;
    }

    private void checkKey(char key) {
        for (String row : rows) if (row.indexOf(key) >= 0) return;
        throw new IllegalArgumentException("Symbol does not appear in the shape: " + key);
    }

    public String[] getShape() { return rows.clone(); }

    /** The ingredients by character, as stacks of one. */
    public Map<Character, ItemStack> getIngredientMap() {
        Map<Character, ItemStack> map = new LinkedHashMap<>();
        for (Map.Entry<Character, ItemStack> e : ingredients.entrySet()) map.put(e.getKey(), new ItemStack(e.getValue()));
        return map;
    }

    /** Stand-in internal: whether the character needs a similar stack, not just the material. */
    public boolean isExact(char key) { return exact.contains(key); }

    @Override public ItemStack getResult() { return new ItemStack(result); }
    @Override public NamespacedKey getKey() { return key; }
}
