// Stand-in for ASkyBlock's com.wasteofplastic.askyblock.events.IslandNewEvent.
package com.wasteofplastic.askyblock.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class IslandNewEvent extends Event {
    private final Player player;

    public IslandNewEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
