// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionType;

/** The meta of a potion: its base type and custom effects. */
public class PotionMeta extends Damageable {
    private PotionType basePotionType;
    private List<PotionEffect> customEffects = new ArrayList<>();

    public PotionMeta() { }

    public PotionType getBasePotionType() { return basePotionType; }
    public void setBasePotionType(PotionType basePotionType) { this.basePotionType = basePotionType; }

    /**
     * With overwrite set, this stub replaces and returns true even when the old effect has the
     * same amplifier, duration and ambience; Paper then returns false.
     */
    public boolean addCustomEffect(PotionEffect effect, boolean overwrite) {
        for (int i = 0; i < customEffects.size(); i++) {
            if (customEffects.get(i).getType() == effect.getType()) {
                if (!overwrite) return false;
                customEffects.set(i, effect);
                return true;
            }
        }
        customEffects.add(effect);
        return true;
    }

    @Override
    protected boolean potionDataEmpty() { return basePotionType == null && customEffects.isEmpty(); }

    @Override
    protected boolean potionDataEquals(ItemMeta other) {
        if (!(other instanceof PotionMeta)) return potionDataEmpty();
        PotionMeta p = (PotionMeta) other;
        return basePotionType == p.basePotionType && customEffects.equals(p.customEffects);
    }

    @Override
    protected int potionDataHash() { return potionDataEmpty() ? 0 : Objects.hash(basePotionType, customEffects); }

    @Override
    public PotionMeta clone() {
        PotionMeta copy = (PotionMeta) super.clone();
        copy.customEffects = new ArrayList<>(customEffects);
        return copy;
    }
}
