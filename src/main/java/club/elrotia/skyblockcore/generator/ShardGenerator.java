/*
 * Runs one placed shard generator owned by a player. init registers it in the shared
 * ShardGeneratorUtil lists and starts a once-per-second timer that counts up and drops a shard
 * item whenever the count reaches the configured wait. On each run the timer first checks that the
 * generator block still has the generator's type; if it does not, the timer calls destroyGenerator
 * and stops. destroyGenerator clears the block and its ring, unregisters the generator and, if the
 * generator was still in the owner's list, gives one back through a console command.
 */
package club.elrotia.skyblockcore.generator;

import club.elrotia.skyblockcore.Plugin;
import club.elrotia.skyblockcore.events.ShardDropEvent;
import club.elrotia.skyblockcore.events.ShardDropType;
import club.elrotia.skyblockcore.shards.Shard;
import club.elrotia.skyblockcore.util.ChatUtil;
import club.elrotia.skyblockcore.util.ItemUtil;
import club.elrotia.skyblockcore.util.Util;

import java.beans.ConstructorProperties;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class ShardGenerator {

    private final UUID uuid;
    private final int tier;
    private final Location location;
    private final boolean sendInitMsg;
    /**
     * Per-instance counter keyed by the owner's UUID, so it only ever holds that one key; a
     * missing key reads as 0.
     */
    private Map<UUID, Integer> cooldownMap = new WeakHashMap<>();
    /**
     * Number of timer runs between drops, read once when the object is built.
     */
    private int waitDelay = Plugin.getINSTANCE().getConfig().getInt("SHARD-GENERATOR-DROP-TIME");

    public void init() {

        // getPlayerGenerators returns a fresh list when the owner has none, so the put below is
        // what stores it.
        List<ShardGenerator> shardGeneratorList =  ShardGeneratorUtil.getPlayerGenerators(uuid); 
        shardGeneratorList.add(this);
        ShardGeneratorUtil.playerGenerator.put(uuid, shardGeneratorList);
        ShardGeneratorUtil.shardGeneratorList.add(this);
        if(sendInitMsg) { 
           Plugin.getINSTANCE().getLogger().info("Loading a shard generator for " + Bukkit.getOfflinePlayer(uuid).getName());
         }
        // First run comes after 40 ticks, then one every 20 ticks. With a wait of 30, the counter
        // reaches 30 on run 30, at tick 40 + 29*20 = 620. Removing the key then restarts the count
        // from 1.
        new BukkitRunnable() {
            @Override
            public void run() {
               
                  int delay = cooldownMap.getOrDefault(uuid, 0);
                  cooldownMap.put(uuid, delay+1);
                  // The block check comes before the drop check, so a broken generator does not
                  // drop on its last run.
                  if(getLocation().getBlock().getType() != Shard.getShardGenerator(1, 1).getType()) {
                      destroyGenerator();
                      this.cancel();
                      return;
                  }

                 if(cooldownMap.get(uuid) >= waitDelay) {
                     dropShard();
                     cooldownMap.remove(uuid);
                     return;
                 }
                    
            }
        }.runTaskTimer(Plugin.getINSTANCE(), 40L, 20L);
    }


    private void dropShard() {

        // nextInt(-3, 4) gives -3 to 3, and a zero becomes -1 on x and 1 on z, so a roll of (0, 2)
        // lands at (-1, 2).
        int randomX = ThreadLocalRandom.current().nextInt(-3, 4);
        int randomZ = ThreadLocalRandom.current().nextInt(-3, 4);
        
        if(randomX == 0) randomX = -1;
        if(randomZ == 0) randomZ = 1;

        Location dropLocation = this.getLocation().clone().add(randomX, 0, randomZ);
        ItemStack shardItem = Shard.getItem(this.getDropAmount());
        
        /* Event call */
        ShardDropEvent shardDropEvent = new ShardDropEvent(this.getDropAmount(), dropLocation, ShardDropType.GENERATOR);
        // Listeners may cancel the drop or change its amount and location, and the drop uses the
        // event's values.
        Bukkit.getPluginManager().callEvent(shardDropEvent);

        if(!shardDropEvent.isCancelled()) {

            shardItem.setAmount(shardDropEvent.getAmount());
            shardDropEvent.getLocation().getWorld().dropItem(shardDropEvent.getLocation(), shardItem);
        }
    }

    private int getDropAmount() {
        // For tier 2 this reads SHARD-GENERATOR.tier-2-settings.drop-amount; getInt gives 0 for a
        // missing key.
        return Plugin.getINSTANCE().getConfig().getInt("SHARD-GENERATOR.tier-" + this.getTier() + "-settings.drop-amount");
    }

    @Override
    public String toString() {
        return Util.fromLocationToString(this.location) + " " + this.tier;
    }

    public void destroyGenerator() {

        
        // The generator sits one block above the base it was built on, so shifting each ring
        // location down one clears the same three layers that createShardGenerator built around
        // that base.
        for (Location location : ShardGeneratorUtil.ringLocations(this.getLocation().getBlock())) {
            Block bb = location.clone().subtract(0, 1, 0).getBlock();
            bb.setType(Material.AIR);
            

        }
        String playerName = Bukkit.getOfflinePlayer(uuid).getName();
        List<ShardGenerator> shardGeneratorList = ShardGeneratorUtil.getPlayerGenerators(uuid);
        this.getLocation().getBlock().setType(Material.AIR);

        // Only a generator still listed for its owner is given back, so a repeated call gives
        // nothing once it is removed.
        if(shardGeneratorList.contains(this)) {

            shardGeneratorList.remove(this);
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "shards givegen " + playerName + " " + this.getTier());
            System.out.println(playerName + "s tier " + this.tier + " shard generator was destroyed");
        }

    
        ShardGeneratorUtil.getPlayerGenerators(this.getUuid()).remove(this);
        ShardGeneratorUtil.shardGeneratorList.remove(this);

    }

    public void openInventory() {

        String invName = ChatUtil.colorS(Plugin.getINSTANCE().getConfig().getString("SHARD-GENERATOR.inventory.name"));
        String tierName = ChatUtil.colorS(Plugin.getINSTANCE().getConfig().getString("SHARD-GENERATOR.inventory.tier-name").replace("{tier}", String.valueOf(this.getTier())));
        String removeName = ChatUtil.colorS(Plugin.getINSTANCE().getConfig().getString("SHARD-GENERATOR.inventory.remove-name"));
        // Slots 0 to 26 all get pane data 15 first, and then slots 10 and 16 are overwritten with
        // the tier label and the remove button.
        Inventory inventory = Bukkit.createInventory(null, 27, invName);
        for(int i = 0; i < inventory.getSize(); i++) {
            inventory.setItem(i, ItemUtil.createItem("&r", null, Material.STAINED_GLASS_PANE, 1, 15, false));
        }
        inventory.setItem(10, ItemUtil.createItem(tierName, null, Material.PAPER, 1, 0, true));
        inventory.setItem(16, ItemUtil.createItem(removeName, null, Material.BARRIER, 1, 0, true));
        // Bukkit.getPlayer returns null for an offline owner. Any open view is closed before the
        // menu opens.
        this.getPlayer().getOpenInventory().close();
        this.getPlayer().openInventory(inventory);
    }

    public Player getPlayer() {
        return Bukkit.getPlayer(uuid);
    }

    @ConstructorProperties({"uuid", "tier", "location", "sendInitMsg"})
    public ShardGenerator(UUID uuid, int tier, Location location, boolean sendInitMsg) {
        this.uuid = uuid;
        this.tier = tier;
        this.location = location;
        this.sendInitMsg = sendInitMsg;
    }

    public UUID getUuid() {
        return uuid;
    }

    public int getTier() {
        return tier;
    }

    public Location getLocation() {
        return location;
    }
}
