/*
 * Turns using a shard item into a shard payout. The interaction is cancelled and a
 * ShardRedeemEvent carrying the stack size is fired. If no listener cancels it, that many items
 * are removed and a console "shards give" command credits the player.
 */
package club.elrotia.skyblockcore.listeners;

import club.elrotia.skyblockcore.events.ShardRedeemEvent;
import club.elrotia.skyblockcore.shards.Shard;
import club.elrotia.skyblockcore.util.ItemUtil;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

public class ShardRedeemListener implements Listener {

    @EventHandler
    public void onShardRedeemListener(PlayerInteractEvent event){
        // isSimilar ignores stack size, so a stack of any size matches the one-item shard
        // template.
        if((event.getItem() != null) && (event.getItem().isSimilar(Shard.getItem(1)))){
            event.setCancelled(true);

            int amount = event.getItem().getAmount();
            Player player = event.getPlayer();
            ShardRedeemEvent shardRedeemEvent = new ShardRedeemEvent(event.getPlayer(), amount, player.getLocation(), event.getItem());
            Bukkit.getPluginManager().callEvent(shardRedeemEvent);
            if(!shardRedeemEvent.isCancelled()){
                // Listeners may change the amount, so it is read back; the same number is removed
                // and credited.
                amount = shardRedeemEvent.getAmount();
                ItemUtil.removeItem(player, event.getItem(), amount);
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "shards give " + player.getName() + " "  + amount  );
            }

        }
    }
}
