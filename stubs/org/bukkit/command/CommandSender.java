// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.command;

import net.kyori.adventure.text.Component;

/** Whoever runs a command: the console or a player. */
public interface CommandSender {
    void sendMessage(Component message);
    void sendMessage(String message);
}
