/*
 * Builds the harvester hoe item fresh from the HARVESTERHOE-ITEM config section on each call, so
 * listeners can compare held items against it with isSimilar.
 */
package club.elrotia.skyblockcore.harvesterhoes;

import club.elrotia.skyblockcore.Plugin;
import club.elrotia.skyblockcore.util.ChatUtil;
import club.elrotia.skyblockcore.util.ItemUtil;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class HarvesterHoe {

    public static ItemStack getItem() {
        String itemName = ChatUtil.colorS(Plugin.getINSTANCE().getConfig().getString("HARVESTERHOE-ITEM.name"));
        // The configured material is upper-cased before Material.valueOf, which throws
        // IllegalArgumentException for a name with no matching constant.
        Material material = Material.valueOf(Plugin.getINSTANCE().getConfig().getString("HARVESTERHOE-ITEM.material").toUpperCase());
        int damage = Plugin.getINSTANCE().getConfig().getInt("HARVESTERHOE-ITEM.damage");
        boolean enchant = Plugin.getINSTANCE().getConfig().getBoolean("HARVESTERHOE-ITEM.enchant");
        List<String> lore = ChatUtil.colorList(Plugin.getINSTANCE().getConfig().getStringList("HARVESTERHOE-ITEM.lore"));

        return ItemUtil.createItem(itemName, lore, material, 1, damage, enchant);
    }
}
