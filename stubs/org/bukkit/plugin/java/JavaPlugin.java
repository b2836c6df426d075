// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * A plug-in's main class. The server creates it, then calls initialize before onEnable: the data
 * folder is plugins/&lt;name&gt;/ in the server's folder and config.yml there has the bundled
 * config.yml as its defaults.
 */
public abstract class JavaPlugin implements Plugin, CommandExecutor {
    private Server server;
    private String name;
    private File dataFolder;
    private FileConfiguration config;
    private boolean enabled;

    protected JavaPlugin() { }

    /** Stand-in internal: called by the server once, before onEnable. */
    public final void initialize(Server server, String name, File dataFolder) {
        this.server = server;
        this.name = name;
        this.dataFolder = dataFolder;
    }

    /** Stand-in internal: enables or disables the plug-in, calling onEnable or onDisable. */
    public final void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) onEnable(); else onDisable();
    }

    public void onLoad() { }
    public void onEnable() { }
    public void onDisable() { }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

    @Override
    public final String getName() { return name; }

    @Override
    public final Server getServer() { return server; }

    @Override
    public final File getDataFolder() { return dataFolder; }

    /** A file bundled with the plug-in (on its class path), or null. */
    public InputStream getResource(String filename) { return getClass().getClassLoader().getResourceAsStream(filename); }

    @Override
    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    /** A new configuration object read from config.yml, with the bundled config.yml as its defaults. */
    public void reloadConfig() {
        FileConfiguration fresh = new FileConfiguration();
        File file = new File(dataFolder, "config.yml");
        if (file.isFile()) {
            try {
                fresh.load(file);
            } catch (IOException | RuntimeException e) {
                server.print("[error] Cannot load " + file + ": " + e);
            }
        }
        try (InputStream bundled = getResource("config.yml")) {
            if (bundled != null) {
                FileConfiguration defaults = new FileConfiguration();
                defaults.load(new InputStreamReader(bundled, StandardCharsets.UTF_8));
                fresh.setDefaults(defaults);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        config = fresh;
    }

    /** Writes the values the configuration holds (not its defaults) to config.yml. */
    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            server.print("[error] Could not save config.yml: " + e);
        }
    }

    /** Writes the bundled config.yml, only when config.yml is absent. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) return;
        saveResource("config.yml", false);
    }

    public void saveResource(String resourcePath, boolean replace) {
        File out = new File(dataFolder, resourcePath);
        if (out.exists() && !replace) return;
        try (InputStream in = getResource(resourcePath)) {
            if (in == null) throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
            out.getAbsoluteFile().getParentFile().mkdirs();
            Files.write(out.toPath(), in.readAllBytes());
        } catch (IOException e) {
            server.print("[error] Could not save " + out + ": " + e);
        }
    }
}
