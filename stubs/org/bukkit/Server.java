// Stand-in for Bukkit 1.8's org.bukkit.Server: the host's state behind the API (players, one world,
// plug-ins, services, commands and the tick scheduler). standin.Main drives it from console lines.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitRunnable;

public class Server {
    /** Everyone who has joined, by UUID. */
    public final Map<UUID, Player> players = new LinkedHashMap<>();
    public final World world = new World("world");
    /** Commands by name and alias. */
    public final Map<String, Command> commands = new HashMap<>();
    public final List<BukkitRunnable> tasks = new ArrayList<>();
    public long currentTick;
    /** The host's own console commands (give, tellraw, eco, ...), tried after the plug-ins' commands. */
    public Predicate<String> vanilla = line -> false;
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();

    public final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            print("[console] " + message);
        }

        public boolean hasPermission(String node) {
            return true;
        }

        public String getName() {
            return "CONSOLE";
        }
    };

    public static void print(String line) {
        System.out.println(ChatColor.stripColor(line));
    }

    public Player known(String name) {
        return players.values().stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values().stream().filter(Player::isOnline).toList();
    }

    public int getMaxPlayers() {
        // Fixed at 20 in this stub, where Bukkit reports the server's configured limit.
        return 20;
    }

    public String getVersion() {
        return "stand-in (MC: 1.8.8)";
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        Command command = commands.get(words[0].toLowerCase());
        if (command != null) {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
            return true;
        }
        // In this stub the host's own commands, such as tellraw, are tried only for the console;
        // on a Bukkit server players can run them too, given permission.
        if (sender == console && vanilla.test(commandLine.trim())) {
            return true;
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }

    /** Runs the scheduler for one tick (20 a second); async tasks run on the tick too. */
    public void tick() {
        currentTick++;
        for (BukkitRunnable task : new ArrayList<>(tasks)) {
            if (task.isCancelled() || task.next > currentTick) {
                continue;
            }
            try {
                task.run();
            } catch (RuntimeException e) {
                // A throwing task is printed and still rescheduled or cancelled as usual, so a
                // repeating task keeps running.
                print("[server] task threw " + e);
                e.printStackTrace();
            }
            if (task.period > 0) {
                task.next += task.period;
            } else {
                task.cancel();
            }
        }
        tasks.removeIf(BukkitRunnable::isCancelled);
    }
}
