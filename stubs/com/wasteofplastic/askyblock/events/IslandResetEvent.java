// Stand-in for ASkyBlock's com.wasteofplastic.askyblock.events.IslandResetEvent.
package com.wasteofplastic.askyblock.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class IslandResetEvent extends Event {
    private final Player player;

    public IslandResetEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
