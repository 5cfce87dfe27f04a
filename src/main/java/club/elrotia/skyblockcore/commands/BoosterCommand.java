/*
 * Handles the booster command. With no arguments, a player gets a chest view of their island's
 * current booster. Otherwise, the argument count and the first word pick a subcommand: list types,
 * show help, report or remove an island's booster, change its remaining duration, set one
 * directly, or hand out booster items. The status, remove, setduration and set branches and the
 * chest view read or write BoosterManager's shared type and duration maps. They always key those
 * maps by the island owner's UUID, so a member's name acts on the owner's entry. Each subcommand
 * checks its own permission before doing anything else.
 */
package club.elrotia.skyblockcore.commands;

import club.elrotia.skyblockcore.Plugin;
import club.elrotia.skyblockcore.booster.Booster;
import club.elrotia.skyblockcore.booster.BoosterManager;
import club.elrotia.skyblockcore.booster.BoosterType;
import club.elrotia.skyblockcore.util.ChatUtil;
import club.elrotia.skyblockcore.util.SkyblockUtil;

import com.wasteofplastic.askyblock.Island;

import java.util.List;
import java.util.StringJoiner;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

import static club.elrotia.skyblockcore.booster.BoosterManager.boosterDurationMap;
import static club.elrotia.skyblockcore.booster.BoosterManager.boosterTypeMap;
import static club.elrotia.skyblockcore.util.ChatUtil.colorS;
import static club.elrotia.skyblockcore.util.ChatUtil.getMessage;
import static club.elrotia.skyblockcore.util.ItemUtil.createItem;
import static club.elrotia.skyblockcore.util.SkyblockUtil.getIsland;
import static club.elrotia.skyblockcore.util.SkyblockUtil.getIslandName;
import static club.elrotia.skyblockcore.util.SkyblockUtil.hasIsland;

public class BoosterCommand implements CommandExecutor {

