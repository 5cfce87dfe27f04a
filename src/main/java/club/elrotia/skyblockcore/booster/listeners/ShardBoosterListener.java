/*
 * Doubles the shard amount in both shard drop and shard redeem events when the event location lies
 * on an island whose active booster is the shard booster. The two handlers are identical apart
 * from the event type.
 */
package club.elrotia.skyblockcore.booster.listeners;

import club.elrotia.skyblockcore.booster.BoosterManager;
import club.elrotia.skyblockcore.booster.BoosterType;
import club.elrotia.skyblockcore.events.ShardDropEvent;
import club.elrotia.skyblockcore.events.ShardRedeemEvent;
import club.elrotia.skyblockcore.util.SkyblockUtil;

import com.wasteofplastic.askyblock.Island;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class ShardBoosterListener implements Listener {

    @EventHandler
    public void onShardDrop(ShardDropEvent event) {
        // Locations outside any island leave the amount unchanged.
        Island island = SkyblockUtil.getIslandAt(event.getLocation());
        if (island != null) {
            boolean hasBooster = BoosterManager.doesIslandHaveBooster(island, BoosterType.SHARD_BOOSTER);
            if (hasBooster) {
                // For example, a drop of 3 shards becomes 6.
                event.setAmount(event.getAmount() * 2);
            }
        }
    }

    @EventHandler
    public void onShardRedeem(ShardRedeemEvent event) {
        Island island = SkyblockUtil.getIslandAt(event.getLocation());
        if (island != null) {
            boolean hasBooster = BoosterManager.doesIslandHaveBooster(island, BoosterType.SHARD_BOOSTER);
            if (hasBooster) {
                // Redeeming gets the same doubling, so a boosted redeem of 4 yields 8.
                event.setAmount(event.getAmount() * 2);
            }
        }
    }
}
