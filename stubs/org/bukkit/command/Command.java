// Stand-in for Bukkit 1.8's org.bukkit.command.Command: runs its executor, sends its usage when that returns false.
package org.bukkit.command;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

public class Command {
    private final String name;
    private final String usage;
    protected final JavaPlugin plugin;
    protected CommandExecutor executor;

    public Command(String name, String usage, JavaPlugin plugin) {
        this.name = name;
        this.usage = usage;
        this.plugin = plugin;
    }

    public String getName() {
        return name;
    }

    /**
     * Bukkit keeps this in PluginCommand, whose execute returns a boolean; this one returns
     * nothing.
     */
    public void execute(CommandSender sender, String label, String[] args) {
        if (!plugin.isEnabled()) {
            sender.sendMessage("Cannot execute command '" + label + "' in plugin " + plugin.getName() + " - plugin is disabled.");
            return;
        }
        boolean success;
        try {
            success = executor != null && executor.onCommand(sender, this, label, args);
        } catch (RuntimeException e) {
            Server.print("[server] Unhandled exception executing command '" + label + "' in plugin " + plugin.getName() + ": " + e);
            e.printStackTrace();
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            return;
        }
        if (!success && usage != null) {
            for (String line : usage.replace("<command>", label).split("\n")) {
                sender.sendMessage(line);
            }
        }
    }
}
