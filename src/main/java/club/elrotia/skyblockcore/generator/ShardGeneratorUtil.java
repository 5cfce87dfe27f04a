/*
 * Holds the shared static registries of shard generators and builds a new generator in timed
 * stages. createShardGenerator marks the base block as under construction and schedules the ring
 * blocks to appear at random times. It then sets their data values one per second, and finally
 * places the generator block above the base and hands over to a new ShardGenerator through init.
 * ringLocations supplies the ring, both for building here and for clearing in
 * ShardGenerator.destroyGenerator.
 */
package club.elrotia.skyblockcore.generator;

import club.elrotia.skyblockcore.Plugin;
import club.elrotia.skyblockcore.shards.Shard;
import club.elrotia.skyblockcore.util.ChatUtil;
import club.elrotia.skyblockcore.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class ShardGeneratorUtil {

  /**
   * Every generator whose init has run, across all owners.
   */
  public static List<ShardGenerator> shardGeneratorList = new ArrayList<>();
  /**
   * Base block locations whose build has started but whose generator block is not placed yet.
   */
  public static List<Location> preShardGenerators = new ArrayList<>();
  public static HashMap<UUID, List<ShardGenerator>> playerGenerator = new HashMap<>();
  public static HashMap<UUID, ShardGenerator> playerActiveGenerator = new HashMap<>();
  public static HashMap<UUID, Integer> cooldownMap = new HashMap<>();

  public static List<ShardGenerator> getPlayerGenerators(UUID uuid) {
      // An owner with no entry gets a new empty list that is not stored, so anything added to it
      // is lost unless the caller puts the list back.
      return playerGenerator.getOrDefault(uuid, new ArrayList<>());
  }

  public static void createShardGenerator(Block block, Player player, int tier) {

      UUID uuid = player.getUniqueId();
      List<Location> locationList = ringLocations(block);
      preShardGenerators.add(block.getLocation());
      byte blockData;
      // Tiers 1 to 3 read their block data from config, and any other tier uses 0. The int is cut
      // down to a byte.
      switch (tier) {
          case 1:
              blockData = (byte) Plugin.getINSTANCE().getConfig().getInt("SHARD-GENERATOR.tier-1-settings.damage");
              break;
          case 2:
              blockData = (byte) Plugin.getINSTANCE().getConfig().getInt("SHARD-GENERATOR.tier-2-settings.damage");
              break;
          case 3:
              blockData = (byte) Plugin.getINSTANCE().getConfig().getInt("SHARD-GENERATOR.tier-3-settings.damage");
              break;
          default:
              blockData = 0;
              break;
      }



      player.sendMessage(ChatUtil.colorS(ChatUtil.getMessage("SHARDGEN-START")));
      // Material.valueOf throws for a name that is not a Material constant, which stops the build
      // before any task is scheduled.
      Material material = Material.valueOf(Plugin.getINSTANCE().getConfig().getString("SHARD-GENERATOR.tier-" + tier + "-settings.material").toUpperCase());
      
      // Stages in ticks from now: ring blocks appear from 100 on, data values are set from 800,
      // and the generator block is placed at 1700.
      new BukkitRunnable() {
          @Override
          public void run() {

              for (Location loc : locationList) {

                  new BukkitRunnable() {
                      @Override
                      public void run() {
                          loc.getBlock().setType(material);
                          Util.playerSound(player, Plugin.getINSTANCE().getConfig().getString("SHARD-GENERATOR.build-sound"));
                          Util.sendParticle(player, loc, Effect.WITCH_MAGIC, 1);
                      }
                  }.runTaskLater(Plugin.getINSTANCE(), 20L * ThreadLocalRandom.current().nextInt(8, 30));


              }

          }
      }.runTaskLater(Plugin.getINSTANCE(), 100L);


      new BukkitRunnable() {
          @Override
          public void run() {
              // Blocks get their data in list order, one second apart. With the 27 ring entries,
              // delay runs from 1 to 27, so this pass ends at tick 800 + 27*20 = 1340, well before
              // the generator is placed.
              int delay = 1;
              for (Location location : locationList) {
                  new BukkitRunnable() {
                      @Override
                      public void run() {


                          Block bb = location.getBlock();
                          if(bb == null) {
                          this.cancel();
                          return;
                        }

                          Util.playerSound(player, Plugin.getINSTANCE().getConfig().getString("SHARD-GENERATOR.build-sound"));
                          Util.sendParticle(player, location, Effect.WITCH_MAGIC, 1);
                          bb.setData(blockData);

                      }
                  }.runTaskLater(Plugin.getINSTANCE(), 20L * delay);
                  delay++;
              }
          }
      }.runTaskLater(Plugin.getINSTANCE(), 800L);


      new BukkitRunnable() {
          @Override
          public void run() {

              // The generator block takes the same type that ShardGenerator's timer compares
              // against every second, so the new generator survives its first check.
              block.getLocation().clone().add(0, 1, 0).getBlock().setType(Shard.getShardGenerator(1, 1).getType());
              Util.sendParticle(player, block.getLocation().clone().add(0, 1, 0), Effect.WITCH_MAGIC, 1);
              player.sendMessage(ChatUtil.colorS(ChatUtil.getMessage("SHARDGEN-FINISHED")));
              // The generator's location is one above the base, which destroyGenerator relies on
              // when it shifts the ring down by one.
              ShardGenerator shardGenerator = new ShardGenerator(uuid, tier, block.getLocation().clone().add(0, 1, 0), true);
              shardGenerator.init();
              // Once init has registered the generator, the base is no longer listed as under
              // construction.
              preShardGenerators.remove(block.getLocation());

          }
      }.runTaskLater(Plugin.getINSTANCE(), 1700L);



  }

  // Ring of locations around the block, three layers high
  public static List<Location> ringLocations(Block block) {

      // Nine entries per layer walk round the centre column at y offsets 0, 1 and 2, giving 27 in
      // all. The list order sets the order of the one-second data pass in createShardGenerator.
      List<Location> shardPrint = new ArrayList<>();

      shardPrint.add(block.getLocation().clone().add(0f, 0f, -1f));
      shardPrint.add(block.getLocation().clone().add(1f, 0f, -1f));
      shardPrint.add(block.getLocation().clone().add(1f, 0f, 0f));
      shardPrint.add(block.getLocation().clone().add(1f, 0f, 1f));
      shardPrint.add(block.getLocation().clone().add(1f, 0f, 1f));
      shardPrint.add(block.getLocation().clone().add(0f, 0f, 1f));
      shardPrint.add(block.getLocation().clone().add(-1f, 0f, 1f));
      shardPrint.add(block.getLocation().clone().add(-1f, 0f, 0f));
      shardPrint.add(block.getLocation().clone().add(-1f, 0f, -1f));


      shardPrint.add(block.getLocation().clone().add(0f, 1f, -1f));
      shardPrint.add(block.getLocation().clone().add(1f, 1f, -1f));
      shardPrint.add(block.getLocation().clone().add(1f, 1f, 0f));
      shardPrint.add(block.getLocation().clone().add(1f, 1f, 1f));
      shardPrint.add(block.getLocation().clone().add(1f, 1f, 1f));
      shardPrint.add(block.getLocation().clone().add(0f, 1f, 1f));
      shardPrint.add(block.getLocation().clone().add(-1f, 1f, 1f));
      shardPrint.add(block.getLocation().clone().add(-1f, 1f, 0f));
      shardPrint.add(block.getLocation().clone().add(-1f, 1f, -1f));

      shardPrint.add(block.getLocation().clone().add(0f, 2f, -1f));
      shardPrint.add(block.getLocation().clone().add(1f, 2f, -1f));
      shardPrint.add(block.getLocation().clone().add(1f, 2f, 0f));
      shardPrint.add(block.getLocation().clone().add(1f, 2f, 1f));
      shardPrint.add(block.getLocation().clone().add(1f, 2f, 1f));
      shardPrint.add(block.getLocation().clone().add(0f, 2f, 1f));
      shardPrint.add(block.getLocation().clone().add(-1f, 2f, 1f));
      shardPrint.add(block.getLocation().clone().add(-1f, 2f, 0f));
      shardPrint.add(block.getLocation().clone().add(-1f, 2f, -1f));

      return shardPrint;

  }


}
