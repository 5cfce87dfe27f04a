// Stand-in for Bukkit 1.8's org.bukkit.event.HandlerList (events declare one; the stand-in dispatches by type).
package org.bukkit.event;

public class HandlerList {
}
