// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.projectiles.ProjectileSource;

/** An arrow, snowball or wither skull; who shot it, if anyone. */
public class Projectile extends Entity {
    private ProjectileSource shooter;

    protected Projectile(Location location, EntityType type) { super(location, type); }

    public ProjectileSource getShooter() { return shooter; }
    public void setShooter(ProjectileSource shooter) { this.shooter = shooter; }
}
