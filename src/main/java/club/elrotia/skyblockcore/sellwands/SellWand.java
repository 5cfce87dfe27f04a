/*
 * Builds the sell wand item from the SELLWAND-ITEM section of the main config. It reads the name,
 * material, damage value, enchant flag and lore, then passes them to ItemUtil.createItem with an
 * amount of one, producing a new stack on every call.
 */
package club.elrotia.skyblockcore.sellwands;

import club.elrotia.skyblockcore.Plugin;
import club.elrotia.skyblockcore.util.ChatUtil;
import club.elrotia.skyblockcore.util.ItemUtil;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class SellWand {

    public static ItemStack getItem() {
        String itemName = ChatUtil.colorS(Plugin.getINSTANCE().getConfig().getString("SELLWAND-ITEM.name"));
        // The material name is upper-cased before Material.valueOf, so lowercase config values
        // match, but an unknown name throws IllegalArgumentException.
        Material material =
                Material.valueOf(Plugin.getINSTANCE().getConfig().getString("SELLWAND-ITEM.material").toUpperCase());
        int damage = Plugin.getINSTANCE().getConfig().getInt("SELLWAND-ITEM.damage");
        boolean enchant = Plugin.getINSTANCE().getConfig().getBoolean("SELLWAND-ITEM.enchant");
        List<String> lore = ChatUtil.colorList(Plugin.getINSTANCE().getConfig().getStringList("SELLWAND-ITEM.lore"));

        return ItemUtil.createItem(itemName, lore, material, 1, damage, enchant);
    }
}
