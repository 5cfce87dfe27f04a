// Stand-in for Bukkit 1.8's org.bukkit.event.Event. The stand-in PluginManager finds handlers by the event's type.
package org.bukkit.event;

public abstract class Event {
    public HandlerList getHandlers() {
        return null;
    }
}
