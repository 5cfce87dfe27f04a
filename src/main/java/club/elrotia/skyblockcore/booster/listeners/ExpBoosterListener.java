/*
 * Doubles the experience from a thrown experience bottle when it lands on an island whose active
 * booster is EXP.
 */
package club.elrotia.skyblockcore.booster.listeners;

import club.elrotia.skyblockcore.booster.BoosterManager;
import club.elrotia.skyblockcore.booster.BoosterType;
import club.elrotia.skyblockcore.util.SkyblockUtil;

import com.wasteofplastic.askyblock.Island;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ExpBottleEvent;

public class ExpBoosterListener implements Listener {

    @EventHandler
    public void onExpReceive(ExpBottleEvent event) {
        if (event.getEntity() == null) return;
        if (event.getEntityType() == EntityType.PLAYER) return;
        Location location = event.getEntity().getLocation();
        // The island comes from where the bottle landed, not from the thrower, so a bottle thrown
        // onto a boosted island is doubled.
        Island island = SkyblockUtil.getIslandAt(location);
        if (island != null && BoosterManager.doesIslandHaveBooster(island, BoosterType.EXP)) {
            // For example, 7 experience becomes 14.
            event.setExperience(event.getExperience() * 2);
        }
    }
}
