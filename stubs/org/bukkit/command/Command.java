// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.command;

import java.util.List;

/** A command declared in plugin.yml. */
public class Command {
    private final String name;
    private final String usage;
    private final List<String> aliases;

    public Command(String name, String usage, List<String> aliases) {
        this.name = name;
        this.usage = usage == null ? "/" + name : usage;
        this.aliases = aliases == null ? List.of() : List.copyOf(aliases);
    }

    public String getName() { return name; }
    public String getUsage() { return usage; }
    public List<String> getAliases() { return aliases; }
}
