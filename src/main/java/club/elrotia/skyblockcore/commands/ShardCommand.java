/*
 * Handles the shards command family: help pages, viewing balances, opening the shard shop,
 * rotating it and changing its rotation delay. It also hands out shard generator items and gives,
 * sets or withdraws shard balances. Dispatch is by argument count first and then by the first
 * argument, so givegen behaves differently with three or four arguments, and shop differs between
 * one and three. Balance changes read and write the PlayerData that PlayerDataManager returns for
 * a UUID, and the result is reported both to the sender and to the target through ChatUtil.
 * Unmatched input returns false so Bukkit shows the command's usage text.
 */
package club.elrotia.skyblockcore.commands;

import club.elrotia.skyblockcore.Plugin;
import club.elrotia.skyblockcore.player.PlayerData;
import club.elrotia.skyblockcore.player.PlayerDataManager;
import club.elrotia.skyblockcore.shards.Shard;
import club.elrotia.skyblockcore.util.ChatUtil;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ShardCommand implements CommandExecutor {
    /**
     * Returns true for every handled case, including permission, lookup and parse failures that
     * have already sent their own message; false falls through to the usage text.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // /shards
        if (args.length == 0) {
            // For players
            if (!sender.hasPermission("skyblockessentials.shard.help")) {
                // Senders without the help permission see only the three public subcommands, while
                // holders of it get the full admin list in the else branch. The short page is
                // nearly the same text that /shards default prints.
                sender.sendMessage(ChatUtil.colorS("&c"));
                sender.sendMessage(ChatUtil.colorS("    &b&lSB&f&lE &8» &3&lShards"));
                sender.sendMessage(ChatUtil.colorS("&7<> is required"));
                sender.sendMessage(ChatUtil.colorS("&c"));
                sender.sendMessage(ChatUtil.colorS("      &e/shards &7➟ &fBrings this up."));
                sender.sendMessage(ChatUtil.colorS("      &e/shards shop &7➟ &fOpen the shard shop."));
                sender.sendMessage(ChatUtil.colorS("      &e/shards bal <player> &7➟ &fCheck a balance."));
                sender.sendMessage(ChatUtil.colorS("&8"));
            } else {
                sender.sendMessage(ChatUtil.colorS("&c"));
                sender.sendMessage(ChatUtil.colorS("    &b&lSB&f&lE &8» &3&lShards"));
                sender.sendMessage(ChatUtil.colorS("&7<> is required, [] is optional"));
                sender.sendMessage(ChatUtil.colorS("&c"));
                sender.sendMessage(ChatUtil.colorS("      &e/shards &7➟ &fBrings this up"));
                sender.sendMessage(ChatUtil.colorS("      &e/shards shop &7➟ &fOpen the shard shop"));
                sender.sendMessage(ChatUtil.colorS("      &e/shard shop delay <int> &7➟ &fChange the rotaion delay"));
                sender.sendMessage(ChatUtil.colorS("      &e/shards bal <player> &7➟ &fCheck the balance of a <player>"));
                sender.sendMessage(ChatUtil.colorS("      &e/shards default &7➟ &fDefault help page"));
                sender.sendMessage(ChatUtil.colorS("      &e/shards givegen <player> <tier> [amount] &7➟ &fGive a shardgen"));
                sender.sendMessage(ChatUtil.colorS("      &e/shard rotate &7➟ &fForce the shard shop to rotate"));
                sender.sendMessage(ChatUtil.colorS("      &e/shards give <player> <amount> &7➟ &fGive shards to a <player>"));
                sender.sendMessage(ChatUtil.colorS("      &e/shards withdraw <player> <amount> &7➟ &fWithdraw shards from a <player>"));
                sender.sendMessage(ChatUtil.colorS("      &e/shards set <player> <amount> &7➟ &fSets a <player>s shard balance"));
                sender.sendMessage(ChatUtil.colorS("&8"));
            }
            return true;
        }

        // size 1
        if (args.length == 1) {
            // /shards rotate
            if (args[0].equalsIgnoreCase("rotate")) {
                if (!sender.hasPermission("skyblockessentials.shard.rotate")) {
                    sender.sendMessage(ChatUtil.getMessage("NO-PERMISSION"));
                    return true;
                }
                // Rotation toggles the plugin-wide firstShop flag: the current value is read
                // straight from the field and its negation is written back, so two rotations in a
                // row restore the original value.
                Plugin.getINSTANCE().setFirstShop(!Plugin.getINSTANCE().firstShop);
                sender.sendMessage("§aShop was rotated");
                return true;
            }
            // /shards shop
            if (args[0].equalsIgnoreCase("shop")) {
                // Only a player
                if (!(sender instanceof Player)) {
                    sender.sendMessage(ChatUtil.getMessage("CMD-FOR-PLAYER"));
                    return true;
                }
                // The shop is loaded for the sender's own UUID, which is why non-player senders
                // are refused above.
                Player player = (Player) sender;
                // Open shop
                Plugin.getINSTANCE().loadShardShop(player.getUniqueId());
                return true;
            }
            if (args[0].equalsIgnoreCase("help")) {
                if (!(sender instanceof Player)) {
                    sender.sendMessage("Please use /shards instead");
                    return true;
                }
                Player player = (Player) sender;
                // Re-runs the command as /shard with no arguments from the player, so the page
                // shown follows that command's own permission handling. The console cannot do this
                // and is pointed to /shards instead.
                player.performCommand("shard");
                return true;
            }
            // /shards default
            if (args[0].equalsIgnoreCase("default")) {
                // For players
                sender.sendMessage(ChatUtil.colorS("&c"));
                // Always shows the short public page regardless of permissions, so a sender who
                // holds the help permission can still view it.
                sender.sendMessage(ChatUtil.colorS("    &b&lSB&f&lE &8» &3&lShards"));
                sender.sendMessage(ChatUtil.colorS("   &7<> is required"));
                sender.sendMessage(ChatUtil.colorS("&c"));
                sender.sendMessage(ChatUtil.colorS("      &e/shards &7➟ &fBrings this up."));
                sender.sendMessage(ChatUtil.colorS("      &e/shards shop &7➟ &fOpen the shard shop."));
                sender.sendMessage(ChatUtil.colorS("      &e/shards bal <player> &7➟ &fCheck a balance."));
                sender.sendMessage(ChatUtil.colorS("&8"));
                return true;
            }
            // /shards bal
            if (args[0].equalsIgnoreCase("bal")) {
                if (!(sender instanceof Player)) {
                    sender.sendMessage(ChatUtil.getMessage("CMD-FOR-PLAYER"));
                    return true;
                }
                Player player = (Player) sender;
                // With one argument, bal reports the sender's own balance and fills the player
                // placeholder with "You". Non-player senders are refused because the lookup needs
                // the sender's UUID.
                int amount = PlayerDataManager.getPlayerData(player.getUniqueId()).getShards();
                sender.sendMessage(ChatUtil.getMessage("SHARD-BALANCE", "{player}", "You", "{shard}", String.valueOf(amount)));
                return true;
            }
            return false;
        }

        // /shards bal <player>
        if (args.length == 2 && args[0].equalsIgnoreCase("bal")) {
            // Get player
            Player player = Bukkit.getPlayer(args[1]);
            // Another player's balance is looked up for any sender, but only among online players;
            // an offline name ends here as not found.
            if (player == null) {
                sender.sendMessage(ChatUtil.getMessage("PLAYER-NOT-FOUND", "{player}", args[1]));
                return true;
            }
            // Get shard balance
            int amount = PlayerDataManager.getPlayerData(player.getUniqueId()).getShards();
            sender.sendMessage(ChatUtil.getMessage("SHARD-BALANCE", "{player}", player.getName(), "{shard}", String.valueOf(amount)));
            return true;
        }

        if (args.length == 3) {
            // /shard givegen <player> <tier>
            if (args[0].equalsIgnoreCase("givegen")) {
                if (!sender.hasPermission("skyblockessentials.shard.givegen")) {
                    sender.sendMessage(ChatUtil.getMessage("NO-PERMISSION"));
                    return true;
                }
                Player player = Bukkit.getPlayer(args[1]);
                if (player == null) {
                    sender.sendMessage(ChatUtil.getMessage("PLAYER-NOT-FOUND", "{player}", args[1]));
                    return true;
                }
                int tier;
                try {
                    tier = Integer.parseInt(args[2]);
                } catch (NumberFormatException e) {
                    sender.sendMessage("§cPlease specify a number");
                    return true;
                }
                // With no amount argument, one generator of the parsed tier is created, using the
                // tier exactly as parsed. Any part that does not fit the inventory is dropped at
                // the player's location.
                player.getInventory().addItem(Shard.getShardGenerator(1, tier)).values().forEach(leftover -> player.getWorld().dropItem(player.getLocation(), leftover));
                player.sendMessage(ChatUtil.getMessage("SHARD-GENERATOR-RECEIVED", "{tier}", String.valueOf(tier)));
                sender.sendMessage(ChatUtil.getMessage("SHARD-GENERATOR-SENT", "{player}", player.getName(), "{tier}", String.valueOf(tier)));
                return true;
            }

            // /shards give <player> <amount>
            if (args[0].equalsIgnoreCase("give")) {
                if (!sender.hasPermission("skyblockessentials.shard.give")) {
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

                // Update player's shard balance
                PlayerData playerData = PlayerDataManager.getPlayerData(player.getUniqueId());
                // Adds the signed amount and floors the result at zero, so give also works as a
                // take: with 10 shards, give -15 stores max(0, -5) = 0.
                playerData.setShards(Math.max(0, playerData.getShards() + amount));

                // Send messages
                sender.sendMessage(ChatUtil.getMessage("SHARD-GIVE", "{shard}", amount, "{player}", player.getName()));
                // The sender's message above reports the requested amount, while the target is
                // told the resulting balance read back from PlayerData.
                ChatUtil.sendMsgToOfflinePlayer(player, ChatUtil.getMessage("SHARD-BALANCE-UPDATED", "{shard}", playerData.getShards()));
                return true;
            }

            // /shards set <player> <amount>
            if (args[0].equalsIgnoreCase("set")) {
                if (!sender.hasPermission("skyblockessentials.shard.set")) {
                    sender.sendMessage(ChatUtil.getMessage("NO-PERMISSION"));
                    return true;
                }
                // Unlike give, set and withdraw resolve the name with getOfflinePlayer and accept
                // anyone who has joined before, so offline players' balances can be changed. A
                // name that never joined is reported as not found.
                OfflinePlayer player = Bukkit.getOfflinePlayer(args[1]);
                if (!player.hasPlayedBefore()) {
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
                // Check to make sure amount is valid
                if (amount < 0) {
                    // Negative targets are clamped, so set -5 stores 0.
                    amount = 0;
                }

                // Update player's shard balance
                PlayerData playerData = PlayerDataManager.getPlayerData(player.getUniqueId());
                playerData.setShards(amount);

                // Send messages
                sender.sendMessage(ChatUtil.getMessage("SHARD-SET", "{shard}", playerData.getShards(), "{player}", player.getName()));
                // Both messages use the stored balance read back from PlayerData rather than the
                // parsed argument.
                ChatUtil.sendMsgToOfflinePlayer(player, ChatUtil.getMessage("SHARD-BALANCE-UPDATED", "{shard}", playerData.getShards()));
                return true;
            }
            // /shards withdraw <player> <amount>
            if (args[0].equalsIgnoreCase("withdraw")) {
                if (!sender.hasPermission("skyblockessentials.shard.withdraw")) {
                    sender.sendMessage(ChatUtil.getMessage("NO-PERMISSION"));
                    return true;
                }
                OfflinePlayer player = Bukkit.getOfflinePlayer(args[1]);
                if (!player.hasPlayedBefore()) {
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
                // Check to make sure amount is valid
                if (amount < 0) {
                    // A negative withdrawal becomes zero, which leaves the balance unchanged
                    // rather than adding to it.
                    amount = 0;
                }
                // Get player's data
                PlayerData playerData = PlayerDataManager.getPlayerData(player.getUniqueId());

                // Update player's shard balance
                if (amount > playerData.getShards()) {
                    // Balances never go below zero here: with 50 shards, withdraw 20 stores 30,
                    // while withdraw 80 exceeds the balance and stores 0. From this point, amount
                    // holds the new balance, not the quantity withdrawn.
                    amount = 0;
                } else {
                    amount = playerData.getShards() - amount;
                }
                playerData.setShards(amount);

                // Send messages
                sender.sendMessage(ChatUtil.getMessage("SHARD-WITHDRAW", "{shard}", playerData.getShards(), "{player}", player.getName()));
                // SHARD-WITHDRAW is filled with the remaining balance, not the number of shards
                // taken, and the same figure goes to the target.
                ChatUtil.sendMsgToOfflinePlayer(player, ChatUtil.getMessage("SHARD-BALANCE-UPDATED", "{shard}", playerData.getShards()));
                return true;
            }
            // /shard shop delay <delay>
            if (args[0].equalsIgnoreCase("shop") && args[1].equalsIgnoreCase("delay")) {
                // Reached only when no earlier three-argument keyword matched and the first two
                // arguments are shop and delay. The delay is handed to the plugin as parsed and
                // echoed back, formatted by ChatUtil.integerToTime.
                if (!sender.hasPermission("skyblockessentials.shard.delay")) {
                    sender.sendMessage(ChatUtil.getMessage("NO-PERMISSION"));
                    return true;
                }
                int delay;
                try {
                    delay = Integer.parseInt(args[2]);
                } catch (NumberFormatException e) {
                    sender.sendMessage("§c➟ Please specify a number");
                    return true;
                }
                Plugin.getINSTANCE().changeDelay(delay);
                sender.sendMessage("§a➟ Delay set to: §7" + ChatUtil.integerToTime(delay));
                return true;
            }
        }

        // Four arguments support only givegen with an explicit amount; any other keyword falls
        // through to false.
        if (args.length == 4) {
            // /shard givegen <player> <tier> <amount>
            if (args[0].equalsIgnoreCase("givegen")) {
                if (!sender.hasPermission("skyblockessentials.shard.givegen")) {
                    sender.sendMessage(ChatUtil.getMessage("NO-PERMISSION"));
                    return true;
                }
                Player player = Bukkit.getPlayer(args[1]);
                if (player == null) {
                    sender.sendMessage(ChatUtil.getMessage("PLAYER-NOT-FOUND", "{player}", args[1]));
                    return true;
                }
                int tier, amount;
                try {
                    // Both numbers share one try block, so a bad tier or a bad amount gives the
                    // same message and nothing is handed out.
                    tier = Integer.parseInt(args[2]);
                    amount = Integer.parseInt(args[3]);
                } catch (NumberFormatException e) {
                    sender.sendMessage("§c➟ Please specify a number");
                    return true;
                }
                // The whole amount goes into a single getShardGenerator call, unlike the sell wand
                // command, which adds items one at a time. Leftovers that do not fit are dropped
                // at the player's location, and both messages name only the tier.
                player.getInventory().addItem(Shard.getShardGenerator(amount, tier)).values().forEach(leftover -> player.getWorld().dropItem(player.getLocation(), leftover));
                player.sendMessage(ChatUtil.getMessage("SHARD-GENERATOR-RECEIVED", "{tier}", String.valueOf(tier)));
                sender.sendMessage(ChatUtil.getMessage("SHARD-GENERATOR-SENT", "{player}", player.getName(), "{tier}", String.valueOf(tier)));
                return true;
            }
        }
        // Also reached by two-argument input other than bal, and by three- or four-argument input
        // whose keyword matched nothing.
        return false;
    }
}
