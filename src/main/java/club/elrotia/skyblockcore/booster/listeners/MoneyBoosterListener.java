/*
 * Handles a right-click on a chest with the sell wand. The chest must stand on an island with the
 * same owner as the clicking player's island. Every stack whose material has a price in
 * Plugin.validMaterials is then removed and paid for through a console eco give command, and a
 * money booster on the player's island doubles each price. Per-material totals are kept as strings
 * and turned into a numbered hover breakdown sent with the sale message.
 */
package club.elrotia.skyblockcore.booster.listeners;

import club.elrotia.skyblockcore.Plugin;
import club.elrotia.skyblockcore.booster.BoosterManager;
import club.elrotia.skyblockcore.booster.BoosterType;
import club.elrotia.skyblockcore.sellwands.SellWand;
import club.elrotia.skyblockcore.util.ChatUtil;
import club.elrotia.skyblockcore.util.SkyblockUtil;

import com.wasteofplastic.askyblock.Island;

import java.util.HashMap;
import java.util.StringJoiner;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.DoubleChestInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class MoneyBoosterListener implements Listener {

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        if (event.getItem() == null) return;
        if (!event.getItem().isSimilar(SellWand.getItem())) return;
        if (!event.getClickedBlock().getType().equals(Material.CHEST)) return;
        Player player = event.getPlayer();
        // The interaction is cancelled before the island checks, so the chest does not open even
        // when the sale is refused or no island is found.
        event.setCancelled(true);
        Island island = SkyblockUtil.getIslandAt(event.getClickedBlock().getLocation());
        Island playerIsland = SkyblockUtil.getIsland(player.getUniqueId());
        if (island == null) return;
        if (playerIsland == null) return;
        if (!island.getOwner().equals(playerIsland.getOwner())) {
            player.sendMessage(ChatUtil.getMessage("SELLWAND-ON-ISLAND"));
            return;
        }
        boolean hasBooster = BoosterManager.doesIslandHaveBooster(playerIsland, BoosterType.MONEY);
        int multiplier = hasBooster ? 2 : 1;
        double totalEarnings = 0;
        HashMap<Material, Double> sellList = Plugin.validMaterials;
        HashMap<Material, String> sellListInfo = new HashMap<>();
        BlockState state = event.getClickedBlock().getState();
        Chest chest;
        // Number of slots to scan: 27 for a single chest, 54 when the inventory is a double
        // chest's combined inventory.
        int size = 27;
        if (state instanceof Chest) {
            chest = (Chest)state;
            Inventory inventory = chest.getInventory();
            if (inventory instanceof DoubleChestInventory) {
                size = 54;
            }
        } else {
            chest = null;
        }
        if (chest != null) {
            for (int i = 0; i < size; i++) {
                ItemStack itemStack = chest.getInventory().getItem(i);
                if (itemStack == null) continue;
                if (!sellList.containsKey(itemStack.getType())) continue;
                // Each slot adds its amount times the unit price times the multiplier, e.g. 64
                // wheat at 2.0 with a booster sells for 256.0.
                double soldFor = itemStack.getAmount() * sellList.get(itemStack.getType()) * multiplier;
                totalEarnings = totalEarnings + soldFor;
                // Running totals per material are stored as earnings:count strings; a second stack
                // of 10 such wheat turns 256.0:64.0 into 296.0:74.0.
                double[] sold = getInformation(sellListInfo.getOrDefault(itemStack.getType(), "0:0"));
                sellListInfo.put(itemStack.getType(), (sold[0] + soldFor) + ":" + (sold[1] + itemStack.getAmount()));
                chest.getInventory().clear(i);
            }
            if (totalEarnings == 0) {
                player.sendMessage(ChatUtil.getMessage("SELLWAND-NO-ITEMS"));
            } else {
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "eco give " + player.getName() + " " + totalEarnings);
                String sendMessage = ChatUtil.getMessage("SELLWAND-SELL", "{amount}", totalEarnings);
                ChatUtil.sendNormalJsonMessage(player, sendMessage, soldItemsToString(hasBooster, sellListInfo));
            }
        }
    }

    private String soldItemsToString(boolean hasBooster, HashMap<Material, String> sellInfo) {
        StringJoiner stringJoiner = new StringJoiner("\n");
        int order = 1;
        // Without a money booster the breakdown starts with a tip line; each material then gets
        // one line, numbered from 1, with its sold count and its earnings.
        if (!hasBooster) stringJoiner.add(ChatUtil.getMessage("SELLWAND-BOOSTER-TIP"));
        for (Material material : sellInfo.keySet()) {
            stringJoiner.add(ChatUtil.getMessage("SELLWAND-SELL-DETAILS",
                    "{ordinal-number}", order,
                    "{amount}", getInformation(sellInfo.get(material))[1],
                    "{item}", material.name().toLowerCase().replace("_", " ") + "(s)",
                    "{price}", getInformation(sellInfo.get(material))[0]
            ));
            order++;
        }
        return stringJoiner.toString();
    }

    private double[] getInformation(String information) {
        // Splits an earnings:count string into {earnings, count}; the default 0:0 yields two
        // zeros.
        return new double[]{ Double.valueOf(information.split(":")[0]), Double.valueOf(information.split(":")[1]) };
    }
}
