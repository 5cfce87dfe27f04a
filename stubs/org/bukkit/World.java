// Stand-in for Bukkit 1.8's org.bukkit.World: blocks by position, and the items lying on the ground.
package org.bukkit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    public final Map<String, Block> blocks = new LinkedHashMap<>();
    public final List<ItemStack> items = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + " " + y + " " + z, key -> new Block(this, x, y, z));
    }

    /**
     * Bukkit returns the dropped Item entity; this stub returns nothing and keeps a copy.
     */
    public void dropItem(Location location, ItemStack item) {
        items.add(item.clone());
        Server.print("[world] drop " + item + " at " + location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ());
    }
}
