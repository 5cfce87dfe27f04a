/*
 * Main Bukkit plugin class for a skyblock server. On enable it stops unless Vault is enabled,
 * copies the default yml files into a new data folder, wraps each yml in a file object, registers
 * commands and listeners, and schedules delayed restores of boosters and shard generators. It then
 * starts a once-per-second countdown that switches between two shard shops, builds the sell-price
 * material map, hooks Vault economy and placeholders, and starts the auto broadcast. The file
 * objects must exist before any loader reads them through the getters. On disable it writes
 * boosters, generators and player balances back to disk.
 */
package club.elrotia.skyblockcore;

import be.maximvdw.placeholderapi.PlaceholderAPI;

import club.elrotia.skyblockcore.autobroadcast.AutoBroadCast;
import club.elrotia.skyblockcore.booster.BoosterManager;
import club.elrotia.skyblockcore.booster.BoosterType;
import club.elrotia.skyblockcore.booster.listeners.DoubleDropBoosterListener;
import club.elrotia.skyblockcore.booster.listeners.ExpBoosterListener;
import club.elrotia.skyblockcore.booster.listeners.MoneyBoosterListener;
import club.elrotia.skyblockcore.booster.listeners.ShardBoosterListener;
import club.elrotia.skyblockcore.commands.BoosterCommand;
import club.elrotia.skyblockcore.commands.CondenseCommand;
import club.elrotia.skyblockcore.commands.CoreCommand;
import club.elrotia.skyblockcore.commands.HarvesterHoeCommand;
import club.elrotia.skyblockcore.commands.ListCommand;
import club.elrotia.skyblockcore.commands.PanelCommand;
import club.elrotia.skyblockcore.commands.SellWandCommand;
import club.elrotia.skyblockcore.commands.ShardCommand;
import club.elrotia.skyblockcore.files.types.AutoBroadCastFile;
import club.elrotia.skyblockcore.files.types.BoostersFile;
import club.elrotia.skyblockcore.files.types.IslandPanelFile;
import club.elrotia.skyblockcore.files.types.MessageFile;
import club.elrotia.skyblockcore.files.types.PricesFile;
import club.elrotia.skyblockcore.files.types.ShardBalanceFile;
import club.elrotia.skyblockcore.files.types.ShardGeneratorFile;
import club.elrotia.skyblockcore.files.types.ShardShopFile;
import club.elrotia.skyblockcore.generator.ShardGenerator;
import club.elrotia.skyblockcore.generator.ShardGeneratorUtil;
import club.elrotia.skyblockcore.listeners.BoosterClaimListener;
import club.elrotia.skyblockcore.listeners.EntityDeathListener;
import club.elrotia.skyblockcore.listeners.HarvesterHoeListener;
import club.elrotia.skyblockcore.listeners.IslandListener;
import club.elrotia.skyblockcore.listeners.PlayerDataListener;
import club.elrotia.skyblockcore.listeners.PreCommandListener;
import club.elrotia.skyblockcore.listeners.ShardGeneratorInteractListener;
import club.elrotia.skyblockcore.listeners.ShardGeneratorPlaceListener;
import club.elrotia.skyblockcore.listeners.ShardRedeemListener;
import club.elrotia.skyblockcore.listeners.ShardShopListener;
import club.elrotia.skyblockcore.listeners.VoidListener;
import club.elrotia.skyblockcore.placeholder.BoosterPlaceholder;
import club.elrotia.skyblockcore.placeholder.ShardPlaceholder;
import club.elrotia.skyblockcore.player.PlayerDataManager;
import club.elrotia.skyblockcore.util.ChatUtil;
import club.elrotia.skyblockcore.util.ItemUtil;
import club.elrotia.skyblockcore.util.SkyblockUtil;
import club.elrotia.skyblockcore.util.Util;

import com.wasteofplastic.askyblock.Island;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Other classes reach this single instance through getINSTANCE, which onEnable sets.
 */
public final class Plugin extends JavaPlugin {

    /**
     * Each wrapper exposes its parsed config and save/load methods, and each is null until
     * loadFileConfigurations runs.
     */
    private MessageFile messageFile;
    private BoostersFile boostersFile;
    private ShardBalanceFile shardBalanceFile;
    private ShardShopFile shardShopFile;
    private PricesFile pricesFile;
    private ShardGeneratorFile shardGeneratorFile;
    private IslandPanelFile islandPanelFile;
    private AutoBroadCastFile autoBroadCastFile;
    /**
     * Set only after the Vault check passes, so it stays null if enabling stopped early.
     */
    private static Plugin INSTANCE;



