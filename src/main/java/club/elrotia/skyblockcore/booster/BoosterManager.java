/*
 * Tracks at most one active booster per island in two static maps keyed by the island owner's
 * UUID, one holding the remaining duration and one the booster type. The player-facing add refuses
 * when the owner already has a duration entry and otherwise records both values, messages the
 * island and runs a Booster for the owner. The island-based overload records and runs without any
 * checks. Listeners call doesIslandHaveBooster, which reads only the type map.
 */
package club.elrotia.skyblockcore.booster;

import club.elrotia.skyblockcore.Plugin;
import club.elrotia.skyblockcore.util.ChatUtil;
import club.elrotia.skyblockcore.util.SkyblockUtil;

import com.wasteofplastic.askyblock.Island;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.entity.Player;

public class BoosterManager {

    public static HashMap<UUID, Integer> boosterDurationMap = new HashMap<>();
    public static HashMap<UUID, BoosterType> boosterTypeMap = new HashMap<>();

    public static void addBoosterToIsland(Player player, BoosterType boosterType, int duration) {
        Island island = SkyblockUtil.getIsland(player.getUniqueId());
        if (island != null) {
            UUID uuid = island.getOwner();
            // The duration map decides whether a booster is active here, so a leftover type entry
            // alone does not block a new booster.
            if (boosterDurationMap.containsKey(uuid)) {
                String boosterType_ = boosterTypeMap.get(island.getOwner()).toString();
                player.sendMessage(ChatUtil.getMessage("BOOSTER-ACTIVE", "{type}", boosterType_));
            } else {
                boosterDurationMap.put(uuid, duration);
                boosterTypeMap.put(uuid, boosterType);
                SkyblockUtil.messageIsland(island, ChatUtil.getMessage("BOOSTER-ACTIVED", "{type}", boosterType.toString().toLowerCase()));
                new Booster(uuid).run();
            }
        }
    }

    /**
     * Overwrites any existing booster for the owner without a check or a message, and does not
     * test the island for null.
     */
    public static void addBoosterToIsland(Island island, int duration, BoosterType boosterType) {
        boosterDurationMap.put(island.getOwner(), duration);
        boosterTypeMap.put(island.getOwner(), boosterType);

        new Booster(island.getOwner()).run();
    }

    public static int getDefaultBoosterDuration (BoosterType boosterType) {
        String boosterType_ = ChatUtil.removeWhitespace(boosterType.toString());
        // The key is built from the display name. For example, MONEY reads
        // "MONEY-BOOSTER.duration", and Bukkit's getInt returns 0 if that path is missing.
        return Plugin.getINSTANCE().getConfig().getInt(boosterType_ + "-BOOSTER.duration");
    }

    public static void removeBooster(Island island) {
        // Only an owner with a duration entry is touched, so no new entry is created. The duration
        // is set to 1 rather than removed, and the type entry stays, so doesIslandHaveBooster
        // keeps answering true until that entry is removed.
        if (boosterDurationMap.containsKey(island.getOwner())) {
            boosterDurationMap.put(island.getOwner(), 1);
        }
    }

    public static boolean doesIslandHaveBooster(Island island, BoosterType boosterType) {
        return boosterTypeMap.containsKey(island.getOwner()) && boosterTypeMap.get(island.getOwner()).equals(boosterType);
    }
}
