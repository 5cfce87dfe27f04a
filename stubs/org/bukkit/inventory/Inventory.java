// Stand-in for Bukkit 1.8's org.bukkit.inventory.Inventory: a titled row of slots; added stacks merge up to 64.
package org.bukkit.inventory;

import java.util.HashMap;
import org.bukkit.Server;

public class Inventory {
    private final String title;
    private final ItemStack[] items;

    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public int getSize() {
        return items.length;
    }

    public String getTitle() {
        return title;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    public void clear(int slot) {
        items[slot] = null;
    }

    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int n = 0; n < stacks.length; n++) {
            int amount = stacks[n].getAmount();
            for (int i = 0; i < items.length && amount > 0; i++) {
                if (stacks[n].isSimilar(items[i]) && items[i].getAmount() < 64) {
                    // Every material stacks to 64 in this stub, where Bukkit caps each stack at
                    // the material's own maximum, such as 16 or 1.
                    int moved = Math.min(amount, 64 - items[i].getAmount());
                    items[i].setAmount(items[i].getAmount() + moved);
                    amount -= moved;
                }
            }
            for (int i = 0; i < items.length && amount > 0; i++) {
                if (items[i] == null) {
                    items[i] = stacks[n].clone();
                    items[i].setAmount(Math.min(amount, 64));
                    amount -= items[i].getAmount();
                }
            }
            if (amount > 0) {
                ItemStack rest = stacks[n].clone();
                rest.setAmount(amount);
                left.put(n, rest);
            }
        }
        return left;
    }

    /** Prints the title and each filled slot, as the stand-in server shows an inventory. */
    public void print(String prefix) {
        Server.print(prefix + " \"" + title + "\" (" + items.length + " slots)");
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                Server.print("  " + i + ": " + items[i]);
            }
        }
    }
}
