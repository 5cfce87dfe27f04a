// Stand-in for Bukkit 1.8's org.bukkit.Sound (a few of its values).
package org.bukkit;

public enum Sound {
    LEVEL_UP, ORB_PICKUP, CLICK
}
