// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.projectiles;

/** Whatever can shoot a projectile. */
public interface ProjectileSource { }
