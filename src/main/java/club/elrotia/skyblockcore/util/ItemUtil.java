/*
 * Builds Bukkit item stacks from plain values or from sections of the shard shop file, and shrinks
 * or clears a player's held stack. The three shop builders read the name, lore, material and
 * damage, substitute values into the text, and all pass through createItem. That method applies
 * the display name, lore and an optional enchantment glow, and it builds each shop item as a
 * single item with no enchantment.
 */
package club.elrotia.skyblockcore.util;

import club.elrotia.skyblockcore.Plugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemUtil {


    /**
     * Create item stack
     *
     * @param itemName  name
     * @param lore      lore
     * @param material  material
     * @param amount    amount
     * @param damage    damage
     * @param enchant   enchant
     * @return created item stack
     */
    public static ItemStack createItem(String itemName, List<String> lore, Material material, int amount, int damage,
                                       boolean enchant) {
        // Damage is cast to a byte data value, keeping only its low eight bits, so 300 becomes 44.
        ItemStack itemStack = new ItemStack(material, amount, (byte) damage);
        ItemMeta itemMeta = itemStack.getItemMeta();

        // The name and lore are coloured here even when the caller coloured them already; a null
        // leaves that field unset.
        if (itemName != null) {
            itemMeta.setDisplayName(ChatUtil.colorS(itemName));
        }

        if (lore != null) {
            itemMeta.setLore(ChatUtil.colorList(lore));
        }

        if (enchant) {
            itemMeta.addEnchant(Enchantment.DURABILITY, 1, true);

            // On servers whose version string contains 1.7, the flag is skipped, so the
            // enchantment stays listed in the tooltip.
            if (!Plugin.getINSTANCE().getServer().getVersion().contains("1.7")) {
                itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            }
        }

        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }

    /**
     * Keys are built as configString.id.field; for example, configString "ITEMS" with id "3" reads
     * ITEMS.3.price. The price goes along with the lore to the two-argument ChatUtil.colorList.
     */
    public static ItemStack shardShopItem(String configString, String id) {
        int price = Plugin.getINSTANCE().getShardShopFile().getInt(configString + "." + id + ".price");

        String name =
                ChatUtil.colorS(Plugin.getINSTANCE().getShardShopFile().getString(configString + "." + id + ".name"));

        List<String> list =
                ChatUtil.colorList(
                        Plugin.getINSTANCE().getShardShopFile().getStringList(configString + "." + id + ".lore"), price);

        Material material = Material.valueOf(
                Plugin.getINSTANCE().getShardShopFile().getString(configString + "." + id + ".material").toUpperCase());

        int damage = Plugin.getINSTANCE().getShardShopFile().getInt(configString + "." + id + ".damage");

        return ItemUtil.createItem(name, list, material, 1, damage, false);
    }

    public static ItemStack getDefaultItem(String path, int amount) {

        // The {shard} token in the name is replaced with amount, so 50 turns "{shard} Shards" into
        // "50 Shards"; the stack itself still holds one item.
        String name =
                ChatUtil.colorS(Plugin.getINSTANCE().getShardShopFile().getString(path + ".name").replace("{shard}",
                        String.valueOf(amount)));

        List<String> lore = ChatUtil.colorList(Plugin.getINSTANCE().getShardShopFile().getStringList(path + ".lore"));
        Material material = Material.valueOf(Plugin.getINSTANCE().getShardShopFile().getString(path + ".material").toUpperCase());

        int damage = Plugin.getINSTANCE().getShardShopFile().getInt(path + ".damage");

        return ItemUtil.createItem(name, lore, material, 1, damage, false);
    }


    public static ItemStack getShopItem() {
        String name = ChatUtil.colorS(Plugin.getINSTANCE().getShardShopFile().getString("SHOP-ITEM.name"));
        List<String> lore = new ArrayList<>();

        // Each lore line has {duration} replaced with the plugin delay from integerToTime, the
        // same value the shop_timer placeholder shows.
        ChatUtil.colorList(Plugin.getINSTANCE().getShardShopFile().getStringList("SHOP-ITEM.lore")).forEach(string -> lore.add(ChatUtil.colorS(string.replace(
                "{duration}" ,
                ChatUtil.integerToTime(Plugin.getINSTANCE().getDelay())))));

        Material material = Material.valueOf(Plugin.getINSTANCE().getShardShopFile().getString("SHOP-ITEM.material").toUpperCase());
        int damage = Plugin.getINSTANCE().getShardShopFile().getInt("SHOP-ITEM.damage");

        return ItemUtil.createItem(name, lore, material, 1, damage, false);
    }

    /**
     * Remove items from player inventory
     *
     * @param player player to have the item removed
     * @param item item that should be removed
     * @param amount amount that should be removed
     */
    public static void removeItem(Player player, ItemStack item, int amount) {
        // A larger stack is only reduced: 10 held with amount 3 leaves 7.
        if (item.getAmount() > amount) {
            item.setAmount(item.getAmount() - amount);
        } else {
            // Otherwise the held slot is cleared whichever slot the item came from, so the item
            // must be the one in hand.
            player.getInventory().clear(player.getInventory().getHeldItemSlot());
        }

        player.updateInventory();
    }


}
