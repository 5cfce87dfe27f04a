/*
 * Handles the sell wand command. A help subcommand prints usage, and a give subcommand puts one or
 * a given number of sell wand items into an online player's inventory. Each branch is chosen by
 * argument count first and then by the first argument, and each checks its own permission before
 * acting. Any argument count or keyword it does not recognise returns false, so Bukkit shows the
 * command's usage text.
 */
package club.elrotia.skyblockcore.commands;

import club.elrotia.skyblockcore.sellwands.SellWand;
import club.elrotia.skyblockcore.util.ChatUtil;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SellWandCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 1) {
            if (args[0].equalsIgnoreCase("help")) {
                if (!sender.hasPermission("skyblockessentials.sellwand.help")) {
                    sender.sendMessage(ChatUtil.getMessage("NO-PERMISSION"));
                    return true;
                }
                sender.sendMessage(ChatUtil.colorS("&c"));
                sender.sendMessage(ChatUtil.colorS("    &b&lSB&f&lE &8» &3&lSell Wand"));
                sender.sendMessage(ChatUtil.colorS("&c"));
                sender.sendMessage(ChatUtil.colorS("      &e/sellwand give <player> [amount] &7➟ &fGive a sellwand."));
                sender.sendMessage(ChatUtil.colorS("&c"));
                sender.sendMessage(ChatUtil.colorS("   &a&lClick&7 the command to execute it."));
                sender.sendMessage(ChatUtil.colorS("&c"));
                return true;
            }
            return false;
        }

        if (args.length == 2) {
            if (args[0].equalsIgnoreCase("give")) {
                if (!sender.hasPermission("skyblockessentials.sellwand.give")) {
                    sender.sendMessage(ChatUtil.getMessage("NO-PERMISSION"));
                    return true;
                }
                // Bukkit.getPlayer looks up online players only, so the name of an offline player
                // is reported as not found.
                Player player = Bukkit.getPlayer(args[1]);
                if (player == null) {
                    sender.sendMessage(ChatUtil.getMessage("PLAYER-NOT-FOUND", "{player}", args[1]));
                    return true;
                }
                // addItem returns the stacks that did not fit. Dropping them at the player's
                // location means a full inventory still gets the wand instead of losing it.
                player.getInventory().addItem(SellWand.getItem()).values().forEach(leftover -> player.getWorld().dropItem(player.getLocation(), leftover));
                sender.sendMessage(ChatUtil.getMessage("SELLWAND-SEND", "{player}", player.getName()));
                player.sendMessage(ChatUtil.getMessage("SELLWAND-RECEIVE"));
                return true;
            }
            return false;
        }

        if (args.length == 3) {
            if (args[0].equalsIgnoreCase("give")) {
                if (!sender.hasPermission("skyblockessentials.sellwand.give")) {
                    sender.sendMessage(ChatUtil.getMessage("NO-PERMISSION"));
                    return true;
                }
                Player player = Bukkit.getPlayer(args[1]);
                if (player == null) {
                    sender.sendMessage(ChatUtil.getMessage("PLAYER-NOT-FOUND", "{player}", args[1]));
                    return true;
                }
                int amount;
                try {
                    amount = Integer.parseInt(args[2]);
                } catch (NumberFormatException e) {
                    sender.sendMessage("§c➟ Please specify a number");
                    return true;
                }
                // One wand is added per iteration, each through its own addItem call, so overflow
                // is dropped wand by wand. Zero or a negative amount skips the loop but still
                // sends both confirmation messages.
                for (int i = 0; i < amount; i++) {
                    player.getInventory().addItem(SellWand.getItem()).values().forEach(leftover -> player.getWorld().dropItem(player.getLocation(), leftover));
                }
                sender.sendMessage(ChatUtil.getMessage("SELLWAND-SEND", "{player}", player.getName()));
                player.sendMessage(ChatUtil.getMessage("SELLWAND-RECEIVE"));
                return true;
            }
            return false;
        }

        return false;
    }
}
