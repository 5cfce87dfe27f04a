// The stand-in Minecraft server (the host SkyblockCore runs in): it registers stand-ins of the plug-ins
// SkyblockCore works with, loads SkyblockCore from plugin.yml as a server does (its own class loader, data
// folder plugins/<name>/, commands with aliases and usage), plays console lines as commands and players'
// actions (see README), and keeps its world, players, islands and balances in standin.yml across starts.
package standin;

import be.maximvdw.placeholderapi.PlaceholderAPI;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wasteofplastic.askyblock.ASkyBlockAPI;
import com.wasteofplastic.askyblock.Island;
import com.wasteofplastic.askyblock.events.IslandDeleteEvent;
import com.wasteofplastic.askyblock.events.IslandNewEvent;
import com.wasteofplastic.askyblock.events.IslandResetEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import me.clip.placeholderapi.external.EZPlaceholderHook;
import net.milkbowl.vault.economy.Economy;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.ExpBottleEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import uk.antiperson.stackmob.StackMob;

public class Main {
    private static final int ISLAND_RANGE = 100;
    private final File folder;
    private final Server server = new Server();
    private final World world = server.world;
    private final ASkyBlockAPI skyblock = new ASkyBlockAPI();
    private final Economy economy = new Economy();
    private final StackMob stackMob = new StackMob();
    private final List<JavaPlugin> plugins = new ArrayList<>();

    /** Starts a server in the folder, with the stand-in plug-ins but those left out. */
    public Main(File folder, List<String> without) throws IOException, ReflectiveOperationException {
        this.folder = folder;
        Bukkit.setServer(server);
        ASkyBlockAPI.setInstance(skyblock);
        EZPlaceholderHook.HOOKS.clear();
        PlaceholderAPI.PLACEHOLDERS.clear();
        server.vanilla = this::vanilla;
        load();
        for (String name : List.of("Vault", "ASkyBlock", "PlaceholderAPI", "MVdWPlaceholderAPI", "StackMob")) {
            if (!without.contains(name)) {
                enable(name.equals("StackMob") ? stackMob : new JavaPlugin(), name);
            }
        }
        if (!without.contains("Vault")) {
            server.getServicesManager().register(Economy.class, economy, server.getPluginManager().getPlugin("Vault"));
        }
        loadPlugin();
        Server.print("[server] Done: " + server.getPluginManager().plugins.keySet());
    }

    private void enable(JavaPlugin plugin, String name) {
        plugin.init(name, new File(folder, "plugins/" + name));
        plugins.add(plugin);
        server.getPluginManager().enablePlugin(plugin);
    }

