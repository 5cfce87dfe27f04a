// Stand-in for Bukkit 1.8's org.bukkit.inventory.InventoryView: the inventory a player has open.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class InventoryView {
    private final Player player;
    private final Inventory top;

    public InventoryView(Player player, Inventory top) {
        this.player = player;
        this.top = top;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public void close() {
        if (player.openView == this) {
            player.openView = null;
        }
    }
}