    /**
     * Maps each material to its sell price from prices.yml, and each load replaces the whole map
     * with a new instance.
     */
    public static HashMap<Material, Double> validMaterials;

    /**
     * Seconds left before the shard shop switches; the timer task lowers it and changeDelay
     * overwrites it.
     */
    private int delay;
    /**
     * Chooses the shop section: false shows "shop-1" and true shows "shop-2".
     */
    public boolean firstShop = false;


    /**
     * Vault economy provider; it stays null when setupEconomy finds no provider, and withdrawMoney
     * then returns false.
     */
    private static Economy econ = null;

    private AutoBroadCast autoBroadCast;

    /**
     * Disabling the plugin from inside onEnable makes isEnabled false, so the early return below
     * skips all further setup.
     */
    @Override
    public void onEnable() {

        // Plugin checks to ensure dependencies are present
        if (!Bukkit.getPluginManager().isPluginEnabled("Vault")) getPluginLoader().disablePlugin(this);

        if (!isEnabled()) {
            return;
        }

        INSTANCE = this;

        // Loaded here to use within this class
        delay = getConfig().getInt("SHARD-SHOP-ROTATE-TIME");

        // Defaults are copied only when the whole data folder is missing, and saveResource with
        // false never overwrites an existing file.
        if (!getDataFolder().exists()) {
            getDataFolder().mkdirs();
            saveResource("messages.yml", false);
            saveResource("boosters.yml", false);
            saveResource("shardbalance.yml", false);
            saveResource("shardshop.yml", false);
            saveResource("prices.yml", false);
            saveResource("shardgenerators.yml", false);
            saveResource("islandpanel.yml", false);
            saveResource("autobroadcast.yml", false);

            saveDefaultConfig();
        }

        // Must run before the loaders below, which read these configs through the getters.
        loadFileConfigurations();

        loadCommands();
        loadListeners();
        // Only schedules the restore, which runs about five seconds later.
        loadBoosters();

        // The countdown starts from the delay value read above.
        shopRotateRunnable();

        loadAllValidMaterials();
        loadShardGenerators();
        setupEconomy();

        loadPlaceholders();

        // Kept in a field so reloadConfigs can call setRun(false) on it.
        autoBroadCast = new AutoBroadCast();
        autoBroadCast.run();

    }

    /**
     * saveShardGenerators also clears the in-memory generator lists after writing them.
     */
    @Override
    public void onDisable() {

        saveBoosters();
        saveShardGenerators();
        saveAllPlayerData();
    }


    public FileConfiguration getMessageFile() {
        return messageFile.config;
    }

    public FileConfiguration getBoostersFile() {
        return boostersFile.config;
    }

    public FileConfiguration getShardBalanceFile() { return shardBalanceFile.config; }

    /**
     * Writes the shard balance config to disk.
     */
    public void saveShardBalancFile() { shardBalanceFile.save(); }

    public FileConfiguration getShardShopFile() { return shardShopFile.config; }

    public FileConfiguration getPricesFile() { return pricesFile.config; }

    public FileConfiguration getShardGeneratorsFile() { return shardGeneratorFile.config; }

    public FileConfiguration getIslandPanelFile() { return islandPanelFile.config; }

    public FileConfiguration getAutoBroadCastFile() { return autoBroadCastFile.config; }

    public void saveIslandPanelFile() { islandPanelFile.save(); }

    /**
     * Builds a fresh wrapper for every yml file and replaces any earlier ones.
     */
    private void loadFileConfigurations() {
        messageFile = new MessageFile();
        boostersFile = new BoostersFile();
        shardBalanceFile = new ShardBalanceFile();
        shardShopFile = new ShardShopFile();
        pricesFile = new PricesFile();
        shardGeneratorFile = new ShardGeneratorFile();
        islandPanelFile = new IslandPanelFile();
        autoBroadCastFile = new AutoBroadCastFile();
    }

    /**
     * getCommand returns null for a name that plugin.yml does not declare, so every name here must
     * be declared there.
     */
    private void loadCommands() {

        getCommand("sbe").setExecutor(new CoreCommand());
        getCommand("booster").setExecutor(new BoosterCommand());
        getCommand("sellwand").setExecutor(new SellWandCommand());
        getCommand("harvesterhoe").setExecutor(new HarvesterHoeCommand());
        getCommand("shard").setExecutor(new ShardCommand());
        getCommand("panel").setExecutor(new PanelCommand());
        getCommand("condense").setExecutor(new CondenseCommand());
        getCommand("list").setExecutor(new ListCommand());
    }

