/*
 * Opens a 27-slot island upgrade menu for a player who has an island, unless upgrades are switched
 * off in config. One IslandUpgrade object backs both upgrade slots: it is read as the ISLAND type
 * for slot 10 and the team item, then switched to TEAM for slot 16. The order of these reads
 * therefore matters.
 */
package club.elrotia.skyblockcore.commands;

import club.elrotia.skyblockcore.Plugin;
import club.elrotia.skyblockcore.island.IslandUpgrade;
import club.elrotia.skyblockcore.island.UpgradeType;
import club.elrotia.skyblockcore.util.ChatUtil;
import club.elrotia.skyblockcore.util.ItemUtil;
import club.elrotia.skyblockcore.util.SkyblockUtil;

import com.wasteofplastic.askyblock.Island;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class PanelCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // When upgrades are disabled the command ends quietly, with no message to the sender.
        boolean disable = Plugin.getINSTANCE().getConfig().getBoolean("DISABLE-ISLAND-UPGRADES");
        if (disable) {
            return true;
        }
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatUtil.getMessage("CMD-FOR-PLAYER"));
            return true;
        }
        Player player = (Player) sender;
        Island island = SkyblockUtil.getIsland(player.getUniqueId());
        if (island == null) {
            sender.sendMessage(ChatUtil.getMessage("YOU-NEED-AN-ISLAND"));
            return true;
        }
        openInventory(player, island);
        return true;
    }

    private void openInventory(Player player, Island island) {
        FileConfiguration config = Plugin.getINSTANCE().getConfig();
        String inventoryTitle = ChatUtil.colorS(config.getString("ISLAND-UPGRADE.title"));

        // Create inventory
        Inventory inventory = Bukkit.createInventory(null, 27, inventoryTitle);

        // Filler
        for (int i = 0; i < inventory.getSize(); i++) {
            // Every slot gets a filler pane (data value 7) first, so the items set afterwards
            // overwrite only their own slots.
            inventory.setItem(i, ItemUtil.createItem("", null, Material.STAINED_GLASS_PANE, 1, 7, false));
        }

        // Info
        IslandUpgrade islandUpgrade = new IslandUpgrade(island, UpgradeType.ISLAND);
        inventory.setItem(4, ItemUtil.createItem(config.getString("ISLAND-UPGRADE-ITEM.name"),
                config.getStringList("ISLAND-UPGRADE-ITEM.lore"),
                Material.BOOK,
                1, 0, true));

        // Island Upgrade Item
        ItemStack item = islandUpgrade.getTier() >= islandUpgrade.getMaxTier() ? new ItemStack(Material.BARRIER, 1) : islandUpgrade.getUpgradeItem();
        inventory.setItem(10, item);

        // Team Item
        inventory.setItem(13, islandUpgrade.getTeamItem());

        // Team Upgrade Item
        islandUpgrade.setUpgradeType(UpgradeType.TEAM);
        item = islandUpgrade.getTier() >= islandUpgrade.getMaxTier() ? new ItemStack(Material.BARRIER, 1) : islandUpgrade.getUpgradeItem();
        inventory.setItem(16, item);

        // Open inventory
        player.getOpenInventory().close();
        player.openInventory(inventory);

    }
}
