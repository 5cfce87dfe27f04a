// Stand-in for Bukkit 1.8's org.bukkit.Bukkit: the static face of the stand-in Server.
package org.bukkit;

import java.util.UUID;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    private static Server server;

    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static Server getServer() {
        return server;
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static Player getPlayer(String name) {
        Player player = server.known(name);
        return player != null && player.isOnline() ? player : null;
    }

    public static Player getPlayer(UUID uuid) {
        Player player = server.players.get(uuid);
        return player != null && player.isOnline() ? player : null;
    }

    public static OfflinePlayer getOfflinePlayer(String name) {
        Player player = server.known(name);
        return player != null ? player : new Player(name);
    }

    public static OfflinePlayer getOfflinePlayer(UUID uuid) {
        // An unknown UUID gives null in this stub, unlike Bukkit, which returns an OfflinePlayer
        // for any UUID.
        return server.players.get(uuid);
    }

    public static CommandSender getConsoleSender() {
        return server.console;
    }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        return server.dispatchCommand(sender, commandLine);
    }

    public static Inventory createInventory(Object owner, int size, String title) {
        // The owner argument is ignored in this stub.
        return new Inventory(size, title);
    }

    public static int broadcastMessage(String message) {
        Server.print("[broadcast] " + message);
        return server.getOnlinePlayers().size();
    }

    public static World getWorld(String name) {
        return server.world.getName().equals(name) ? server.world : null;
    }
}
