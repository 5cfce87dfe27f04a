/*
 * Turns a right-click with a shard generator item into a placed generator. The item must match one
 * of the tier 1 to 3 generator items. The space around and above the target has to be air, and the
 * clicked block must lie on the same island owner's island as the player's own. Placement also
 * obeys a 20-second per-player cooldown. Only when all checks pass is one item taken and
 * ShardGeneratorUtil.createShardGenerator called for the block above the clicked one.
 */
package club.elrotia.skyblockcore.listeners;

import club.elrotia.skyblockcore.Plugin;
import club.elrotia.skyblockcore.generator.ShardGeneratorUtil;
import club.elrotia.skyblockcore.shards.Shard;
import club.elrotia.skyblockcore.util.ChatUtil;
import club.elrotia.skyblockcore.util.ItemUtil;
import club.elrotia.skyblockcore.util.SkyblockUtil;

import com.wasteofplastic.askyblock.Island;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class ShardGeneratorPlaceListener implements Listener {

    @EventHandler
    public void onBlockPlace(PlayerInteractEvent event){
        if(event.getAction() != Action.RIGHT_CLICK_BLOCK || event.getItem() == null || !event.getItem().hasItemMeta()){
            return;
        }
        boolean validItem = event.getItem().isSimilar(Shard.getShardGenerator(1, 1)) || event.getItem().isSimilar(Shard.getShardGenerator(1, 2)) || event.getItem().isSimilar(Shard.getShardGenerator(1, 3));
        if(!validItem){
            return;
        }
        Player player = event.getPlayer();
        // Cancelled before any check, so a generator item never performs its normal right-click
        // action, even when placement is refused.
        event.setCancelled(true);
        if(!allBlocksAir(event.getClickedBlock())){
            event.getPlayer().sendMessage(ChatUtil.getMessage("MAKE-SPACE"));
            return;
        }
        Island island = SkyblockUtil.getIslandAt(event.getClickedBlock().getLocation());
        Island playerIsland = SkyblockUtil.getIsland(player.getUniqueId());

        // Returns with no message when either island is missing.
        if((island == null) || (playerIsland == null)){
            return;
        }
        // Owners are compared, not players, so a player can place on any island whose owner is
        // also the owner of their own island.
        if(!island.getOwner().equals(playerIsland.getOwner())){
            player.sendMessage(ChatUtil.getMessage("SHARDGENERATOR-PLACED-WRONG"));
            return;
        }
        int tier = 0;

        // The tier is read from the colour-stripped display name. Each space-separated word that
        // parses as an integer overwrites tier, so the last number wins: "Tier 2 Generator" gives
        // 2. If no word parses, tier stays 0. A one-word name is parsed directly, and a
        // non-numeric word throws NumberFormatException out of the handler.
        String itemName = ChatColor.stripColor(event.getItem().getItemMeta().getDisplayName());
        if(itemName.split(" ").length > 1) {
            String[] parts = itemName.split(" ");
            for(String s : parts){
                try{
                    tier = Integer.valueOf(s);
                }catch(NumberFormatException ignored){}
            }
        } else {
            tier = Integer.valueOf(itemName);
        }
        Block b = event.getClickedBlock().getLocation().clone().add(0, 1, 0).getBlock();

         // The cooldown is checked after the space and island checks, so failed attempts start no
         // cooldown, and before the item is removed.
         if(isPlayerOnCooldown(player)){
             return;
         }
         ItemUtil.removeItem(player, event.getItem(), 1);
        ShardGeneratorUtil.createShardGenerator(b, player, tier);
    }

    /**
     * b is the clicked block. The block two above it must be air, and so must every location
     * ringLocations gives for the block one above it, where the generator will be created.
     */
    private boolean allBlocksAir(Block b){
        boolean valid = true;
        if(!b.getLocation().clone().add(0, 2, 0).getBlock().getType().equals(Material.AIR)){
            return false;
        }

        for(Location location : ShardGeneratorUtil.ringLocations(b.getLocation().clone().add(0, 1, 0).getBlock())){
            Block blockAbove = location.getBlock();
            if(!blockAbove.getType().equals(Material.AIR)){
                valid = false;
                break;
            }
        }
        return valid;
    }

    /**
     * On a first call, stores 20 and starts an asynchronous timer with no delay and a 20-tick
     * period, which lowers the value once per run. The first run makes it 19 at once; when a run
     * finds 0 or no entry, it removes the entry and cancels itself, so the entry lasts about 20
     * seconds. A player who still has an entry gets the remaining count and true.
     */
    private boolean isPlayerOnCooldown(Player player){
        if(ShardGeneratorUtil.cooldownMap.containsKey(player.getUniqueId())){
            player.sendMessage("§cPlease wait " + ShardGeneratorUtil.cooldownMap.get(player.getUniqueId()) + " seconds");
            return true;
        }
        ShardGeneratorUtil.cooldownMap.put(player.getUniqueId(), 20);
        new BukkitRunnable() {
            @Override
            public void run() {
                int timeLeft = ShardGeneratorUtil.cooldownMap.getOrDefault(player.getUniqueId(), 0);
                if(timeLeft == 0 || !ShardGeneratorUtil.cooldownMap.containsKey(player.getUniqueId())){
                    ShardGeneratorUtil.cooldownMap.remove(player.getUniqueId());
                    cancel();
                } else {
                    ShardGeneratorUtil.cooldownMap.put(player.getUniqueId(), timeLeft - 1);
                }

            }
        }.runTaskTimerAsynchronously(Plugin.getINSTANCE(), 0, 20);
        return false;
    }
}
