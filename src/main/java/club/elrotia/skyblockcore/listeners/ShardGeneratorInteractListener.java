/*
 * Protects placed shard generators from being broken and routes their owners to the generator
 * menu. All three handlers share state through static collections in ShardGeneratorUtil:
 * preShardGenerators, shardGeneratorList and playerActiveGenerator. A block counts as a generator
 * block when its material equals one of the three tier materials named in the config.
 * Right-clicking such a block records the matched generator in playerActiveGenerator and opens its
 * menu. A later click on raw slot 16 of that menu destroys the recorded generator, so the interact
 * step has to run first.
 */
package club.elrotia.skyblockcore.listeners;

import club.elrotia.skyblockcore.Plugin;
import club.elrotia.skyblockcore.generator.ShardGenerator;
import club.elrotia.skyblockcore.generator.ShardGeneratorUtil;
import club.elrotia.skyblockcore.util.ChatUtil;

import java.util.Iterator;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class ShardGeneratorInteractListener implements Listener {


    @EventHandler
    public void onBlockBreak(BlockBreakEvent event){

        if(event.getBlock() == null){
            return;
        }

        Location blockBrokenLocation = event.getBlock().getLocation();
        Player player = event.getPlayer();

        //BLOCK GETTING BROKEN IS GENERATOR
            if (isTypeEqualToShardGenerator(event.getBlock())) {
                //PREVENT GENERATOR GET BROKEN BY NORMAL MEANS
                for (Location location : ShardGeneratorUtil.preShardGenerators) {
                    if (ShardGeneratorUtil.ringLocations(location.getBlock()).contains(event.getBlock().getLocation())) {
                        event.setCancelled(true);
                    }
                }
            }

        // Only an exact match with a registered generator's location counts here, not its ring
        // blocks.
        for(ShardGenerator shardGenerator : ShardGeneratorUtil.shardGeneratorList){
            if(blockBrokenLocation.equals(shardGenerator.getLocation())){
                // Breaking stays cancelled in every case; the owner must also be sneaking to
                // dismantle it through destroyGenerator, and anyone else just fails to break it.
                event.setCancelled(true);

                if(shardGenerator.getUuid().equals(player.getUniqueId())) {
                    if(player.isSneaking()) {
                        shardGenerator.destroyGenerator();
                    }
                }
                // Stops at the first generator at this location, so at most one generator is
                // destroyed per break.
                return;
            }
        }
    }


    @EventHandler
    public void onInteract(PlayerInteractEvent event){
        if(event.getClickedBlock() == null){
            return;
        }
        if(isTypeEqualToShardGenerator(event.getClickedBlock())) {
            Player player = event.getPlayer();
            // The ring is taken around the block one below the clicked one, so the clicked block
            // is matched as part of that lower block's ring.
            Block b = event.getClickedBlock().getLocation().clone().subtract(0, 1, 0).getBlock();
            // Lets a match found in the inner loop also end the outer loop over generators.
            boolean end = false;
            Iterator<ShardGenerator> iterator = ShardGeneratorUtil.shardGeneratorList.iterator();
            while (iterator.hasNext()) {
                ShardGenerator generator = iterator.next();
                for (Location location : ShardGeneratorUtil.ringLocations(b)) {
                    if (!location.equals(generator.getLocation())) {
                        continue;
                    }
                    // Non-owners also have the click cancelled but get no menu and no
                    // playerActiveGenerator entry.
                    event.setCancelled(true);
                    if (generator.getUuid().equals(player.getUniqueId())) {
                        generator.openInventory();
                        ShardGeneratorUtil.playerActiveGenerator.put(player.getUniqueId(), generator);
                    }
                    end = true;
                    break;
                }
                if(end){
                    break;
                }
            }
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event){
        if(event.getInventory() == null){
            return;
        }
        Player player = (Player) event.getWhoClicked();
        String inventoryName = ChatUtil.colorS(Plugin.getINSTANCE().getConfig().getString("SHARD-GENERATOR.inventory.name"));

        // The menu is recognised only by its title, matched case-insensitively against the
        // coloured config name, so any inventory with that title is affected.
        if(!event.getInventory().getTitle().equalsIgnoreCase(inventoryName)){
            return;
        }
        event.setCancelled(true);
        // Raw slots count the top inventory first, so 16 refers to a slot of the generator menu,
        // not the player's own inventory.
        if(event.getRawSlot() == 16){
            ShardGenerator generator = ShardGeneratorUtil.playerActiveGenerator.get(player.getUniqueId());
            // The generator comes from the playerActiveGenerator entry set when the player last
            // opened a generator menu in onInteract.
            generator.destroyGenerator();
            player.getOpenInventory().close();
            return;
        }

    }

    /**
     * Reads the three tier materials from the config on every call. Material.valueOf throws
     * IllegalArgumentException if a configured name, once upper-cased, is not a Material constant.
     */
    private boolean isTypeEqualToShardGenerator(Block block) {
        Material clickedMaterial = block.getType();
        Material m1 = Material.valueOf(Plugin.getINSTANCE().getConfig().getString("SHARD-GENERATOR.tier-1-settings.material").toUpperCase());
        Material m2 = Material.valueOf(Plugin.getINSTANCE().getConfig().getString("SHARD-GENERATOR.tier-2-settings.material").toUpperCase());
        Material m3 = Material.valueOf(Plugin.getINSTANCE().getConfig().getString("SHARD-GENERATOR.tier-3-settings.material").toUpperCase());
        return ((clickedMaterial == m1) || (clickedMaterial == m2) || (clickedMaterial == m3));
    }
}
