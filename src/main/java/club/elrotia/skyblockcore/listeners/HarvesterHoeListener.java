/*
 * Left-clicking a sugar cane block with the harvester hoe moves every cane block stacked above it
 * into the player's inventory, and the clicked block stays in place.
 */
package club.elrotia.skyblockcore.listeners;

import club.elrotia.skyblockcore.harvesterhoes.HarvesterHoe;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class HarvesterHoeListener implements Listener {

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        if (!event.getAction().equals(Action.LEFT_CLICK_BLOCK)) return;
        if (event.getItem() == null) return;

        if (!event.getItem().isSimilar(HarvesterHoe.getItem()) || !event.getClickedBlock().getType().equals(Material.SUGAR_CANE_BLOCK)) return;

        Location location = event.getClickedBlock().getLocation().clone();
        event.setCancelled(true);

        Player player = event.getPlayer();
        // Caps the upward scan so that it stops at height 256.
        int loop = 256 - location.getBlockY();

        int startFrom = 0;

        // Counts the unbroken run of cane above the clicked block; for example, a click at y 64
        // with cane at 65 and 66 gives startFrom 2.
        for (int i = 1; i < loop + 1; i++) {
            Location l = location.clone().add(0,i,0);
            Block b = l.getBlock();

            if (!b.getType().equals(Material.SUGAR_CANE_BLOCK)) {
                break;
            }

            startFrom++;
        }

        // Clears blocks from the top down and adds one sugar cane item for each block removed.
        for (int i = startFrom; i > 0; i--) {
            Block b = location.clone().add(0,i,0).getBlock();

            b.setType(Material.AIR);
            player.getInventory().addItem(new ItemStack(Material.SUGAR_CANE,1));
        }
    }
}
