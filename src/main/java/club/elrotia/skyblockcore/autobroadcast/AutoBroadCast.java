/*
 * Broadcasts one group of chat lines from the auto-broadcast config to all players at a fixed
 * interval, moving through the groups in the order the cached map's key set gives them. run()
 * starts a repeating task that reads the config on each tick. Calling setRun(false) makes the next
 * tick reload the map and start again from the first group.
 */
package club.elrotia.skyblockcore.autobroadcast;

import club.elrotia.skyblockcore.Plugin;
import club.elrotia.skyblockcore.util.ChatUtil;

import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.scheduler.BukkitRunnable;

public class AutoBroadCast {

    /**
     * Seconds between broadcasts, read once when the object is built; run() multiplies it by 20 to
     * get ticks, so 30 gives a 600-tick period.
     */
    private final int delay = Plugin.getINSTANCE().getAutoBroadCastFile().getInt("delay");
    private boolean run = true;
    private int index = 0;
    private HashMap<String, List<String>> messages;

    public void run() {
        new BukkitRunnable() {
            @Override
            public void run() {
                if (Plugin.getINSTANCE().getAutoBroadCastFile().getBoolean("enabled")) {
                    if (messages == null) {
                        messages = getMessagesMap();
                    }
                    // Wraps the position back to the first group after the last one, e.g. with 3
                    // groups an index of 3 becomes 0.
                    if (index >= messages.keySet().size()) {
                        index = 0;
                    }
                    // A reload requested through setRun(false) replaces the cached groups and
                    // restarts the cycle at the first group.
                    if (!run) {
                        messages = getMessagesMap();
                        index = 0;
                        run = true;
                    }
                    if (messages.isEmpty()) {
                        return;
                    }
                    String surroundString = ChatUtil.colorS(Plugin.getINSTANCE().getAutoBroadCastFile().getString("surround"));
                    boolean addSpace = Plugin.getINSTANCE().getAutoBroadCastFile().getBoolean("add-space");
                    // The literal value none, in any letter case, turns off both framing lines.
                    if (!surroundString.equalsIgnoreCase("none")) {
                        Bukkit.broadcastMessage(surroundString);
                    }
                    if (addSpace) {
                        Bukkit.broadcastMessage("");
                    }
                    // Takes the key at the current position in the key set's array form, so
                    // positions stay stable only while the map is unchanged.
                    String key = messages.keySet().toArray()[index].toString();
                    messages.get(key).forEach(string -> {
                        Bukkit.broadcastMessage(ChatUtil.colorS(string));
                    });
                    if (addSpace) {
                        Bukkit.broadcastMessage("");
                    }
                    if (!surroundString.equalsIgnoreCase("none")) {
                        Bukkit.broadcastMessage(surroundString);
                    }
                    index++;
                }
            }
        }.runTaskTimerAsynchronously(Plugin.getINSTANCE(), 100, delay * 20);
    }

    public void setRun(boolean run) {
        this.run = run;
    }

    private HashMap<String, List<String>> getMessagesMap() {
        FileConfiguration config = Plugin.getINSTANCE().getAutoBroadCastFile();
        HashMap<String, List<String>> messages = new HashMap<>();
        for (String key : config.getConfigurationSection("messages").getKeys(false)) {
            final List<String> stringList = ChatUtil.colorList(config.getStringList("messages." + key));
            stringList.forEach(string -> {
                messages.put(key, stringList);
            });
        }
        return messages;
    }

}
