/*
 * Condenses six ingot, gem and dust materials in the sender's inventory into their block form at
 * nine items per block, keeping any remainder. It walks every slot once, looks each stack up in
 * the map built by condenseMap, and requires a player with the condense permission.
 */
package club.elrotia.skyblockcore.commands;

import club.elrotia.skyblockcore.util.ChatUtil;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CondenseCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatUtil.getMessage("CMD-FOR-PLAYER"));
            return true;
        }

        if (!sender.hasPermission("skyblockessentials.condense")) {
            sender.sendMessage(ChatUtil.getMessage("NO-PERMISSION"));
            return true;
        }

        final Player player = (Player) sender;
        HashMap<Material, Material> map = condenseMap();

        // Stacks under nine are left alone. Blocks are not map keys, so new blocks that land in
        // later slots are skipped when the loop reaches them.
        for (int i = 0; i < player.getInventory().getSize(); i++) {
            ItemStack item = player.getInventory().getItem(i);
            if (item != null) {
                int itemAmount = item.getAmount();

                if (map.containsKey(item.getType())) {
                    if (itemAmount >= 9) {

                        Material toMaterial = map.get(item.getType());

                        // Integer division splits the stack; for example, 23 iron ingots give 2
                        // iron blocks and a remainder of 5 ingots.
                        int blockAmount = itemAmount / 9;
                        int remainder = itemAmount % 9;

                        // clear the slot first so the leftover items are not merged back into it
                        player.getInventory().clear(i);
                        player.getInventory().addItem(new ItemStack(toMaterial, blockAmount));
                        if (remainder > 0) {
                            // The remainder can merge into another stack of the same material. If
                            // that stack sits in a later slot, the loop condenses it when it gets
                            // there. Anything that does not fit is dropped at the player.
                            player.getInventory().addItem(new ItemStack(item.getType(), remainder)).values().forEach(leftover -> player.getWorld().dropItem(player.getLocation(), leftover));
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * A new map is built on every call; each of its six entries pairs an input material with its
     * block.
     */
    private HashMap<Material, Material> condenseMap() {
        HashMap<Material, Material> map = new HashMap<>();

        map.put(Material.GOLD_INGOT, Material.GOLD_BLOCK);
        map.put(Material.IRON_INGOT, Material.IRON_BLOCK);
        map.put(Material.COAL, Material.COAL_BLOCK);
        map.put(Material.DIAMOND, Material.DIAMOND_BLOCK);
        map.put(Material.REDSTONE, Material.REDSTONE_BLOCK);
        map.put(Material.EMERALD, Material.EMERALD_BLOCK);

        return map;
    }
}
