// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Starts the stand-in server in a folder (default run/): loads the plug-in that plugin.yml on the
 * class path names, enables it, then runs console lines from standard input until stop or the end
 * of input, and disables it.
 */
public final class Main {
    private Main() { }

    public static void main(String[] args) throws Exception {
        File folder = new File(args.length > 0 ? args[0] : "run");
        Server server = start(folder);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            boolean goOn;
            try {
                goOn = Console.run(server, line);
            } catch (RuntimeException e) {
                server.print("[error] " + line + ": " + e);
                e.printStackTrace();
                goOn = true;
            }
            if (!goOn) break;
        }
        stop(server);
    }

    /** Starts the server in the folder with the plug-in enabled. */
    @SuppressWarnings("unchecked")
    public static Server start(File folder) throws Exception {
        folder.mkdirs();
        Server server = new Server(folder, System.out);
        Map<String, Object> description;
        try (InputStream in = Main.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            if (in == null) throw new IllegalStateException("No plugin.yml on the class path");
            description = new Yaml(new LoaderOptions()).load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        String name = String.valueOf(description.get("name"));
        String mainClass = String.valueOf(description.get("main"));
        List<Command> commands = new ArrayList<>();
        Object declared = description.get("commands");
        if (declared instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) declared).entrySet()) {
                Map<String, Object> c = e.getValue() instanceof Map ? (Map<String, Object>) e.getValue() : Map.of();
                Object aliases = c.get("aliases");
                List<String> aliasList = new ArrayList<>();
                if (aliases instanceof List) for (Object a : (List<Object>) aliases) aliasList.add(String.valueOf(a));
                else if (aliases != null) aliasList.add(String.valueOf(aliases));
                commands.add(new Command(e.getKey(), c.get("usage") == null ? null : String.valueOf(c.get("usage")), aliasList));
            }
        }
        File dataFolder = new File(new File(folder, "plugins"), name);
        dataFolder.mkdirs();
        JavaPlugin plugin = (JavaPlugin) Class.forName(mainClass).getDeclaredConstructor().newInstance();
        plugin.initialize(server, name, dataFolder);
        server.setPlugin(plugin, commands);
        plugin.onLoad();
        plugin.setEnabled(true);
        server.print("[server] " + name + " enabled");
        return server;
    }

    /** Disables the plug-in (onDisable). */
    public static void stop(Server server) {
        server.getPlugin().setEnabled(false);
        server.print("[server] stopped");
    }
}
