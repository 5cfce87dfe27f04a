/*
 * Keeps per-owner upgrade tiers in the island panel file in step with island events and sells
 * upgrades from a menu. A new island gets starting tiers only if its player has no entry yet,
 * while deleting or resetting an island sets an existing owner's tiers back to 1. A click in the
 * menu checks that the clicker owns an island, that the tier cap is not reached and that the price
 * can be withdrawn. It then raises the tier and swaps the owner's permission node through console
 * commands, so the range or team size follows the new tier.
 */
package club.elrotia.skyblockcore.listeners;

import club.elrotia.skyblockcore.Plugin;
import club.elrotia.skyblockcore.island.IslandUpgrade;
import club.elrotia.skyblockcore.island.UpgradeType;
import club.elrotia.skyblockcore.util.ChatUtil;
import club.elrotia.skyblockcore.util.SkyblockUtil;

import com.wasteofplastic.askyblock.Island;
import com.wasteofplastic.askyblock.events.IslandDeleteEvent;
import com.wasteofplastic.askyblock.events.IslandNewEvent;
import com.wasteofplastic.askyblock.events.IslandResetEvent;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class IslandListener implements Listener {


    /**
     * Creates data only when the player has no entry, so existing tiers are not overwritten.
     */
    @EventHandler
    public void onIslandCreate(IslandNewEvent event) {
        FileConfiguration config = Plugin.getINSTANCE().getIslandPanelFile();
        UUID uuid = event.getPlayer().getUniqueId();

        if (!config.contains(uuid.toString())) {
            createData(uuid);
            Plugin.getINSTANCE().saveIslandPanelFile();
        }
    }

    @EventHandler
    public void onIslandDelete(IslandDeleteEvent event) {
        FileConfiguration config = Plugin.getINSTANCE().getIslandPanelFile();
        // The island is found through the event's player UUID, and the data is rewritten only if
        // its owner already has an entry.
        Island island = SkyblockUtil.getIsland(event.getPlayerUUID());

        if (config.contains(island.getOwner().toString())) {
            createData(island.getOwner());
            Plugin.getINSTANCE().saveIslandPanelFile();
        }
    }

    @EventHandler
    public void onIslandReset(IslandResetEvent event) {
        FileConfiguration config = Plugin.getINSTANCE().getIslandPanelFile();
        Island island = SkyblockUtil.getIsland(event.getPlayer().getUniqueId());

        if (config.contains(island.getOwner().toString())) {
            createData(island.getOwner());
            Plugin.getINSTANCE().saveIslandPanelFile();
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        FileConfiguration config = Plugin.getINSTANCE().getConfig();

        String inventoryTitle = ChatUtil.colorS(config.getString("ISLAND-UPGRADE.title"));
        // The menu is recognised by its coloured title, ignoring case, and every click in it is
        // cancelled so items cannot be moved.
        if (event.getInventory().getTitle().equalsIgnoreCase(inventoryTitle)) {
            event.setCancelled(true);

            Player player = (Player) event.getWhoClicked();
            Island island = SkyblockUtil.getIsland(player.getUniqueId());

            if (island == null) {
                player.sendMessage(ChatUtil.getMessage("YOU-NEED-AN-ISLAND"));
                return;
            }

            if (!island.getOwner().equals(player.getUniqueId())) {
                player.sendMessage(ChatUtil.getMessage("NOT-ISLAND-OWNER"));
                return;
            }

            int slot = event.getRawSlot();

            // Slot 10 maps to ISLAND and any other slot to TEAM, but only slots 10 and 16 below
            // lead to a purchase.
            UpgradeType upgradeType = slot == 10 ? UpgradeType.ISLAND : UpgradeType.TEAM;
            IslandUpgrade islandUpgrade = new IslandUpgrade(island, upgradeType);

            if (slot == 10 || slot == 16) {
                // The cap is checked before any money is taken.
                boolean isMaxTier = islandUpgrade.getTier() >= islandUpgrade.getMaxTier();

                if (isMaxTier) {
                    player.sendMessage(ChatUtil.getMessage("MAX-TIER-REACHED"));
                    return;
                }

                if (!Plugin.getINSTANCE().withdrawMoney(player, islandUpgrade.getPrice())) {
                    player.sendMessage(ChatUtil.getMessage("NOT-ENOUGH-MONEY"));
                    return;
                }

                if (islandUpgrade.getTier() >= islandUpgrade.getMaxTier()) { // Check AGAIN.
                    return;
                }

                // All checks are fine.
                islandUpgrade.setTier(islandUpgrade.getTier() + 1);
                // The tier is raised first, so getSize gives the new value and getLastSize the old
                // one; with increase-by 10, going from tier 2 to 3 grants range 30 and removes
                // range 20.
                sendCommand(player, upgradeType, islandUpgrade.getSize(), islandUpgrade.getLastSize());

                // Selects the message key ISLAND-SIZE-MSG or TEAM-SIZE-MSG.
                String path = upgradeType == UpgradeType.ISLAND ? "ISLAND" : "TEAM";
                player.sendMessage(ChatUtil.getMessage(path + "-SIZE-MSG").replace("{size}", ChatUtil.s(islandUpgrade.getSize())));
            }

        }
    }

    /**
     * Grants the node for the new amount, then revokes the one for the previous amount. The
     * commands run as the console, so the player needs no permission of their own.
     */
    private void sendCommand(Player leader, UpgradeType upgradeType, int amount, int lastAmount) {
        if (upgradeType == UpgradeType.ISLAND) {
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "pex user " + leader.getName() + " add askyblock.island.range." + amount);
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "pex user " + leader.getName() + " remove askyblock.island.range." + lastAmount);
        } else {
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "pex user " + leader.getName() + " add askyblock.team.maxsize." + amount);
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "pex user " + leader.getName() + " remove askyblock.team.maxsize." + lastAmount);
        }
    }

    /**
     * Builds the owner's section with both tiers at 1; saving the file is left to the caller.
     */
    private void createData(UUID uuid) {
        FileConfiguration config = Plugin.getINSTANCE().getIslandPanelFile();
        config.createSection(uuid.toString());
        config.set(uuid.toString() + ".island-size-tier", 1);
        config.set(uuid.toString() + ".team-size-tier", 1);
    }
}
