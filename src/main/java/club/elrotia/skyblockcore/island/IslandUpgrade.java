/*
 * Computes one island's upgrade state for one upgrade kind, reading the stored tier from the
 * island panel file under the owner's UUID and the per-kind price, increase and tier cap from its
 * settings block. Size, previous size, next size and price are all derived from the current tier
 * on every call, with nothing cached. Every getter rereads the config. setTier writes the new tier
 * and saves the file at once. The item builders fill menu lore from the main config with these
 * derived values.
 */
package club.elrotia.skyblockcore.island;

import club.elrotia.skyblockcore.Plugin;
import club.elrotia.skyblockcore.util.ChatUtil;
import club.elrotia.skyblockcore.util.ItemUtil;
import club.elrotia.skyblockcore.util.Util;

import com.wasteofplastic.askyblock.Island;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;

@Getter
@ToString
@AllArgsConstructor
public class IslandUpgrade {

    /**
     * Island whose owner UUID is the top-level key of this upgrade's data in the island panel
     * file.
     */
    private Island island;

    /**
     * Chooses which settings block and which tier key every getter reads, so changing it redirects
     * all derived values.
     */
    @Setter
    private UpgradeType upgradeType;

    private FileConfiguration getConfig() {
        return Plugin.getINSTANCE().getIslandPanelFile();
    }

    private int getPricePerUpgrade() {
        return getConfig().getInt("settings." + getUpgradeType().toString() + ".price-per-upgrade");
    }

    private int getIncreaseBy() {
        return getConfig().getInt("settings." + getUpgradeType().toString() + ".increase-by");
    }

    public int getMaxTier() {
        return getConfig().getInt("settings." + getUpgradeType().toString() + ".maxTier");
    }

    /**
     * Reads the stored tier from the owner's section; a missing key gives 0 from getInt.
     */
    public int getTier() {
        return getConfig().getInt(getPath() + "." + upgradeType.toString() + "-size-tier");
    }

    /**
     * ISLAND size is the tier times increase-by, and other kinds add 2; with increase-by 2 at tier
     * 3 an island gives 6 and a team gives 8.
     */
    public int getSize() {
        return upgradeType == UpgradeType.ISLAND ? getTier() * getIncreaseBy() : (getIncreaseBy() * getTier()) + 2;
    }

    /**
     * Same formula one tier lower; after setTier this is the value being replaced.
     */
    public int getLastSize() {
        return upgradeType == UpgradeType.ISLAND ? (getTier() - 1) * getIncreaseBy() : (getIncreaseBy() * (getTier() - 1) + 2);
    }

    /**
     * Price scales with the current tier, so with price-per-upgrade 500, moving up from tier 2
     * costs 1000.
     */
    public int getPrice() {
        return getTier() * getPricePerUpgrade();
    }

    /**
     * Same formula one tier higher, shown in the lore as what the next purchase gives.
     */
    private int getNextSizeAmount() {
        return getUpgradeType() == UpgradeType.ISLAND ? (getTier() + 1) * getIncreaseBy() : (getIncreaseBy() * (getTier() + 1)) + 2;
    }

    /**
     * Saves immediately, so each tier change is persisted as soon as it is made.
     */
    public void setTier(int tier) {
        getConfig().set(getPath() + "." + upgradeType.toString() + "-size-tier", tier);
        save();
    }

    public ItemStack getUpgradeItem() {
        String path = upgradeType == UpgradeType.ISLAND ? "is-size-item" : "is-team-item";
        Material material = upgradeType == UpgradeType.ISLAND ? Material.GRASS : Material.NAME_TAG;
        FileConfiguration config = Plugin.getINSTANCE().getConfig();

        String name = config.getString("ISLAND-UPGRADE." + path + ".name");
        List<String> lore = new ArrayList<>();

        // Each lore line has its placeholders replaced, and each replacement recomputes its value
        // from the config.
        config.getStringList("ISLAND-UPGRADE." + path + ".lore").forEach(string ->
                lore.add(string.replace("{next_amount}", ChatUtil.s(getNextSizeAmount()))
                .replace("{current_tier}", ChatUtil.s(getTier()))
                .replace("{size}", ChatUtil.s(getSize()))
                .replace("{max_tiers}", ChatUtil.s(getMaxTier()))
                .replace("{price}", ChatUtil.s(getPrice())))
        );

        return ItemUtil.createItem(name, lore, material, 1, 0, true);
    }

    public ItemStack getTeamItem() {
        FileConfiguration config = Plugin.getINSTANCE().getConfig();
        // The item name carries the island owner's name, resolved through their offline player
        // record.
        String itemName = config.getString("ISLAND-UPGRADE.info-item.name").replace("{leader}", Util.getOfflinePlayer(getIsland().getOwner()).getName());
        String format = config.getString("ISLAND-UPGRADE.info-item.member-format");
        List<String> lore = new ArrayList<>();

        // Adds one formatted lore line per member, skipping the owner, who already appears in the
        // name.
        getIsland().getMembers().forEach(uuid -> {
            if (!uuid.equals(getIsland().getOwner())) {
                lore.add(format.replace("{member}", Util.getOfflinePlayer(uuid).getName()));
            }
        });

        return ItemUtil.createItem(itemName, lore, Material.SKULL_ITEM, 1, 0, true);
    }

    private void save() {
        Plugin.getINSTANCE().saveIslandPanelFile();
    }

    private String getPath() {
        return island.getOwner().toString();
    }

}
