// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.potion;

import java.util.Objects;

/** A potion effect: its type, duration in ticks and amplifier. */
public final class PotionEffect {
    private final PotionEffectType type;
    private final int duration;
    private final int amplifier;
    private final boolean ambient;
    private final boolean particles;

    public PotionEffect(PotionEffectType type, int duration, int amplifier) { this(type, duration, amplifier, false, true); }

    public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient) { this(type, duration, amplifier, ambient, true); }

    /**
     * There is no check here that type is non-null, while Bukkit rejects a null type with
     * IllegalArgumentException.
     */
    public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.particles = particles;
    }

    public PotionEffectType getType() { return type; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }

    public PotionEffect withDuration(int duration) { return new PotionEffect(type, duration, amplifier, ambient, particles); }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PotionEffect)) return false;
        PotionEffect p = (PotionEffect) o;
        return p.type == type && p.duration == duration && p.amplifier == amplifier && p.ambient == ambient && p.particles == particles;
    }

    @Override
    public int hashCode() { return Objects.hash(type, duration, amplifier, ambient, particles); }

    /**
     * Bukkit marks ambient effects in this text, but here ambient is left out.
     */
    @Override
    public String toString() { return type.getName() + ":" + duration + "t-x" + amplifier; }
}
