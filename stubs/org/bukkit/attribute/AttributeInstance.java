// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.attribute;

/** The value of one attribute of a living entity. */
public final class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public Attribute getAttribute() { return attribute; }
    /** With no modifiers in the stand-in, the value is the base value. */
    public double getValue() { return baseValue; }
}
