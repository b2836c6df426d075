// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.plugin;

import java.io.File;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

/** A plug-in. */
public interface Plugin {
    String getName();
    Server getServer();
    File getDataFolder();
    FileConfiguration getConfig();
}
