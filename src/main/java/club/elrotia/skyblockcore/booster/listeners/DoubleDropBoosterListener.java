/*
 * Handles non-player deaths on an island with an active double-drop booster. It doubles the
 * dropped experience and drops an extra copy of every item drop at the death location. When
 * StackMob is enabled, it drops the item list once for each entity in the stack.
 */
package club.elrotia.skyblockcore.booster.listeners;

import club.elrotia.skyblockcore.booster.BoosterManager;
import club.elrotia.skyblockcore.booster.BoosterType;
import club.elrotia.skyblockcore.util.SkyblockUtil;

import com.wasteofplastic.askyblock.Island;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

import uk.antiperson.stackmob.StackMob;
import uk.antiperson.stackmob.api.EntityManager;

public class DoubleDropBoosterListener implements Listener {

    @EventHandler
    public void onEntityDeath(EntityDeathEvent event) {
        if (event.getEntity() == null) return;
        // Players are excluded so their inventory drops are not duplicated.
        if (event.getEntityType() == EntityType.PLAYER) return;
        Location location = event.getEntity().getLocation();
        Island island = SkyblockUtil.getIslandAt(location);
        if (island != null && BoosterManager.doesIslandHaveBooster(island, BoosterType.DOUBLE_DROP)) {
            boolean isStackMobEnabled = Bukkit.getPluginManager().getPlugin("StackMob").isEnabled();
            int expDrop = event.getDroppedExp();
            // For example, 5 experience becomes 10.
            event.setDroppedExp(expDrop * 2);
            Location dropLocation = location.clone().add(0.0D, 0.5D, 0.0D);
            World world = dropLocation.getWorld();
            if (!isStackMobEnabled) {
                event.getDrops().forEach(itemStack -> {
                    // The event still drops its own list, so this extra pass yields two of each
                    // item.
                    world.dropItem(location, itemStack);
                });
            } else {
                StackMob stackMob = (StackMob)Bukkit.getPluginManager().getPlugin("StackMob");
                EntityManager entityManager = new EntityManager(stackMob);
                // The repeat count is the stack size. For example, a stack of 5 drops the list
                // five extra times on top of the event's own drops.
                int loop = entityManager.getStackedEntity(event.getEntity()).getSize();
                for (int i = 0; i < loop; i++) {
                    event.getDrops().forEach(itemStack -> {
                        world.dropItem(location, itemStack);
                    });
                }
            }
        }
    }
}
