// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.attribute;

public enum Attribute {
    GENERIC_MAX_HEALTH;
}
