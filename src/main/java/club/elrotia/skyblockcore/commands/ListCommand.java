/*
 * Handles the list command by sending each line of the configured LIST-MSG list to the sender.
 * Each line has its placeholders filled with the online count, the server's player limit and the
 * display names of online players who hold the staff permission.
 */
package club.elrotia.skyblockcore.commands;

import club.elrotia.skyblockcore.Plugin;
import club.elrotia.skyblockcore.util.ChatUtil;

import java.util.List;
import java.util.StringJoiner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ListCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Names are separated by a comma in colour code 7, then the colour is reset, so each name
        // keeps its own colouring; with no staff online the staff placeholder is replaced by
        // nothing.
        StringJoiner staffList = new StringJoiner("§7,§r ");
        Plugin.getINSTANCE().getServer().getOnlinePlayers().forEach(player -> {
            if (player.hasPermission("skyblockessentials.staff")) {
                staffList.add(player.getDisplayName());
            }
        });
        List<String> list = Plugin.getINSTANCE().getConfig().getStringList("LIST-MSG");
        int onlinePlayers = Plugin.getINSTANCE().getServer().getOnlinePlayers().size();
        int maxOnlinePlayers = Plugin.getINSTANCE().getServer().getMaxPlayers();
        list.forEach(string -> {
            // Colour translation runs before the placeholders are filled, so the inserted counts
            // and names are not passed through colorS.
            sender.sendMessage(ChatUtil.colorS(string).replace("{online_players}", String.valueOf(onlinePlayers)).replace("{max_online_players}", String.valueOf(maxOnlinePlayers)).replace("{staff}", staffList.toString()));
        });
        return true;
    }
}
