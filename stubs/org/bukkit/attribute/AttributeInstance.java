// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.attribute;

/** The value of one attribute of a living entity. */
public final class AttributeInstance {
    private double baseValue;

    public AttributeInstance(double baseValue) {
        this.baseValue = baseValue;
    }

    /** With no modifiers in the stand-in, the value is the base value. */
    public double getValue() { return baseValue; }
}