    /** Loads the plug-in whose plugin.yml is on the class path, in a class loader of its own. */
    @SuppressWarnings("unchecked")
    private void loadPlugin() throws IOException, ReflectiveOperationException {
        URL description = Main.class.getClassLoader().getResource("plugin.yml");
        Map<String, Object> yml;
        try (InputStream in = description.openStream()) {
            yml = new Yaml().load(in);
        }
        String root = description.toString().replaceFirst("plugin\\.yml$", "").replaceFirst("^jar:(.*)!/$", "$1");
        String main = (String) yml.get("main");
        String prefix = main.substring(0, main.lastIndexOf('.') + 1);
        ClassLoader loader = new URLClassLoader(new URL[] {new URL(root)}, Main.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Classes in the plug-in's package come from this loader even though the parent
                // also sees them, giving the plug-in its own copies; Bukkit's plug-in loader asks
                // its parent first.
                if (!name.startsWith(prefix)) {
                    return super.loadClass(name, resolve);
                }
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    return loaded != null ? loaded : findClass(name);
                }
            }
        };
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(main).getDeclaredConstructor().newInstance();
        ((Map<String, Map<String, Object>>) yml.get("commands")).forEach((name, command) -> {
            PluginCommand pluginCommand = new PluginCommand(name, (String) command.get("usage"), plugin);
            // Bukkit lower-cases command labels and also registers each under a fallback prefix of
            // the plug-in's name; this stub keeps names as written and unprefixed.
            server.commands.put(name, pluginCommand);
            ((List<String>) command.getOrDefault("aliases", List.of())).forEach(alias -> server.commands.putIfAbsent(alias, pluginCommand));
        });
        plugins.add(0, plugin);
        plugin.init((String) yml.get("name"), new File(folder, "plugins/" + yml.get("name")));
        server.getPluginManager().enablePlugin(plugin);
    }

    public static void main(String[] args) throws Exception {
        List<String> argList = new ArrayList<>(Arrays.asList(args));
        List<String> without = new ArrayList<>();
        while (argList.contains("--without")) {
            int i = argList.indexOf("--without");
            without.add(argList.remove(i + 1));
            argList.remove(i);
        }
        Main main = new Main(new File(argList.isEmpty() ? "run" : argList.get(0)), without);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && main.line(line)) {
            System.out.flush();
        }
        main.stop();
    }

    /** Plays one console line; false once it is {@code stop}. */
    public boolean line(String line) {
        String[] a = line.trim().split(" +");
        try {
            switch (a[0]) {
                case "", "#" -> { }
                case "stop" -> {
                    return false;
                }
                case "join" -> {
                    Player player = player(a[1]);
                    player.op |= a.length > 2 && a[2].equals("op");
                    player.online = true;
                    Server.print("[server] " + player.getName() + " joined");
                    server.getPluginManager().callEvent(new PlayerJoinEvent(player));
                    player.playedBefore = true;
                }
                case "quit" -> {
                    Player player = online(a[1]);
                    server.getPluginManager().callEvent(new PlayerQuitEvent(player));
                    player.online = false;
                    player.openView = null;
                    Server.print("[server] " + player.getName() + " left");
                }
                case "perm" -> player(a[1]).permissions.add(a[2]);
                case "sneak" -> online(a[1]).sneaking = a[2].equals("on");
                case "tp" -> online(a[1]).setLocation(location(a, 2));
                case "as" -> {
                    Player player = online(a[1]);
                    String command = line.trim().substring(line.trim().indexOf(' ', 3) + 1);
                    PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, "/" + command);
                    if (!played(event)) {
                        player.performCommand(command);
                    }
                }
                case "hold" -> online(a[1]).getInventory().setHeldItemSlot(Integer.parseInt(a[2]));
                case "inv" -> online(a[1]).getInventory().print("[" + a[1] + "] inventory");
                case "setblock" -> {
                    Block block = location(a, 1).getBlock();
                    block.setType(Material.valueOf(a[4].toUpperCase()));
                    block.setData(a.length > 5 ? Byte.parseByte(a[5]) : 0);
                }
                case "block" -> {
                    Block block = location(a, 1).getBlock();
                    Server.print("[world] block " + a[1] + " " + a[2] + " " + a[3] + ": " + block.getType() + ":" + block.getData());
                }
                case "chest" -> {
                    Block block = location(a, 1).getBlock();
                    block.setType(Material.CHEST);
                    ((Chest) block.getState()).getInventory().addItem(new ItemStack(Material.valueOf(a[4].toUpperCase()), Integer.parseInt(a[5])));
                }
                case "rightclick", "leftclick" -> {
                    Player player = online(a[1]);
                    boolean right = a[0].equals("rightclick");
                    Block block = a.length > 4 ? location(a, 2).getBlock() : null;
                    Action action = block == null ? (right ? Action.RIGHT_CLICK_AIR : Action.LEFT_CLICK_AIR)
                            : (right ? Action.RIGHT_CLICK_BLOCK : Action.LEFT_CLICK_BLOCK);
                    ItemStack held = player.getInventory().getItem(player.getInventory().getHeldItemSlot());
                    // In Bukkit an air click reaches handlers already cancelled, since its block
                    // use is denied; every click here starts uncancelled.
                    played(new PlayerInteractEvent(player, action, held, block));
                }
                case "break" -> {
                    Block block = location(a, 2).getBlock();
                    if (!played(new BlockBreakEvent(block, online(a[1])))) {
                        // A block broken here only turns to air; in survival Bukkit would also
                        // drop its items and experience.
                        block.setType(Material.AIR);
                    }
                }
                case "click" -> {
                    Player player = online(a[1]);
                    if (player.openView == null) {
                        Server.print("[server] " + a[1] + " has no inventory open");
                    } else {
                        played(new InventoryClickEvent(player, player.openView.getTopInventory(), Integer.parseInt(a[2])));
                    }
                }
                case "kill" -> kill(a);
                case "xpbottle" -> {
                    ExpBottleEvent event = new ExpBottleEvent(new Entity(EntityType.THROWN_EXP_BOTTLE, UUID.randomUUID(), location(a, 1)), Integer.parseInt(a[4]));
                    server.getPluginManager().callEvent(event);
                    Server.print("[world] exp " + event.getExperience());
                }
                case "damage" -> {
                    EntityDamageEvent event = new EntityDamageEvent(online(a[1]), EntityDamageEvent.DamageCause.valueOf(a[2].toUpperCase()), Double.parseDouble(a[3]));
                    server.getPluginManager().callEvent(event);
                    Server.print("[world] " + a[1] + " takes " + event.getDamage() + " damage");
                }
                case "pickup" -> {
                    Player player = online(a[1]);
                    // No PlayerPickupItemEvent is called here, unlike Bukkit, and every item on
                    // the ground is taken at once, whatever the distance.
                    world.items.forEach(item -> {
                        player.getInventory().addItem(item);
                        Server.print("[world] " + player.getName() + " picks up " + item);
                    });
                    world.items.clear();
                }
                case "tick" -> {
                    for (int i = Integer.parseInt(a[1]); i > 0; i--) {
                        server.tick();
                    }
                }
                case "island" -> island(a);
                case "papi" -> Server.print("[papi] " + EZPlaceholderHook.setPlaceholders(online(a[1]), line.trim().substring(line.trim().indexOf(a[1]) + a[1].length() + 1)));
                case "mvdw" -> Server.print("[mvdw] " + PlaceholderAPI.replacePlaceholder(online(a[1]), a[2]));
                default -> server.dispatchCommand(server.console, line);
            }
        } catch (RuntimeException e) {
            Server.print("[server] cannot play '" + line.trim() + "': " + e);
        }
        return true;
    }

    /** Calls a player's action, and prints whether it was cancelled. */
    private boolean played(org.bukkit.event.Event event) {
        server.getPluginManager().callEvent(event);
        boolean cancelled = ((Cancellable) event).isCancelled();
        Server.print("[server] " + (cancelled ? "cancelled" : "not cancelled"));
        return cancelled;
    }

    private void kill(String[] a) {
        Location location = location(a, 2);
        Entity entity = new Entity(EntityType.valueOf(a[1].toUpperCase()), UUID.randomUUID(), location);
        List<ItemStack> drops = new ArrayList<>();
        for (int i = 6; i + 1 < a.length; i += 2) {
            if (a[i].equals("stack")) {
                stackMob.stackSizes.put(entity.getUniqueId(), Integer.parseInt(a[i + 1]));
            } else {
                drops.add(new ItemStack(Material.valueOf(a[i].toUpperCase()), Integer.parseInt(a[i + 1])));
            }
        }
        EntityDeathEvent event = new EntityDeathEvent(entity, drops, Integer.parseInt(a[5]));
        server.getPluginManager().callEvent(event);
        event.getDrops().forEach(item -> world.dropItem(location, item));
        Server.print("[world] " + a[1] + " drops " + event.getDroppedExp() + " exp");
    }

    private void island(String[] a) {
        Player player = player(a[2]);
        Island island = skyblock.getIslandOwnedBy(player.getUniqueId());
        switch (a[1]) {
            case "create" -> {
                skyblock.islands.add(new Island(player.getUniqueId(), location(new String[] {a[3], "64", a[4]}, 0), ISLAND_RANGE));
                server.getPluginManager().callEvent(new IslandNewEvent(player));
            }
            case "add" -> island.addMember(player(a[3]).getUniqueId());
            case "reset" -> server.getPluginManager().callEvent(new IslandResetEvent(player));
            case "delete" -> {
                server.getPluginManager().callEvent(new IslandDeleteEvent(player.getUniqueId()));
                skyblock.islands.remove(island);
            }
            default -> throw new IllegalArgumentException("island create|add|reset|delete");
        }
        Server.print("[askyblock] island " + a[1] + " " + a[2]);
    }

    /** The server's own console commands: those the plug-in runs, and the economy's. */
    private boolean vanilla(String line) {
        String[] a = line.split(" +");
        switch (a[0]) {
            case "give" -> {
                // Items are named by Bukkit Material here, so a vanilla id such as minecraft:stone
                // fails, unlike in vanilla give.
                ItemStack item = new ItemStack(Material.valueOf(a[2].toUpperCase()), a.length > 3 ? Integer.parseInt(a[3]) : 1,
                        a.length > 4 ? Short.parseShort(a[4]) : 0);
                online(a[1]).getInventory().addItem(item);
                Server.print("[server] Given " + item + " to " + a[1]);
            }
            case "tellraw" -> {
                // Only the first JSON object's text and its hover value are shown; vanilla tellraw
                // renders any text component, including arrays and extra parts.
                JsonObject json = JsonParser.parseString(line.substring(line.indexOf('{'))).getAsJsonObject();
                online(a[1]).sendMessage(json.get("text").getAsString());
                if (json.has("hoverEvent")) {
                    for (String hover : json.getAsJsonObject("hoverEvent").get("value").getAsString().split("\n")) {
                        Server.print("[" + a[1] + "]   (hover) " + hover);
                    }
                }
            }
            case "eco" -> {
                Player player = player(a[2]);
                if (a[1].equals("give")) {
                    economy.depositPlayer(player, Double.parseDouble(a[3]));
                } else if (a[1].equals("take")) {
                    economy.withdrawPlayer(player, Double.parseDouble(a[3]));
                }
                Server.print("[eco] " + player.getName() + " has " + economy.getBalance(player));
            }
            default -> Server.print("[command] " + line);
        }
        return true;
    }

    private Player player(String name) {
        Player player = server.known(name);
        if (player == null) {
            player = new Player(name);
            player.setLocation(new Location(world, 0, 64, 0));
            server.players.put(player.getUniqueId(), player);
        }
        return player;
    }

    private Player online(String name) {
        Player player = Bukkit.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private Location location(String[] a, int from) {
        return new Location(world, Double.parseDouble(a[from]), Double.parseDouble(a[from + 1]), Double.parseDouble(a[from + 2]));
    }

    /** Disables the plug-ins and saves the server's own state. */
    public void stop() throws IOException {
        plugins.forEach(server.getPluginManager()::disablePlugin);
        Map<String, Object> state = new LinkedHashMap<>();
        Map<String, Object> players = new LinkedHashMap<>();
        server.players.values().forEach(p -> players.put(p.getName(), Map.of("op", p.op, "permissions", new ArrayList<>(p.permissions),
                "balance", economy.getBalance(p))));
        List<String> blocks = new ArrayList<>();
        world.blocks.forEach((at, block) -> {
            if (block.getType() != Material.AIR) {
                blocks.add(at + " " + block.getType() + " " + block.getData());
            }
        });
        List<Object> islands = new ArrayList<>();
        skyblock.islands.forEach(island -> islands.add(Map.of("members", island.getMembers().stream().map(m -> server.players.get(m).getName()).toList(),
                "x", island.getCenter().getBlockX(), "z", island.getCenter().getBlockZ())));
        state.put("players", players);
        state.put("blocks", blocks);
        state.put("islands", islands);
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Files.writeString(new File(folder, "standin.yml").toPath(), new Yaml(options).dump(state));
        Server.print("[server] Stopped");
    }

    @SuppressWarnings("unchecked")
    private void load() throws IOException {
        File file = new File(folder, "standin.yml");
        if (!file.exists()) {
            folder.mkdirs();
            return;
        }
        Map<String, Object> state = new Yaml().load(Files.readString(file.toPath()));
        ((Map<String, Map<String, Object>>) state.get("players")).forEach((name, saved) -> {
            Player player = player(name);
            player.op = (Boolean) saved.get("op");
            player.playedBefore = true;
            player.permissions.addAll((List<String>) saved.get("permissions"));
            economy.balances.put(player.getUniqueId(), ((Number) saved.get("balance")).doubleValue());
        });
        for (String saved : (List<String>) state.get("blocks")) {
            String[] b = saved.split(" ");
            Block block = location(b, 0).getBlock();
            block.setType(Material.valueOf(b[3]));
            block.setData(Byte.parseByte(b[4]));
        }
        for (Map<String, Object> saved : (List<Map<String, Object>>) state.get("islands")) {
            List<String> members = (List<String>) saved.get("members");
            Island island = new Island(player(members.get(0)).getUniqueId(), new Location(world, (Integer) saved.get("x"), 64, (Integer) saved.get("z")), ISLAND_RANGE);
            members.subList(1, members.size()).forEach(member -> island.addMember(player(member).getUniqueId()));
            skyblock.islands.add(island);
        }
    }
}
