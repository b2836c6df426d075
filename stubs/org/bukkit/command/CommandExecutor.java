// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.command;

/** Runs a command; returning false makes the server send the command's usage text. */
public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