    /**
     * Each listener is registered with this plugin as its owner, so Bukkit unregisters it when the
     * plugin disables.
     */
    private void loadListeners() {

        // Core
        getServer().getPluginManager().registerEvents(new PlayerDataListener(), this);
        getServer().getPluginManager().registerEvents(new ShardShopListener(), this);
        getServer().getPluginManager().registerEvents(new BoosterClaimListener(), this);

        // Booster
        getServer().getPluginManager().registerEvents(new DoubleDropBoosterListener(), this);
        getServer().getPluginManager().registerEvents(new MoneyBoosterListener(), this);
        getServer().getPluginManager().registerEvents(new ExpBoosterListener(), this);

        // HarvesterHoe
        getServer().getPluginManager().registerEvents(new HarvesterHoeListener(), this);

        // ShardGenerator
        getServer().getPluginManager().registerEvents(new ShardGeneratorPlaceListener(), this);
        getServer().getPluginManager().registerEvents(new ShardRedeemListener(), this);
        getServer().getPluginManager().registerEvents(new ShardGeneratorInteractListener(), this);
        getServer().getPluginManager().registerEvents(new ShardBoosterListener(), this);

        // Island Listener
        getServer().getPluginManager().registerEvents(new IslandListener(), this);

        // PreCommand
        getServer().getPluginManager().registerEvents(new PreCommandListener(), this);

        // Void
        getServer().getPluginManager().registerEvents(new VoidListener(), this);

        // Entity Death
        getServer().getPluginManager().registerEvents(new EntityDeathListener(), this);
    }

    /**
     * Re-reads every yml and the main config, then rebuilds validMaterials from the new prices.
     * The running shop countdown is not reset, so a changed rotate time takes effect only at the
     * next switch.
     */
    public void reloadConfigs() {
        messageFile.load();
        boostersFile.load();
        shardBalanceFile.load();
        shardShopFile.load();
        pricesFile.load();
        shardGeneratorFile.load();
        islandPanelFile.load();
        autoBroadCastFile.load();

        reloadConfig();

        loadAllValidMaterials();

        autoBroadCast.setRun(false);

    }

    /**
     * Builds a new 36-slot shop view and opens it for an online player. Bukkit.getPlayer returns
     * null for an offline UUID, and the player data for the UUID must already be loaded.
     */
    public final void loadShardShop(UUID uuid) {

        String shopName = ChatUtil.colorS(Plugin.getINSTANCE().getConfig().getString("SHARD-SHOP-INVENTORY-TITLE"));

        Inventory inv = Bukkit.createInventory(null, 36, shopName);

        int shardBalance = PlayerDataManager.getPlayerData(uuid).getShards();

        // Fills every slot with a black pane (data value 15), so any slot left unset below shows
        // as filler.
        for (int i = 0; i < inv.getSize(); i++) {

            inv.setItem(i, ItemUtil.createItem("§a", null, Material.STAINED_GLASS_PANE, 1, 15, false));
        }


        // With firstShop false, for example, the regular tiers come from the "shop-1" section.
        String shop = firstShop ? "shop-2" : "shop-1";

        int i = 0;
        // Tiers go into these six slots in key order, so the active shop section may hold at most
        // six keys.
        int[] regularItemSlots = new int[] {12, 13, 14, 21, 22, 23};

        for (String tier : shardShopFile.config.getConfigurationSection(shop).getKeys(false)) {

            inv.setItem(regularItemSlots[i], ItemUtil.shardShopItem(shop, tier));

            i++;
        }

        i = 0;

        // The premium section may hold at most two keys, one for each slot.
        int[] premiumItemSlots = new int[] {16, 25};

        for (String tier : shardShopFile.config.getConfigurationSection("premium-shop").getKeys(false)) {

            inv.setItem(premiumItemSlots[i], ItemUtil.shardShopItem("premium-shop", tier));

            i++;
        }

        // Only tier "1" of the limited-item section is shown.
        inv.setItem(10, ItemUtil.shardShopItem("limited-item", "1"));

        inv.setItem(1, ItemUtil.getDefaultItem("EXCLUSIVE-ITEM", shardBalance));
        inv.setItem(4, ItemUtil.getShopItem());
        inv.setItem(7, ItemUtil.getDefaultItem("PREMIUM-ITEM", shardBalance));
        // The balance and help items sit in the bottom-left and bottom-right corners of the
        // four-row view.
        inv.setItem(27, ItemUtil.getDefaultItem("SHARD-BALANCE-ITEM", shardBalance));
        inv.setItem(35, ItemUtil.getDefaultItem("SHARD-HELP-ITEM", shardBalance));

        Player player = Bukkit.getPlayer(uuid);

        // Closes whatever the player has open before opening the new shop view.
        player.getOpenInventory().close();
        player.openInventory(inv);
    }

