// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.entity;

import org.bukkit.Location;

public class Creeper extends LivingEntity {
    public Creeper(Location location) { super(location, EntityType.CREEPER); }
}