    /**
     * Dispatches first on args.length and then on args[0], compared without case, so "give"
     * behaves differently with three and four arguments. Every handled path returns true, even
     * when it only reports an error. Only unmatched argument shapes return false, which makes
     * Bukkit print the command's usage.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (args.length == 0) {

            // The chest view has to be opened on a Player, so the console gets a message instead.
            if (!(sender instanceof Player)) {
                sender.sendMessage(getMessage("CMD-FOR-PLAYER"));
                return true;
            }

            final Player player = (Player) sender;

            openInventory(player);
            return true;
        }

        if (args.length == 1) {

            if (args[0].equalsIgnoreCase("types")) {

                if (!sender.hasPermission("skyblockessentials.booster.types")) {
                    sender.sendMessage(getMessage("NO-PERMISSION"));
                    return true;
                }

                // The delimiter switches to gray for the comma and back to green for the next
                // name, so with the leading &a every type name shows green with gray commas
                // between them.
                StringJoiner stringJoiner = new StringJoiner("&7,&a ");

                for (BoosterType boosterType : BoosterType.values()) {
                    stringJoiner.add(boosterType.getExact());
                }

                sender.sendMessage(colorS("&a" + stringJoiner.toString()));
                return true;
            }


            if (args[0].equalsIgnoreCase("help")) {

                if (!sender.hasPermission("skyblockessentials.booster.help")) {
                    sender.sendMessage(getMessage("NO-PERMISSION"));
                    return true;
                }

                // Lines carrying only a color code act as spacer lines around the help text.
                sender.sendMessage(colorS("&c"));
                sender.sendMessage(colorS("    &b&lSB&f&lE &8» &3&lBoosters"));
                sender.sendMessage(colorS("&c"));
                sender.sendMessage(colorS("      &e/booster types &7➟ &fDisplays booster types."));
                sender.sendMessage(colorS("      &e/booster give <player> <type> <amnt> &7➟ &fGive a booster."));
                sender.sendMessage(colorS("      &e/booster status <player> &7➟ &fDisplays the status of an island."));
                sender.sendMessage(colorS("      &e/booster setduration <player> <duration> &7➟ &fChange duration."));
                sender.sendMessage(colorS("      &e/booster set <player <type> <time> &7➟ &fGive player a booster."));
                sender.sendMessage(colorS("      &e/booster remove <player> &7➟ &fRemoves a booster from a player."));
                sender.sendMessage(colorS("&c"));
                sender.sendMessage(colorS("   &a&lClick&7 the command to execute it."));
                sender.sendMessage(colorS("&c"));
                return true;
            }
        }

        if (args.length == 2) {

            if (args[0].equalsIgnoreCase("status")) {

                if (!sender.hasPermission("skyblockessentials.booster.status")) {
                    sender.sendMessage(getMessage("NO-PERMISSION"));
                    return true;
                }

                // getOfflinePlayer by name also covers players who are not online; hasPlayedBefore
                // rejects names this server has never seen.
                final OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(args[1]);

                if (!offlinePlayer.hasPlayedBefore()) {
                    sender.sendMessage(getMessage("PLAYER-NOT-FOUND", "{player}", args[1]));
                    return true;
                }

                // Both values fall back when the player has no island: the name becomes a red
                // notice, and the map key becomes the player's own UUID instead of an island
                // owner's.
                final String islandName = hasIsland(offlinePlayer.getUniqueId()) ? getIslandName(getIsland(offlinePlayer.getUniqueId())) : "§c➟ No island";
                final UUID owner = hasIsland(offlinePlayer.getUniqueId()) ? getIsland(offlinePlayer.getUniqueId()).getOwner() : offlinePlayer.getUniqueId();
                final String boosterType = boosterTypeMap.containsKey(owner) ? boosterTypeMap.get(owner).toString() : "§c➟ No booster";
                // A missing duration shows as 0. stripColor removes any color codes from the
                // formatted time so the value keeps the white set before it.
                final int duration = boosterDurationMap.getOrDefault(owner, 0);

                sender.sendMessage(colorS("&8"));
                sender.sendMessage(colorS("&f&lBOOSTER STATUS"));
                sender.sendMessage(colorS("&8"));
                sender.sendMessage(colorS("  &8▪ &7Island name: §f" + islandName));
                sender.sendMessage(colorS("  &8▪ &7Booster type: §f" + boosterType));
                sender.sendMessage(colorS("  &8▪ &7Duration: §f" + ChatColor.stripColor(ChatUtil.integerToTime(duration))));
                sender.sendMessage(colorS("&8"));
                return true;
            }

            if (args[0].equalsIgnoreCase("remove")) {

                if (!sender.hasPermission("skyblockessentials.booster.remove")) {
                    sender.sendMessage(getMessage("NO-PERMISSION"));
                    return true;
                }

                final OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(args[1]);

                if (!offlinePlayer.hasPlayedBefore()) {
                    sender.sendMessage(getMessage("PLAYER-NOT-FOUND", "{player}", args[1]));
                    return true;
                }

                // Unlike status, remove needs an island, because the booster is removed through
                // it.
                Island island = SkyblockUtil.getIsland(offlinePlayer.getUniqueId());
                if (island == null) {
                    sender.sendMessage(colorS("§c➟ &7" + offlinePlayer.getName() + " &chas no island"));
                    return true;
                }

                // Boosters are stored under the island owner, so naming any member of the island
                // checks and clears the owner's booster.
                boolean hasBooster = boosterTypeMap.containsKey(island.getOwner());

                if (!hasBooster) {
                    sender.sendMessage(getMessage("NO-BOOSTER", "{player}", offlinePlayer.getName()));
                } else {
                    BoosterManager.removeBooster(island);
                    sender.sendMessage(getMessage("BOOSTER-REMOVED", "{player}", offlinePlayer.getName()));
                }

                return true;
            }
            // Any other two-argument word returns false here so that Bukkit shows usage.
            return false;
        }

        if (args.length == 3) {

            if (args[0].equalsIgnoreCase("setduration")) {

                if (!sender.hasPermission("skyblockessentials.booster.setduration")) {
                    sender.sendMessage(getMessage("NO-PERMISSION"));
                    return true;
                }

                // setduration, give and set look the target up with getPlayer, so the target must
                // be online, unlike status and remove.
                final Player player = Bukkit.getPlayer(args[1]);

                if (player == null) {
                    sender.sendMessage(getMessage("PLAYER-NOT-FOUND", "{player}", args[1]));
                    return true;
                }

                final int time;

                try {
                    // Text such as "10m" fails parseInt and is reported to the sender instead of
                    // escaping as an exception.
                    time = Integer.parseInt(args[2]);
                } catch (NumberFormatException e) {
                    sender.sendMessage("§c➟ Please specify a number");
                    return true;
                }

                final Island island = SkyblockUtil.getIsland(player.getUniqueId());
                if (island == null) {
                    sender.sendMessage("§c➟ Player has no island");
                    return true;
                }

                // Only an existing duration entry can be changed; this branch never creates a
                // booster.
                if (!boosterDurationMap.containsKey(island.getOwner())) {
                    sender.sendMessage(colorS("§c➟ No booster for &7" + player.getName() + "&c."));
                    return true;
                }

                // Zero and negative values are raised to 1, and the message reports the stored
                // value. For example, "-5" stores 1 and the message says 1.
                boosterDurationMap.put(island.getOwner(), time <= 0 ? 1 : time);
                sender.sendMessage(getMessage("BOOSTER-TIME-CHANGED", "{player}", player.getName(), "{time}", time <= 0 ? 1 : time));
                return true;
            }

            if (args[0].equalsIgnoreCase("give")) {

                if (!sender.hasPermission("skyblockessentials.booster.give")) {
                    sender.sendMessage(getMessage("NO-PERMISSION"));
                    return true;
                }

                Player player = Bukkit.getPlayer(args[1]);

                if (player == null) {
                    sender.sendMessage(getMessage("PLAYER-NOT-FOUND", "{player}", args[1]));
                    return true;
                }

                final BoosterType boosterType;

                try {
                    // Names match enum constants after upper-casing, so "money" resolves to MONEY.
                    // An unknown name makes valueOf throw IllegalArgumentException, which is
                    // caught and reported as not found.
                    boosterType = BoosterType.valueOf(args[2].toUpperCase());
                } catch (Exception e) {
                    sender.sendMessage(colorS("&c➟ The Booster &7" + args[2] + " &ccould not be found"));
                    return true;
                }

                player.sendMessage(getMessage("BOOSTER-RECEIVE"));
                sender.sendMessage(getMessage("BOOSTER-SEND", "{player}", player.getName()));
                // addItem returns the stacks that did not fit, and dropping them at the player's
                // location keeps a full inventory from losing the item. This form passes 1 as the
                // numeric argument where the four-argument give passes the parsed number.
                player.getInventory().addItem(Booster.getBoosterItem(boosterType, 1)).values().forEach(leftover -> player.getWorld().dropItem(player.getLocation(), leftover));
                return true;
            }
        }

        if (args.length == 4) {

            if (args[0].equalsIgnoreCase("set")) {

                if (!sender.hasPermission("skyblockessentials.booster.set")) {
                    sender.sendMessage(getMessage("NO-PERMISSION"));
                    return true;
                }

                final Player player = Bukkit.getPlayer(args[1]);

                if (player == null) {
                    sender.sendMessage(getMessage("PLAYER-NOT-FOUND", "{player}", args[1]));
                    return true;
                }

                final BoosterType boosterType;

                try {
                    boosterType = BoosterType.valueOf(args[2].toUpperCase());
                } catch (Exception e) {
                    sender.sendMessage(colorS("&c➟ The Booster &7" + args[2] + " &ccould not be found"));
                    return true;
                }

                final int duration;

                try {
                    // The parsed duration is passed on as given; unlike setduration, it is not
                    // raised to a minimum.
                    duration = Integer.parseInt(args[3]);
                } catch (NumberFormatException e) {
                    sender.sendMessage("§c➟ Please specify a number");
                    return true;
                }

                Island island = SkyblockUtil.getIsland(player.getUniqueId());

                if (island == null) {
                    sender.sendMessage("§c➟ Player has no island");
                    return true;
                }

                boolean hasBooster = boosterTypeMap.containsKey(island.getOwner());

                // An island holds one booster at a time, so an active booster has to be removed
                // before a new one can be set.
                if (hasBooster) {
                    sender.sendMessage("§c➟ Island has a booster active!");
                    return true;
                }

                // The confirmation goes out before the booster is added, and addBoosterToIsland
                // receives the player rather than the island found above.
                sender.sendMessage(getMessage("CUSTOM-BOOSTER", "{player}", player.getName(), "{type}", boosterType.toString(), "{duration}", duration));
                BoosterManager.addBoosterToIsland(player, boosterType, duration);

                return true;
            }

            // This four-argument give repeats the checks of the three-argument form and also
            // parses a number, which it passes to getBoosterItem instead of the fixed 1.
            if (args[0].equalsIgnoreCase("give")) {

                if (!sender.hasPermission("skyblockessentials.booster.give")) {
                    sender.sendMessage(getMessage("NO-PERMISSION"));
                    return true;
                }

                final Player player = Bukkit.getPlayer(args[1]);

                if (player == null) {
                    sender.sendMessage(getMessage("PLAYER-NOT-FOUND", "{player}", args[1]));
                    return true;
                }

                final BoosterType boosterType;

                try {
                    boosterType = BoosterType.valueOf(args[2].toUpperCase());
                } catch (Exception e) {
                    sender.sendMessage(colorS("&c➟ The Booster &7" + args[2] + " &ccould not be found"));
                    return true;
                }

                final int duration;

                try {
                    duration = Integer.parseInt(args[3]);
                } catch (NumberFormatException e) {
                    sender.sendMessage("§c➟ Please specify a number");
                    return true;
                }

                player.sendMessage(getMessage("BOOSTER-RECEIVE"));
                sender.sendMessage(getMessage("BOOSTER-SEND", "{player}", player.getName()));
                player.getInventory().addItem(Booster.getBoosterItem(boosterType, duration)).values().forEach(leftover -> player.getWorld().dropItem(player.getLocation(), leftover));
                return true;
            }
        }

        // Argument counts outside 0 to 4, and first words no branch matches, end here.
        return false;
    }

    /**
     * Builds a three-row, 27-slot chest view with no holder, fills it with filler panes, and
     * places one item in the middle describing the island's booster; a player without an island
     * only gets a message.
     */
    private void openInventory(Player player) {
        final Island island = SkyblockUtil.getIsland(player.getUniqueId());

        if (island == null) {
            player.sendMessage(getMessage("YOU-NEED-AN-ISLAND"));
            return;
        }

        final String inventoryName = colorS(Plugin.getINSTANCE().getConfig().getString(colorS("BOOSTER-INVENTORY.title")));
        final Inventory inventory = Bukkit.createInventory(null, 27, inventoryName);

        for (int i = 0; i < inventory.getSize(); i++) {
            // All 27 slots get a filler pane with an empty name, so slot 13 is the only item
            // carrying information.
            inventory.setItem(i, createItem("", null, Material.STAINED_GLASS_PANE, 1, 7, false));
        }

        // The shard material name from the config is upper-cased and must match a Material
        // constant, otherwise valueOf throws before the view opens.
        final Material shardM = Material.valueOf(Plugin.getINSTANCE().getConfig().getString("SHARD-ITEM.material").toUpperCase());

        BoosterType boosterType = boosterTypeMap.get(island.getOwner());
        // The icon follows the booster type: MONEY, DOUBLE_DROP, EXP and SHARD_BOOSTER each get a
        // material, and any other value, including null when the owner has no booster, falls
        // through to a barrier.
        Material material = boosterType == BoosterType.MONEY ? Material.EMERALD : boosterType == BoosterType.DOUBLE_DROP ? Material.FIREBALL : boosterType == BoosterType.EXP ? Material.EXP_BOTTLE : boosterType == BoosterType.SHARD_BOOSTER ? shardM : Material.BARRIER;
        String itemName = colorS(Plugin.getINSTANCE().getConfig().getString("BOOSTER-INVENTORY.item-name"));

        // Slot 13 is the center of the three-by-nine grid, at row 2, column 5.
        inventory.setItem(13, createItem(itemName, getBoosterInformation(island), material, 1, 0, true));
        // Closes whatever view the player has open before showing the new one.
        player.getOpenInventory().close();
        player.openInventory(inventory);
    }

    /**
     * Builds the lore from the configured template lines, the owner's booster type (null when
     * there is none) and its duration, which defaults to 0 as in the status branch.
     */
    private List<String> getBoosterInformation(Island island) {
        BoosterType boosterType = boosterTypeMap.get(island.getOwner());
        int duration = boosterDurationMap.getOrDefault(island.getOwner(), 0);

        return ChatUtil.boosterList(Plugin.getINSTANCE().getConfig().getStringList("BOOSTER-INVENTORY.item-lore"), boosterType, duration, true);
    }
}
