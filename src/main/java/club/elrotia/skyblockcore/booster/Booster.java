/*
 * Tracks one island's active booster as a per-second countdown kept in the shared BoosterManager
 * maps, keyed by a UUID, and builds the item handed out for a booster type from the main config.
 * run() must be called only once the maps hold an entry for that UUID. When the countdown runs
 * out, the entries are removed and the island is told.
 */
package club.elrotia.skyblockcore.booster;

import club.elrotia.skyblockcore.Plugin;
import club.elrotia.skyblockcore.util.ChatUtil;
import club.elrotia.skyblockcore.util.ItemUtil;
import club.elrotia.skyblockcore.util.SkyblockUtil;

import java.beans.ConstructorProperties;
import java.util.List;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class Booster {

    private UUID uuid;

    public void run() {
        new BukkitRunnable() {
            @Override
            public void run() {
                // The task runs every 20 ticks, so each run takes one unit off the remaining
                // duration; a stored 3 goes to 2, 1 and 0, and is removed on the fourth run, after
                // which the task cancels itself.
                int duration = BoosterManager.boosterDurationMap.get(uuid);
                if (duration <= 0) {

                    removeBooster();
                    this.cancel();
                    return;
                }
                duration--;
                BoosterManager.boosterDurationMap.put(uuid, duration);
            }
        }.runTaskTimer(Plugin.getINSTANCE(), 20, 20);
    }

    public static ItemStack getBoosterItem(BoosterType boosterType, int amount) {
        String boosterType_ = ChatUtil.removeWhitespace(boosterType.toString());
        // Config section name, e.g. type MONEY gives the path MONEY-BOOSTER.
        String path = boosterType_ + "-BOOSTER";
        FileConfiguration config = Plugin.getINSTANCE().getConfig();
        String itemName = config.getString(path + ".name");
        int duration = config.getInt(path + ".duration");
        List<String> lore = ChatUtil.boosterList(config.getStringList(path + ".lore"), boosterType, duration, true);
        Material material = Material.valueOf(config.getString(path + ".material").toUpperCase());
        int damage = config.getInt(path + ".damage");
        boolean enchant = config.getBoolean(path + ".enchant");
        return ItemUtil.createItem(itemName, lore, material, amount, damage, enchant);
    }

    private void removeBooster() {
        BoosterManager.boosterDurationMap.remove(uuid);
        BoosterManager.boosterTypeMap.remove(uuid);
        SkyblockUtil.messageIsland(SkyblockUtil.getIsland(uuid), ChatUtil.getMessage("BOOSTER-ENDED"));
    }

    @ConstructorProperties({ "uuid" })
    public Booster(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return this.uuid;
    }
}
