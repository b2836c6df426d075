// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.standin;

import java.util.Map;
import java.util.TreeMap;

/** Counts the sounds, particles and effects played since the last report: recorded, not printed. */
public final class Recorder {
    private static final Map<String, Integer> SOUNDS = new TreeMap<>();
    private static final Map<String, Integer> PARTICLES = new TreeMap<>();
    private static final Map<String, Integer> EFFECTS = new TreeMap<>();

    private Recorder() { }

    public static void sound(Object sound) { SOUNDS.merge(String.valueOf(sound), 1, Integer::sum); }
    public static void particle(Object particle) { PARTICLES.merge(String.valueOf(particle), 1, Integer::sum); }
    public static void effect(Object effect) { EFFECTS.merge(String.valueOf(effect), 1, Integer::sum); }

    public static Map<String, Integer> sounds() { return SOUNDS; }
    public static Map<String, Integer> particles() { return PARTICLES; }
    public static Map<String, Integer> effects() { return EFFECTS; }

    public static void clear() { SOUNDS.clear(); PARTICLES.clear(); EFFECTS.clear(); }
}
