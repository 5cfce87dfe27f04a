/*
 * Builds the shard item and the shard-generator item from the plugin config on every call,
 * coloring the name and lore with '&' codes and resolving the material name case-insensitively.
 * The generator item also puts its tier into the name, and reads whether to enchant from config.
 */
package club.elrotia.skyblockcore.shards;

import club.elrotia.skyblockcore.Plugin;
import club.elrotia.skyblockcore.util.ChatUtil;
import club.elrotia.skyblockcore.util.ItemUtil;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Shard {

    public static ItemStack getItem(int amount) {
        String name = ChatUtil.colorS(Plugin.getINSTANCE().getConfig().getString("SHARD-ITEM.name"));
        List<String> lore = ChatUtil.colorList(Plugin.getINSTANCE().getConfig().getStringList("SHARD-ITEM.lore"));
        // An unknown material name makes Material.valueOf throw IllegalArgumentException, and a
        // missing key makes toUpperCase throw NullPointerException.
        Material material =
                Material.valueOf(Plugin.getINSTANCE().getConfig().getString("SHARD-ITEM.material").toUpperCase());

        int damage = Plugin.getINSTANCE().getConfig().getInt("SHARD-ITEM.damage");

        // The final false means shard items are never enchanted.
        return ItemUtil.createItem(name, lore, material, amount, damage, false);
    }

    public static ItemStack getShardGenerator(int amount, int tier) {
        // "{tier}" is replaced before coloring, so a name of "&aGenerator {tier}" with tier 3
        // becomes "Generator 3" in green.
        String itemName = ChatUtil.colorS(
                Plugin.getINSTANCE().getConfig().getString(
                                "SHARD-GENERATOR.item.name")
                        .replace(
                                "{tier}",
                                String.valueOf(tier)));
        List<String> lore = ChatUtil.colorList(
                Plugin.getINSTANCE().getConfig()
                        .getStringList("SHARD-GENERATOR.item.lore"));

        Material material =
                Material.valueOf(
                        Plugin.getINSTANCE().getConfig().getString(
                                "SHARD-GENERATOR.item.material").toUpperCase());
        int damage =
                Plugin.getINSTANCE().getConfig().getInt("SHARD-GENERATOR.item.damage");
        boolean enchant =
                Plugin.getINSTANCE().getConfig().getBoolean("SHARD-GENERATOR.item.enchant");

        return ItemUtil.createItem(itemName, lore, material, amount, damage, enchant);
    }
}
