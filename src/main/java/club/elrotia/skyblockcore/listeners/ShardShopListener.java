/*
 * Handles clicks in the shard shop menu, identified by its configured title. Every click there is
 * cancelled, and the raw slot picks one of three purchase paths. Slot 10 sells the limited item,
 * slots 16 and 25 sell the first two premium-shop entries, and six other slots buy from shop-1 or
 * shop-2 by the clicked item's name. Each purchase checks the player's shard balance, deducts the
 * price and runs the configured command from the console with {player} replaced by the player's
 * name. It then logs the command and messages the player. The balance display in slot 27 is
 * refreshed after premium and name-based purchases, but not after the limited item.
 */
package club.elrotia.skyblockcore.listeners;

import club.elrotia.skyblockcore.Plugin;
import club.elrotia.skyblockcore.player.PlayerData;
import club.elrotia.skyblockcore.player.PlayerDataManager;
import club.elrotia.skyblockcore.util.ChatUtil;
import club.elrotia.skyblockcore.util.ItemUtil;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.meta.ItemMeta;

public class ShardShopListener implements Listener {


    //CHECK FOR MOUSE CLICK IN INVENTORY
    @EventHandler
    public void onClickShardShop(InventoryClickEvent event){
        // Clicks on empty slots are ignored before the title is read, so they are not cancelled.
        if(event.getInventory() == null || event.getCurrentItem() == null || event.getCurrentItem().getType().equals(Material.AIR)){
            return;
        }

        String inventoryName = ChatUtil.colorS(Plugin.getINSTANCE().getConfig().getString("SHARD-SHOP-INVENTORY-TITLE"));
        // Title match is exact and case-sensitive.
        if(!event.getInventory().getTitle().equals(inventoryName)){
            return;
        }
        event.setCancelled(true);

        int slot = event.getRawSlot();
        Player player = (Player) event.getWhoClicked();
        PlayerData playerData = PlayerDataManager.getPlayerData(player.getUniqueId());
        ItemMeta item = event.getCurrentItem().getItemMeta();

        if(slot == 10){
            int playerBalance = playerData.getShards();
            int itemPrice = Plugin.getINSTANCE().getShardShopFile().getInt("limited-item.1.price");

            // A balance equal to the price is enough: 30 shards with a price of 30 leaves 0.
            if(playerBalance >= itemPrice){
                playerData.setShards(playerBalance - itemPrice);
                String command = Plugin.getINSTANCE().getShardShopFile().getString("limited-item.1.command").replace("{player}", player.getName());
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
                Plugin.getINSTANCE().getLogger().info("[SHARDSHOP] " + command);
                // The {item} placeholder is filled with the clicked item's display name, with its
                // colour codes kept.
                player.sendMessage(ChatUtil.colorS(Plugin.getINSTANCE().getMessageFile().getString("SHARDSHOP-PURCHASE").replace("{item}", item.getDisplayName())));
            } else {
                player.sendMessage(ChatUtil.colorS(Plugin.getINSTANCE().getMessageFile().getString("SHARDSHOP-LOW-BALANCE").replace("{item}", item.getDisplayName())));
            }
            return;
        }

        if((slot == 25) || (slot == 16)){
            int playerBalance = playerData.getShards();
            // Keys under premium-shop are taken in the order getKeys returns them; slot 16 uses
            // index 0 and slot 25 index 1, so that section needs at least two entries.
            String id = new ArrayList<>(Plugin.getINSTANCE().getShardShopFile().getConfigurationSection("premium-shop").getKeys(false)).get(slot == 16 ? 0 : 1);

            int itemPrice = Plugin.getINSTANCE().getShardShopFile().getInt("premium-shop." + id + ".price");
            String command = Plugin.getINSTANCE().getShardShopFile().getString("premium-shop." + id + ".command");
            command = command.replace("{player}", player.getName());

            if(playerBalance >= itemPrice){
                playerData.setShards(playerBalance - itemPrice);
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
                Plugin.getINSTANCE().getLogger().info("[SHARDSHOP] " + command);
                player.sendMessage(ChatUtil.colorS(Plugin.getINSTANCE().getMessageFile().getString("SHARDSHOP-PURCHASE").replace("{item}", item.getDisplayName())));
                // Rewrites slot 27 of the open menu so the shown balance follows the deduction.
                event.getInventory().setItem(27, ItemUtil.getDefaultItem("SHARD-BALANCE-ITEM", playerData.getShards()));
            } else {
                player.sendMessage(ChatUtil.colorS(Plugin.getINSTANCE().getMessageFile().getString("SHARDSHOP-LOW-BALANCE").replace("{item}", item.getDisplayName())));
            }
            return;
        }

        // These six slots identify the item only by its display name, which purchaseItem matches
        // against the configured entries.
        if((slot == 12) || (slot == 13) || (slot == 14) || (slot == 21) || (slot == 22)|| (slot == 23)){
            purchaseItem(item.getDisplayName(), player);
            // Refreshed even when purchaseItem found no item or the balance was too low, in which
            // case it shows the unchanged balance.
            event.getInventory().setItem(27, ItemUtil.getDefaultItem("SHARD-BALANCE-ITEM", playerData.getShards()));
        }

    }

    /**
     * Looks up the shop section chosen by firstShop: shop-2 when it is true, otherwise shop-1. It
     * then compares the clicked name with each entry's configured name, both colour-translated and
     * stripped, ignoring case. The first entry that matches supplies its command and price. If no
     * entry matches, nothing is charged and no message is sent.
     */
    private void purchaseItem(String itemName, Player player){
        boolean foundItem = false;
        String command = "";
        String key = (Plugin.getINSTANCE().firstShop) ? "shop-2" : "shop-1";

        String itemId = "";
        for(String id : Plugin.getINSTANCE().getShardShopFile().getConfigurationSection(key).getKeys(false)){

            itemName = ChatColor.stripColor(ChatUtil.colorS(itemName));
            String shopItemName = ChatColor.stripColor(ChatUtil.colorS(Plugin.getINSTANCE().getShardShopFile().getString(key + "." + id + ".name")));

            if(itemName.equalsIgnoreCase(shopItemName)){
                foundItem = true;
                itemId = id;
                command = Plugin.getINSTANCE().getShardShopFile().getString(key + "." + id + ".command").replace("{player}", player.getName());
                break;
            }
        }

        if(foundItem){
            PlayerData playerData = PlayerDataManager.getPlayerData(player.getUniqueId());

            int playerBalance = playerData.getShards();
            int itemPrice = Plugin.getINSTANCE().getShardShopFile().getInt(key + "." + itemId + ".price");
            if(playerBalance >= itemPrice){
                playerData.setShards(playerBalance - itemPrice);
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
                Plugin.getINSTANCE().getLogger().info("[SHARDSHOP] " + command);
                // The {item} placeholder here gets the stripped name, so this message carries no
                // colour codes from the item.
                player.sendMessage(ChatUtil.colorS(Plugin.getINSTANCE().getMessageFile().getString("SHARDSHOP-PURCHASE").replace("{item}", itemName)));
            } else {
                player.sendMessage(ChatUtil.colorS(Plugin.getINSTANCE().getMessageFile().getString("SHARDSHOP-LOW-BALANCE").replace("{item}", itemName)));
            }
        }
    }
}
