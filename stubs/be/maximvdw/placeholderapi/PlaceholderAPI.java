// Stand-in for MVdWPlaceholderAPI's be.maximvdw.placeholderapi.PlaceholderAPI: registered placeholders by name.
package be.maximvdw.placeholderapi;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PlaceholderAPI {
    public static final Map<String, PlaceholderReplacer> PLACEHOLDERS = new HashMap<>();

    public static boolean registerPlaceholder(JavaPlugin plugin, String placeholder, PlaceholderReplacer replacer) {
        PLACEHOLDERS.put(placeholder, replacer);
        return true;
    }

    public static String replacePlaceholder(Player player, String placeholder) {
        PlaceholderReplacer replacer = PLACEHOLDERS.get(placeholder);
        return replacer == null ? null : replacer.onPlaceholderReplace(new PlaceholderReplaceEvent(player, placeholder));
    }
}
