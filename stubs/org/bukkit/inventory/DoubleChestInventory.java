// Stand-in for Bukkit 1.8's org.bukkit.inventory.DoubleChestInventory (the stand-in world has single chests only).
package org.bukkit.inventory;

public class DoubleChestInventory extends Inventory {
    public DoubleChestInventory(String title) {
        super(54, title);
    }
}
