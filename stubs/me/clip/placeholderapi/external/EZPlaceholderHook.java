// Stand-in for PlaceholderAPI's me.clip.placeholderapi.external.EZPlaceholderHook: hooks kept by identifier,
// and %identifier_params% in a text replaced by them.
package me.clip.placeholderapi.external;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class EZPlaceholderHook {
    public static final Map<String, EZPlaceholderHook> HOOKS = new HashMap<>();
    private final String identifier;

    public EZPlaceholderHook(JavaPlugin plugin, String identifier) {
        this.identifier = identifier;
    }

    public boolean hook() {
        HOOKS.put(identifier, this);
        return true;
    }

    public abstract String onPlaceholderRequest(Player player, String identifier);

    public static String setPlaceholders(Player player, String text) {
        Matcher matcher = Pattern.compile("%([^%_]+)_([^%]+)%").matcher(text);
        StringBuilder out = new StringBuilder();
        while (matcher.find()) {
            EZPlaceholderHook hook = HOOKS.get(matcher.group(1));
            String value = hook == null ? null : hook.onPlaceholderRequest(player, matcher.group(2));
            matcher.appendReplacement(out, Matcher.quoteReplacement(value == null ? matcher.group() : value));
        }
        return matcher.appendTail(out).toString();
    }
}
