// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.standin;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.bukkit.Server;

/** The console's line for editing a file in the server's folder while it runs, as an admin does. */
public final class FileLines {
    private FileLines() { }

    public static void register() {
        Console.register("edit", "edit <file under the server folder> <key> <value>", FileLines::edit);
    }

    /**
     * Gives the key the value: the first line "key: …" (config.yml) or "key=…" (.properties) gets the
     * new value; when the file has no such line, "key: value" or "key=value" is added at its end.
     */
    private static void edit(Server server, String[] args) {
        File file = new File(server.getFolder(), args[0]);
        if (!file.isFile()) throw new IllegalArgumentException("No file " + args[0]);
        String key = args[1];
        String value = Console.rest(args, 2);
        String separator = file.getName().endsWith(".properties") ? "=" : ": ";
        try {
            List<String> lines = new ArrayList<>(Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
            boolean found = false;
            for (int i = 0; i < lines.size() && !found; i++) {
                String line = lines.get(i);
                int at = line.indexOf(separator.trim());
                if (at > 0 && line.substring(0, at).trim().equals(key)) {
                    lines.set(i, key + separator + value);
                    found = true;
                }
            }
            if (!found) lines.add(key + separator + value);
            Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.print("[edit] " + args[0] + ": " + key + separator + value);
    }
}
