// Stand-in for Bukkit 1.8's org.bukkit.enchantments.Enchantment (the enchantment the plug-in uses).
package org.bukkit.enchantments;

public enum Enchantment {
    DURABILITY
}
