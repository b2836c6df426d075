// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.command;

import net.kyori.adventure.text.Component;
import org.bukkit.Server;

/** The server console: its messages print as [console] text. */
public final class ConsoleCommandSender implements CommandSender {
    private final Server server;

    public ConsoleCommandSender(Server server) { this.server = server; }

    @Override public void sendMessage(Component message) { server.print("[console] " + Server.plain(message)); }
    @Override public void sendMessage(String message) { server.print("[console] " + message); }
}
