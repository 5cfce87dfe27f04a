// Stand-in for Bukkit 1.8's org.bukkit.Effect (the values the plug-in plays).
package org.bukkit;

public enum Effect {
    WITCH_MAGIC
}