    /**
     * Hooks into whichever of the two placeholder plugins is enabled, and into both if both are.
     */
    private void loadPlaceholders() {

        // Placeholder API
        if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            new BoosterPlaceholder(this).hook();
            new ShardPlaceholder(this).hook();
        }

        if (Bukkit.getPluginManager().isPluginEnabled("MVdWPlaceholderAPI")) {

            // Shard Balance
            PlaceholderAPI.registerPlaceholder(this, "shard_balance", event -> {

                Player player = event.getPlayer();
                if (player == null) return "";

                int playerBalance = PlayerDataManager.getPlayerData(player.getUniqueId()).getShards();

                return ChatUtil.format(playerBalance);
            });

            // Shard Shop Timer
            PlaceholderAPI.registerPlaceholder(this, "shard_shop_timer", event -> ChatUtil.integerToTime(getDelay()));

            // Boosters are keyed by island owner, so every member of an island sees the owner's
            // booster type.
            PlaceholderAPI.registerPlaceholder(this, "booster_type", event -> {

                Player player = event.getPlayer();

                if (player == null) return "";

                Island island = SkyblockUtil.getIsland(player.getUniqueId());

                if (island != null && BoosterManager.boosterTypeMap.containsKey(island.getOwner())) {

                    BoosterType type = BoosterManager.boosterTypeMap.get(island.getOwner());

                    // A key mapped to null still counts as no booster.
                    if (type == null) return "§cNone";

                    else return "§a" + type.toString();

                } else return "§cNone";

            });

        }
    }


    /**
     * Returns null before onEnable has passed the Vault check.
     */
    public static Plugin getINSTANCE() {
        return INSTANCE;
    }

    /**
     * Replaces the remaining countdown, and the timer keeps counting down from the new value.
     */
    public void changeDelay(final int seconds) {
        delay = seconds;
    }

    public void setFirstShop(boolean boo) {
        this.firstShop = boo;
    }

    public int getDelay() {
        return this.delay;
    }


    /**
     * Runs every 20 ticks, about once a second, after a first wait of 20 ticks. With a rotate time
     * of 3600, for example, the shop switches after 3600 runs and the countdown starts again at
     * 3600.
     */
    private void shopRotateRunnable() {

        getLogger().info(ChatUtil.colorS("&c&lStarting the shop timer"));

        new BukkitRunnable() {

            @Override
            public void run() {

                delay = delay - 1;

                // A rotate time of zero or below makes the shop switch on every run.
                if (delay <= 0) {

                    firstShop = !firstShop;

                    delay = getConfig().getInt("SHARD-SHOP-ROTATE-TIME");

                }

            }
        }.runTaskTimer(this, 20L, 20L);
    }

    /**
     * Writes each in-memory booster under its UUID key with the type name and remaining duration.
     * The duration is unboxed to int, so every UUID in the type map needs an entry in the duration
     * map.
     */
    private void saveBoosters() {

        // Entries already in the file are kept; loadBoosters removed the ones it restored, so only
        // boosters whose island was not found stay beside the current ones.
        if (getDataFolder().exists()) {

            for (UUID uuid : BoosterManager.boosterTypeMap.keySet()) {

                // Prints each saved UUID to standard output.
                System.out.println(uuid.toString());

                BoosterType type = BoosterManager.boosterTypeMap.get(uuid);
                int duration = BoosterManager.boosterDurationMap.get(uuid);

                getBoostersFile().createSection(uuid.toString());

                getBoostersFile().set(uuid.toString() + ".type", type.getExact());
                getBoostersFile().set(uuid.toString() + ".duration", duration);

            }

            boostersFile.save();

        }

    }

    /**
     * Runs once on the main thread 100 ticks after enable. Each top-level key must be a UUID
     * string, since UUID.fromString throws on anything else.
     */
    private void loadBoosters() {

        new BukkitRunnable() {

            @Override
            public void run() {

                int boostersLoaded = 0;

                for (String sid : getBoostersFile().getKeys(false)) {

                    Island island = SkyblockUtil.getIsland(UUID.fromString(sid));

                    int duration = getBoostersFile().getInt(sid + ".duration");
                    // The stored type is upper-cased before valueOf, so "money" becomes MONEY; an
                    // unknown name throws.
                    BoosterType type = BoosterType.valueOf(getBoostersFile().getString(sid + ".type").toUpperCase());

                    // Entries whose island cannot be found are logged and left in the file, so the
                    // next start tries them again.
                    if (island == null) {

                        System.out.println("-------------------------");
                        System.out.println("Error loading island:");
                        System.out.println(sid);
                        System.out.println(duration);
                        System.out.println(type);
                        System.out.println("-------------------------");

                        continue;
                    }

                    BoosterManager.addBoosterToIsland(island, duration, type);

                    // Removing restored entries stops them from being loaded twice, since
                    // saveBoosters writes them back from memory.
                    getBoostersFile().set(sid, null);

                    boostersLoaded++;
                }

                boostersFile.save();

                getLogger().info("Loaded in " + boostersLoaded + " booster(s)");
            }
        }.runTaskLater(this, 100L);

    }

    /**
     * A prices entry such as "diamond: 10.0" is upper-cased to DIAMOND and mapped to 10.0. When
     * the prices section is missing, the map stays empty.
     */
    private void loadAllValidMaterials() {

        validMaterials = new HashMap<>();

        if (getPricesFile().getConfigurationSection("prices") == null) return;

        for (String key : getPricesFile().getConfigurationSection("prices").getKeys(false)) {

            try {

                Material material = Material.valueOf(key.toUpperCase());

                validMaterials.put(material, (getPricesFile().getDouble("prices." + key)));

            } catch (IllegalArgumentException ignored) {
                getLogger().warning("Could not add " + key +  " as a material");

            }
        }


        getLogger().info("Successfully loaded in " + validMaterials.size() + " materials from prices.yml");
    }

    /**
     * Replaces each player's section with a list of generator strings. The loader splits each
     * string on a space into a location and a tier, so each generator's string form must keep that
     * shape.
     */
    private void saveShardGenerators() {

        if (getDataFolder().exists()) {
            for (UUID uuid : ShardGeneratorUtil.playerGenerator.keySet()) {

                if (getShardGeneratorsFile().contains(uuid.toString())) getShardGeneratorsFile().set(uuid.toString(), null);

                getShardGeneratorsFile().createSection(uuid.toString());

                List<String> generators = new ArrayList<>();

                for (ShardGenerator generator : ShardGeneratorUtil.getPlayerGenerators(uuid)) {

                    generators.add(generator.toString());
                }

                getShardGeneratorsFile().set(uuid.toString(), generators);
            }

            // Clears these two collections after saving, while the per-player map stays as it is.
            ShardGeneratorUtil.shardGeneratorList.clear();
            ShardGeneratorUtil.playerActiveGenerator.clear();


            shardGeneratorFile.save();
        }

    }

    /**
     * Runs off the main thread 100 ticks after enable. It rebuilds every stored generator as
     * inactive and calls init on each one.
     */
    private void loadShardGenerators() {

        new BukkitRunnable() {

            @Override
            public void run() {


                for (String string : getShardGeneratorsFile().getKeys(false)) {

                    UUID uuid = UUID.fromString(string);

                    List<String> generators = getShardGeneratorsFile().getStringList(string);

                    int maxGens = generators.size();
                    int currentGens = 0;

                    // Load all generators
                    for (String s : generators) {

                        // Only a NullPointerException is caught for each entry; any other
                        // exception from parsing ends the task for the remaining players.
                        try {

                            Location location = Util.fromStringToLocation(s.split(" ")[0]);
                            int tier = Integer.parseInt(s.split(" ")[1]);

                            // Generators are loaded inactive
                            ShardGenerator generator = new ShardGenerator(uuid, tier, location, false);

                            generator.init();
                            currentGens++;

                        } catch (NullPointerException ex) {

                            getLogger().warning("Failed to load shardgenerators for player " + Bukkit.getOfflinePlayer(uuid).getName());

                        }
                    }

                    // For example, "Loaded in 2 out of 3" means one stored entry failed with a
                    // NullPointerException.
                    Bukkit.getConsoleSender().sendMessage("§7Loaded in §a" + currentGens + " §7out of §a" + maxGens + " shard generators §7for §a" + Bukkit.getOfflinePlayer(uuid).getName());
                }
            }
        }.runTaskLaterAsynchronously(this, 100L);


    }

    /**
     * Saves every player that has an entry in the balance map.
     */
    private void saveAllPlayerData() {

        PlayerDataManager.shardBalanceMap.forEach((uuid, playerData) -> {

            PlayerDataManager.savePlayerData(uuid);
        });
    }

    /**
     * Returns false when Vault or its economy registration is missing; econ is then left unset.
     */
    private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }

    /**
     * Returns true only when an economy exists and Vault reports the withdrawal succeeded.
     */
    public boolean withdrawMoney(Player player, double amount) {

        if (econ == null) return false;

        EconomyResponse r = econ.withdrawPlayer(player, amount);

        return r.transactionSuccess();
    }
}
