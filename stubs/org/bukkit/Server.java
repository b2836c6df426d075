// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/** The stand-in server: its worlds, players, plug-in manager, scheduler and recipes. */
public final class Server {
    private final PrintStream out;
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager(this);
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender(this);
    private final List<Recipe> recipes = new ArrayList<>();
    private final boolean allowFlight;
    private final Map<String, Command> commands = new LinkedHashMap<>();
    private JavaPlugin plugin;
    private long currentTick;
    private int nextEntityId = 1;

    public Server(File folder, PrintStream out) {
        this.out = out;
        // Only an overworld and an End world, named world and world_the_end, exist here; a Paper
        // server also loads a Nether world unless it is turned off.
        worlds.put("world", new World(this, "world", World.Environment.NORMAL));
        worlds.put("world_the_end", new World(this, "world_the_end", World.Environment.THE_END));
        Properties properties = new Properties();
        File file = new File(folder, "server.properties");
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        }
        this.allowFlight = Boolean.parseBoolean(properties.getProperty("allow-flight", "false").trim());
        Bukkit.setServer(this);
    }

    // ---- stand-in internals ----

    /** Prints one line of the server's output. */
    public void print(String line) {
        out.println(line);
        out.flush();
    }

    public static String plain(Component component) {
        return component == null ? "" : PlainTextComponentSerializer.plainText().serialize(component);
    }

    /** The plug-in the server runs, and the commands its plugin.yml declares. */
    public void setPlugin(JavaPlugin plugin, List<Command> declared) {
        this.plugin = plugin;
        for (Command command : declared) {
            commands.put(command.getName().toLowerCase(java.util.Locale.ROOT), command);
            for (String alias : command.getAliases()) commands.putIfAbsent(alias.toLowerCase(java.util.Locale.ROOT), command);
        }
    }

    public JavaPlugin getPlugin() { return plugin; }

    public int nextEntityId() { return nextEntityId++; }

    public long getCurrentTick() { return currentTick; }

    /** One tick: the scheduled tasks, then each world's entities. */
    public void tick() {
        currentTick++;
        scheduler.tick(currentTick);
        for (World world : worlds.values()) {
            for (Entity entity : world.getEntities()) {
                if (!entity.isDead()) entity.tick();
            }
        }
    }

    /** Adds a joining player to the online players and to the spawn world. */
    public void addPlayer(Player player) {
        players.put(player.getName(), player);
        player.getWorld().addEntity(player);
    }

    /** Takes a player off the server (a kick). */
    public void removePlayer(Player player) {
        players.remove(player.getName());
        player.getWorld().removeEntity(player);
    }

    /** Every entity of every world. */
    public List<Entity> getAllEntities() {
        List<Entity> all = new ArrayList<>();
        for (World world : worlds.values()) all.addAll(world.getEntities());
        return all;
    }

    public Entity getEntityById(int id) {
        for (World world : worlds.values()) for (Entity e : world.getEntities()) if (e.getEntityId() == id) return e;
        return null;
    }

    public List<Recipe> getRecipes() { return recipes; }

    // ---- the API ----

    /**
     * Runs a command line (without the slash) as the sender: the plug-in's onCommand, and the
     * command's usage text when it returns false. False when there is no such command.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        String label = words[0];
        // Only commands declared in the plug-in's plugin.yml are found here; a real server also
        // knows its built-in commands, such as help.
        Command command = commands.get(label.toLowerCase(java.util.Locale.ROOT));
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        String[] args = java.util.Arrays.copyOfRange(words, 1, words.length);
        if (words.length == 1 && words[0].isEmpty()) args = new String[0];
        boolean handled;
        try {
            handled = plugin.onCommand(sender, command, label, args);
        } catch (RuntimeException e) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            print("[error] " + e);
            e.printStackTrace();
            return true;
        }
        if (!handled && !command.getUsage().isEmpty()) {
            for (String line : command.getUsage().replace("<command>", label).split("\n")) sender.sendMessage(line);
        }
        return true;
    }

    /**
     * Gives a fixed version string unless the bukkit.version system property is set, while Paper
     * reports the version of its own build.
     */
    public String getBukkitVersion() { return System.getProperty("bukkit.version", "1.20.2-R0.1-SNAPSHOT"); }

    public boolean getAllowFlight() { return allowFlight; }

    public PluginManager getPluginManager() { return pluginManager; }

    public BukkitScheduler getScheduler() { return scheduler; }

    public ConsoleCommandSender getConsoleSender() { return console; }

    /**
     * Looks the name up exactly as given; Paper matches world names without regard to case.
     */
    public World getWorld(String name) { return worlds.get(name); }

    public World getWorld(UUID uid) {
        for (World world : worlds.values()) if (world.getUID().equals(uid)) return world;
        return null;
    }

    /**
     * A copy taken at the call, where Paper returns a live read-only view of the online players.
     */
    public Collection<Player> getOnlinePlayers() { return Collections.unmodifiableCollection(new ArrayList<>(players.values())); }

    public Player getPlayer(UUID id) {
        for (Player p : players.values()) if (p.getUniqueId().equals(id)) return p;
        return null;
    }

    /**
     * Matches the name with its case, unlike Paper, whose getPlayerExact ignores case.
     */
    public Player getPlayerExact(String name) { return players.get(name); }

    /** Sends the message to every player and the console: printed once as [broadcast]. */
    public int broadcast(Component message) {
        // No player's sendMessage is called, and the count takes in every player, where Paper
        // sends only to holders of the broadcast permission and counts those.
        print("[broadcast] " + plain(message));
        return players.size() + 1;
    }

    public Inventory createInventory(InventoryHolder holder, int size, Component title) {
        if (size % 9 != 0 || size <= 0 || size > 54) throw new IllegalArgumentException("Chests must have a size that is a multiple of 9, between 9 and 54 slots");
        return new Inventory(InventoryType.CHEST, size, title);
    }

    /** Registers a recipe; false when one with its key is there already. */
    public boolean addRecipe(Recipe recipe) {
        for (Recipe r : recipes) {
            if (r.getKey().equals(recipe.getKey())) return false;
        }
        recipes.add(recipe);
        return true;
    }

}
