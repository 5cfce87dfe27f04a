// Stand-in for ASkyBlock's com.wasteofplastic.askyblock.ASkyBlockAPI: the islands of the stand-in server.
package com.wasteofplastic.askyblock;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.bukkit.Bukkit;
import org.bukkit.Location;

public class ASkyBlockAPI {
    private static ASkyBlockAPI instance;
    public final List<Island> islands = new ArrayList<>();

    public static ASkyBlockAPI getInstance() {
        return instance;
    }

    public static void setInstance(ASkyBlockAPI api) {
        instance = api;
    }

    /** The island the player owns or belongs to. */
    public Island getIslandOwnedBy(UUID player) {
        return islands.stream().filter(island -> island.members.contains(player)).findFirst().orElse(null);
    }

    public Island getIslandAt(Location location) {
        return islands.stream().filter(island -> island.onIsland(location)).findFirst().orElse(null);
    }

    public UUID getTeamLeader(UUID player) {
        Island island = getIslandOwnedBy(player);
        return island != null && island.members.size() > 1 ? island.getOwner() : null;
    }

    public String getIslandName(UUID owner) {
        return Bukkit.getOfflinePlayer(owner).getName() + "'s island";
    }

    /** The stand-in counts no island levels. */
    public int getIslandLevel(UUID player) {
        return 0;
    }
}
