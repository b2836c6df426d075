// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.standin;

import org.bukkit.Server;

/** The console's effects line, alone: the sounds, particles and effects since the last one. */
public final class EffectsLine {
    private EffectsLine() { }

    public static void register() {
        Console.register("effects", "effects", EffectsLine::effects);
    }

    private static void effects(Server server, String[] args) {
        server.print("[effects] sounds " + Recorder.sounds() + " particles " + Recorder.particles() + " effects " + Recorder.effects());
        Recorder.clear();
    }
}
