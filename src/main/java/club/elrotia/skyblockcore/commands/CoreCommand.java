/*
 * Handles the core command: no arguments shows a help listing, "reload" reloads the configs
 * through the shared Plugin instance, and "about" shows author and version lines. Three or more
 * arguments are rejected before the first word is read. Any other first word returns false so that
 * Bukkit prints usage.
 */
package club.elrotia.skyblockcore.commands;

import club.elrotia.skyblockcore.Plugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

import static club.elrotia.skyblockcore.util.ChatUtil.colorS;
import static club.elrotia.skyblockcore.util.ChatUtil.getMessage;

public class CoreCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (args.length == 0) {

            if (!sender.hasPermission("skyblockessentials.help")) {
                sender.sendMessage(getMessage("NO-PERMISSION"));
                return true;
            }

            sender.sendMessage(colorS("&c"));
            sender.sendMessage(colorS("    &b&lSB&f&lE &8» &3&lCommand"));
            sender.sendMessage(colorS("&c"));
            sender.sendMessage(colorS("      &e/sbe &7➟ &fDisplays this."));
            sender.sendMessage(colorS("      &e/sbe reload &7➟ &fReloads the core."));
            sender.sendMessage(colorS("      &e/sbe about &7➟ &fDisplays the plugin version."));
            sender.sendMessage(colorS("      &e/booster help &7➟ &fBooster Help"));
            sender.sendMessage(colorS("      &e/shard help &7➟ &fShard Help"));
            sender.sendMessage(colorS("      &e/sellwand help &7➟ &fSellWand Help."));
            sender.sendMessage(colorS("      &e/harvesterhoe help &7➟ &fHarvesterHoe Help."));
            sender.sendMessage(colorS("&c"));
            sender.sendMessage(colorS("   &a&lClick&7 the command to execute it."));
            sender.sendMessage(colorS("&c"));
            return true;
        }

        // Past this check args has one or two entries, so args[0] exists. A second argument is
        // accepted but never read.
        if (args.length >= 3) {
            sender.sendMessage(colorS("&c➟ Too many args..."));
            return true;
        }

        if (args[0].equalsIgnoreCase("reload")) {

            if (!sender.hasPermission("skyblockessentials.reload")) {
                sender.sendMessage(getMessage("NO-PERMISSION"));
                return true;
            }

            // Any exception during the reload has its stack trace printed and the sender gets an
            // error message; it does not propagate to Bukkit's command handling.
            try {
                Plugin.getINSTANCE().reloadConfigs();
                sender.sendMessage(getMessage("CONFIG-RELOAD"));
            } catch (Exception e) {
                e.printStackTrace();
                sender.sendMessage(getMessage("ERROR-OCCURRED"));
            }

            return true;
        }

        // about has no permission check, unlike the help listing and reload.
        if (args[0].equalsIgnoreCase("about")) {

            sender.sendMessage(colorS("&8"));
            sender.sendMessage(colorS("    &b&lSB&f&lE &8» &3&lVersion"));
            sender.sendMessage(colorS("&8"));
            sender.sendMessage(colorS("  &8▪ &7Plugin Author: §fPluginDev"));
            sender.sendMessage(colorS("  &8▪ &7Current version: §f1.0.0- BETA"));
            sender.sendMessage("");
            return true;
        }

        return false;
    }
}
