// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.inventory.meta;

/** The meta of an item that takes damage. */
public class Damageable extends ItemMeta {
    public Damageable() { }

    public int getDamage() { return damage; }
    public void setDamage(int damage) { this.damage = damage; }
    public boolean hasDamage() { return damage > 0; }

    @Override
    public Damageable clone() { return (Damageable) super.clone(); }
}
