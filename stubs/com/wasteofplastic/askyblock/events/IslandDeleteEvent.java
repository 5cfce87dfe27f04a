// Stand-in for ASkyBlock's com.wasteofplastic.askyblock.events.IslandDeleteEvent (fired before the island goes).
package com.wasteofplastic.askyblock.events;

import java.util.UUID;
import org.bukkit.event.Event;

public class IslandDeleteEvent extends Event {
    private final UUID playerUUID;

    public IslandDeleteEvent(UUID playerUUID) {
        this.playerUUID = playerUUID;
    }

    public UUID getPlayerUUID() {
        return playerUUID;
    }
}
