/*
 * Answers the PlaceholderAPI "booster" placeholder by reporting the booster type of the requesting
 * player's island. A request maps the player to an island through SkyblockUtil, then looks up the
 * island owner in the static boosterTypeMap that BoosterManager shares. Only the "type" identifier
 * is handled, and the result carries a green colour code, or a red one for None.
 */
package club.elrotia.skyblockcore.placeholder;

import club.elrotia.skyblockcore.Plugin;
import club.elrotia.skyblockcore.booster.BoosterManager;
import club.elrotia.skyblockcore.booster.BoosterType;
import club.elrotia.skyblockcore.util.SkyblockUtil;

import com.wasteofplastic.askyblock.Island;

import me.clip.placeholderapi.external.EZPlaceholderHook;

import org.bukkit.entity.Player;

public class BoosterPlaceholder extends EZPlaceholderHook {

    private Plugin plugin;

    public BoosterPlaceholder(Plugin plugin) {
        super(plugin, "booster");
        this.plugin = plugin;
    }

    @Override
    public String onPlaceholderRequest(Player player, String identifier) {

        if (identifier.equals("type")) {

            if (player == null) {
                return "";
            }

            Island island = SkyblockUtil.getIsland(player.getUniqueId());

            // The lookup is keyed by the island owner rather than the requester, so every player
            // resolved to the same island gets the same answer; a key present but mapped to null
            // also shows None.
            if (island != null && BoosterManager.boosterTypeMap.containsKey(island.getOwner())) {
                BoosterType boosterType = BoosterManager.boosterTypeMap.get(island.getOwner());
                return boosterType == null ? "§cNone" : "§a" + boosterType.toString();
            } else {
                return "§cNone";
            }
        }

        // Any identifier other than "type" yields null.
        return null;
    }

}
