/*
 * Handles the harvester hoe command: "help" lists usage, "give <player>" hands one hoe to an
 * online player, and "give <player> <amount>" hands over that many. Every hoe comes from
 * HarvesterHoe.getItem, and anything that does not fit in the inventory is dropped at the target's
 * location. Both give forms check the same give permission. Unmatched argument shapes return false
 * so that Bukkit prints usage.
 */
package club.elrotia.skyblockcore.commands;

import club.elrotia.skyblockcore.harvesterhoes.HarvesterHoe;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import static club.elrotia.skyblockcore.util.ChatUtil.colorS;
import static club.elrotia.skyblockcore.util.ChatUtil.getMessage;

public class HarvesterHoeCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (args.length == 1) {

            if (args[0].equalsIgnoreCase("help")) {

                if (!sender.hasPermission("skyblockessentials.harvesterhoe.help")) {
                    sender.sendMessage(getMessage("NO-PERMISSION"));
                    return true;
                }

                sender.sendMessage(colorS("&c"));
                sender.sendMessage(colorS("    &b&lSB&f&lE &8» &3&lHarvester Hoe"));
                sender.sendMessage(colorS("&c"));
                sender.sendMessage(colorS("      &e/hoe give <player> <amnt> &7➟ &fGives a hoe."));
                sender.sendMessage(colorS("&c"));
                sender.sendMessage(colorS("   &a&lClick&7 the command to execute it."));
                sender.sendMessage(colorS("&c"));
                return true;
            }

            // A single argument other than help is not a valid form.
            return false;
        }

        if (args.length == 2) {

            if (args[0].equalsIgnoreCase("give")) {

                if (!sender.hasPermission("skyblockessentials.harvesterhoe.give")) {
                    sender.sendMessage(getMessage("NO-PERMISSION"));
                    return true;
                }

                // getPlayer only finds online players, so any other name gets the not-found
                // message.
                final Player player = Bukkit.getPlayer(args[1]);

                if (player == null) {
                    sender.sendMessage(getMessage("PLAYER-NOT-FOUND", "{player}", args[1]));
                    return true;
                }

                // The item is added before either message is sent, and addItem's leftover map is
                // dropped in the world so that a full inventory loses nothing.
                player.getInventory().addItem(HarvesterHoe.getItem()).values().forEach(leftover -> player.getWorld().dropItem(player.getLocation(), leftover));
                sender.sendMessage(getMessage("HARVESTERHOE-SEND", "{player}", player.getName()));
                player.sendMessage(getMessage("HARVESTERHOE-RECEIVE"));
                return true;
            }
        }

        if (args.length == 3) {

            if (args[0].equalsIgnoreCase("give")) {

                if (!sender.hasPermission("skyblockessentials.harvesterhoe.give")) {
                    sender.sendMessage(getMessage("NO-PERMISSION"));
                    return true;
                }

                final Player player = Bukkit.getPlayer(args[1]);

                if (player == null) {
                    sender.sendMessage(getMessage("PLAYER-NOT-FOUND", "{player}", args[1]));
                    return true;
                }

                final int amount;

                try {
                    // Non-numeric input is reported to the sender; the parsed value is not bounded
                    // here.
                    amount = Integer.parseInt(args[2]);
                } catch (NumberFormatException e) {
                    sender.sendMessage("§c➟ Please specify a number");
                    return true;
                }

                // Adds one hoe per iteration, each with its own leftover drop; for example, an
                // amount of 3 calls getItem three times. Zero or a negative amount skips the loop,
                // but both messages are still sent.
                for (int i = 0; i < amount; i++) {
                    player.getInventory().addItem(HarvesterHoe.getItem()).values().forEach(leftover -> player.getWorld().dropItem(player.getLocation(), leftover));
                }

                sender.sendMessage(getMessage("HARVESTERHOE-SEND", "{player}", player.getName()));
                player.sendMessage(getMessage("HARVESTERHOE-RECEIVE"));
                return true;
            }
        }
        return false;
    }
}
