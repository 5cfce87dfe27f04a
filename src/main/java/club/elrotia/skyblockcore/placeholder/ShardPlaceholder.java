/*
 * Answers the PlaceholderAPI "shard" placeholders. "balance" formats the requesting player's shard
 * count, read through PlayerDataManager, which loads missing data on demand. "shop_timer" renders
 * the plugin delay as a time string.
 */
package club.elrotia.skyblockcore.placeholder;

import club.elrotia.skyblockcore.Plugin;
import club.elrotia.skyblockcore.player.PlayerDataManager;
import club.elrotia.skyblockcore.util.ChatUtil;

import me.clip.placeholderapi.external.EZPlaceholderHook;

import org.bukkit.entity.Player;

public class ShardPlaceholder extends EZPlaceholderHook {

    private Plugin plugin = Plugin.getINSTANCE();

    public ShardPlaceholder(Plugin plugin) {
        super(plugin, "shard");
    }

    @Override
    public String onPlaceholderRequest(Player player, String identifier) {
        if (identifier.equals("balance")) {

            if (player == null) {
                return "";
            }

            int shardBalance = PlayerDataManager.getPlayerData(player.getUniqueId()).getShards();
            return ChatUtil.format(shardBalance);
        } else if (identifier.equals("shop_timer")) {
            // This branch does not use the player, so it still answers when player is null.
            return ChatUtil.integerToTime(plugin.getDelay());
        }

        return null;
    }

}
