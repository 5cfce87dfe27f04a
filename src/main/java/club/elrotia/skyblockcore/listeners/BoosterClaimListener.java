/*
 * Lets players claim a booster by right-clicking its item, and blocks clicks in the booster
 * inventory. The held item is checked against the item of each BoosterType. A match is claimed
 * only when the player has an island and no booster is active under the island owner. A claim
 * takes one item and starts the booster for its default duration.
 */
package club.elrotia.skyblockcore.listeners;

import club.elrotia.skyblockcore.Plugin;
import club.elrotia.skyblockcore.booster.Booster;
import club.elrotia.skyblockcore.booster.BoosterManager;
import club.elrotia.skyblockcore.booster.BoosterType;
import club.elrotia.skyblockcore.util.ChatUtil;
import club.elrotia.skyblockcore.util.ItemUtil;
import club.elrotia.skyblockcore.util.SkyblockUtil;

import com.wasteofplastic.askyblock.Island;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class BoosterClaimListener implements Listener {

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        if (event.getItem() == null) return;
        if (!event.getAction().equals(Action.RIGHT_CLICK_AIR) && !event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) return;

        boolean found = false;
        BoosterType type = null;

        // Compares against a one-item stack per type; isSimilar ignores amount, so stacks of any
        // size match.
        for (BoosterType boosterType : BoosterType.values()) {
            if (event.getItem().isSimilar(Booster.getBoosterItem(boosterType, 1))) {
                type = boosterType;
                found = true;
                break;
            }
        }

        if (found) {
            Player player = event.getPlayer();
            if (!SkyblockUtil.hasIsland(player.getUniqueId())) { // Player does not have an island.
                player.sendMessage(ChatUtil.getMessage("YOU-NEED-AN-ISLAND"));
                return;
            }

            Island island = SkyblockUtil.getIsland(player.getUniqueId());
            // The check uses the island owner's key, so a claim from any member is refused while
            // the island has a booster.
            if (BoosterManager.boosterTypeMap.containsKey(island.getOwner())) { // Booster is active on the island.
                player.sendMessage(ChatUtil.getMessage("BOOSTER-ACTIVE"));
                return;
            }

            ItemUtil.removeItem(player, event.getItem(), 1);
            BoosterManager.addBoosterToIsland(player, type, BoosterManager.getDefaultBoosterDuration(type));
            // The interaction is cancelled only after a successful claim; refused clicks and
            // non-booster clicks go ahead normally.
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        String inventoryName = ChatUtil.colorS(Plugin.getINSTANCE().getConfig().getString(ChatUtil.colorS("BOOSTER-INVENTORY.title")));

        // The title comparison ignores case, and every click in a matching inventory is cancelled.
        if (event.getInventory().getTitle().equalsIgnoreCase(inventoryName)) {
            event.setCancelled(true);
        }
    }
}
