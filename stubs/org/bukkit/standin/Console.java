// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.standin;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.Server;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * The console's lines, by their first word. Each set of lines is a class with a static
 * register() that calls Console.register for each of its lines; SETS lists those classes.
 * A line handler gets the words after the first; a wrong line throws IllegalArgumentException
 * with what was wrong, which prints as [console] text.
 */
public final class Console {
    /** What a console line does, given the server and the words after the line's first word. */
    public interface Line {
        void run(Server server, String[] args);
    }

    private static final class Entry {
        final String usage;
        final Line line;

        Entry(String usage, Line line) { this.usage = usage; this.line = line; }
    }

    /** The sets of lines, each registering its own. Add a new set here. */
    private static final List<Runnable> SETS = List.of(BasicLines::register, WorldLines::register, ItemLines::register);

    private static final Map<String, Entry> LINES = new LinkedHashMap<>();
    private static boolean registered;

    private Console() { }

    /** Registers a line: its first word, its usage (shown when it is wrong) and what it does. */
    public static void register(String word, String usage, Line line) {
        if (LINES.containsKey(word)) throw new IllegalStateException("Console line registered twice: " + word);
        LINES.put(word, new Entry(usage, line));
    }

    /** Registers every set's lines, once. */
    public static synchronized void registerAll() {
        if (registered) return;
        registered = true;
        for (Runnable set : SETS) set.run();
    }

    /**
     * Runs one console line: a /command, a registered line, or a # comment. Returns false for
     * stop (and the end of input is the caller's stop).
     */
    public static boolean run(Server server, String raw) {
        registerAll();
        String line = raw.trim();
        if (line.isEmpty() || line.startsWith("#")) return true;
        if (line.equals("stop")) return false;
        if (line.startsWith("/")) {
            server.dispatchCommand(server.getConsoleSender(), line.substring(1));
            return true;
        }
        String[] words = line.split("\\s+");
        Entry entry = LINES.get(words[0]);
        if (entry == null) {
            server.print("[console] Unknown line: " + words[0]);
            return true;
        }
        String[] args = java.util.Arrays.copyOfRange(words, 1, words.length);
        try {
            entry.line.run(server, args);
        } catch (IndexOutOfBoundsException e) {
            server.print("[console] Too few words; usage: " + entry.usage);
        } catch (IllegalArgumentException e) {
            server.print("[console] " + (e.getMessage() == null ? "Wrong line" : e.getMessage()) + "; usage: " + entry.usage);
        }
        return true;
    }

    // ---- helpers for lines ----

    /** The online player of that name; throws IllegalArgumentException if there is none. */
    public static Player player(Server server, String name) {
        Player player = server.getPlayerExact(name);
        if (player == null) throw new IllegalArgumentException("No player " + name);
        return player;
    }

    /** A target: a player's name or #id of an entity; throws IllegalArgumentException if there is none. */
    public static Entity target(Server server, String target) {
        if (target.startsWith("#")) {
            Entity entity = server.getEntityById(Integer.parseInt(target.substring(1)));
            if (entity == null) throw new IllegalArgumentException("No entity " + target);
            return entity;
        }
        return player(server, target);
    }

    /** Parses an int; throws IllegalArgumentException with the word if it is not one. */
    public static int integer(String word) {
        try {
            return Integer.parseInt(word);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Not a whole number: " + word);
        }
    }

    /** The words from index on, joined by spaces. */
    public static String rest(String[] args, int from) {
        return String.join(" ", java.util.Arrays.copyOfRange(args, from, args.length));
    }
}
