// Stand-in for Bukkit 1.8's org.bukkit.block.Chest: a single chest of 27 slots.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Chest extends BlockState {
    Chest(Block block) {
        super(block);
    }

    public Inventory getInventory() {
        if (block.inventory == null) {
            block.inventory = new Inventory(27, "Chest");
        }
        return block.inventory;
    }
}
