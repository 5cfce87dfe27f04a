/*
 * Keeps a static in-memory cache of per-player shard data backed by the plugin's shard balance
 * file, keyed there by the UUID string. Both getPlayerData and savePlayerData call
 * createPlayerData first, so an entry is loaded on demand and the map is never read for a missing
 * key. Saving writes the cached value back and saves the whole file.
 */
package club.elrotia.skyblockcore.player;

import club.elrotia.skyblockcore.Plugin;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;

public class PlayerDataManager {


    public static HashMap<UUID, PlayerData> shardBalanceMap = new HashMap<>();

    public static void createPlayerData(UUID uuid) {

        if (!shardBalanceMap.containsKey(uuid)) {

            // A player with no entry in the file starts at zero shards.
            int shardBalance =
                    Plugin.getINSTANCE().getShardBalanceFile().contains(uuid.toString())
                            ? Plugin.getINSTANCE().getShardBalanceFile().getInt(uuid.toString()) : 0;

            shardBalanceMap.put(uuid, new PlayerData(uuid, shardBalance));
            Plugin.getINSTANCE().getLogger().info("Loaded playerdata for " + Bukkit.getOfflinePlayer(uuid).getName());
        }
    }

    public static void savePlayerData(UUID uuid) {
        // Guarantees the entry exists, so the get below cannot return null.
        createPlayerData(uuid);


        int amount = shardBalanceMap.get(uuid).getShards();
        Plugin.getINSTANCE().getShardBalanceFile().set(uuid.toString(), amount);
        Plugin.getINSTANCE().saveShardBalancFile();
    }

    public static PlayerData getPlayerData(UUID uuid) {
        createPlayerData(uuid);
        return shardBalanceMap.get(uuid);
    }
}
