/*
 * Gives mobs killed on an island a percentage chance to drop one shard. Other listeners can change
 * or cancel the drop through a ShardDropEvent before the shard is spawned.
 */
package club.elrotia.skyblockcore.listeners;

import club.elrotia.skyblockcore.Plugin;
import club.elrotia.skyblockcore.events.ShardDropEvent;
import club.elrotia.skyblockcore.events.ShardDropType;
import club.elrotia.skyblockcore.shards.Shard;
import club.elrotia.skyblockcore.util.SkyblockUtil;

import com.wasteofplastic.askyblock.Island;

import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

public class EntityDeathListener implements Listener {

    @EventHandler
    public void onDeath(EntityDeathEvent event) {
        if (event.getEntity() instanceof Player) return;
        Location deathLocation = event.getEntity().getLocation();
        Island island = SkyblockUtil.getIslandAt(deathLocation);
        if (island == null) return;

        // The roll is 1 to 100 inclusive, so SHARD-DROP-CHANCE works as a percent: with 25, rolls
        // 1 to 25 drop; 100 or more always drops, and 0 or less never does.
        int randomChance = ThreadLocalRandom.current().nextInt(1, 101);
        int chance = Plugin.getINSTANCE().getConfig().getInt("SHARD-DROP-CHANCE");

        if (chance >= randomChance) {
            ItemStack shardItem = Shard.getItem(1);
            ShardDropEvent shardDropEvent = new ShardDropEvent(1, deathLocation, ShardDropType.ENTITY);
            Bukkit.getPluginManager().callEvent(shardDropEvent);

            if (shardDropEvent.isCancelled()) {
                return;
            }

            // The amount and location are read back from the event, since listeners may have
            // changed them.
            shardItem.setAmount(shardDropEvent.getAmount());
            shardDropEvent.getLocation().getWorld().dropItem(shardDropEvent.getLocation(), shardItem);
        }

    }

}
