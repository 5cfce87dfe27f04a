// Stand-in for Bukkit 1.8's org.bukkit.command.PluginCommand.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command {
    public PluginCommand(String name, String usage, JavaPlugin plugin) {
        super(name, usage, plugin);
    }

    public void setExecutor(CommandExecutor executor) {
        // Unlike Bukkit, null isn't replaced by the plugin.
        this.executor = executor;
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }
}
