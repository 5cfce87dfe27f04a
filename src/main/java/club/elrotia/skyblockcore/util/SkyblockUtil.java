package club.elrotia.skyblockcore.util;

import com.wasteofplastic.askyblock.ASkyBlockAPI;
import com.wasteofplastic.askyblock.Island;

import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class SkyblockUtil {

    public static Island getIsland(UUID uuid) {
        return ASkyBlockAPI.getInstance().getIslandOwnedBy(uuid);
    }

    /**
     * Messages the online island members, skipping the first member when there is more than one
     *
     * @param island  the island
     * @param msg     message to be sent to the island members
     */
    public static void messageIsland(Island island, String msg) {
        List<UUID> memberList = island.getMembers();

        if (memberList.size() > 1) {
            memberList.remove(0);
        }

        memberList.forEach(uuid -> {
            Player target = Bukkit.getPlayer(uuid);

            if (target != null) {
                target.sendMessage(msg);
            }
        });
    }

    /**
     * Get island name
     *
     * @param is the island
     * @return returns island name
     */
    public static String getIslandName(Island is) {
        return ASkyBlockAPI.getInstance().getIslandName(is.getOwner());
    }


    /**
     * Checks if a player has island
     *
     * @param uuid player
     * @return true if island is found
     */
    public static boolean hasIsland(UUID uuid) {
        return ASkyBlockAPI.getInstance().getTeamLeader(uuid) == null ?
                ASkyBlockAPI.getInstance().getIslandOwnedBy(uuid) != null
                :
                ASkyBlockAPI.getInstance().getTeamLeader(uuid) != null;
    }

    public static Island getIslandAt(Location location) {
        return ASkyBlockAPI.getInstance().getIslandAt(location);
    }

    public static int getIslandLevel(UUID uuid) {
        return ASkyBlockAPI.getInstance().getIslandLevel(uuid);
    }
}
