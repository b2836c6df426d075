// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.entity;

import org.bukkit.Location;

public class Arrow extends Projectile {
    public Arrow(Location location) { super(location, EntityType.ARROW); }
}
