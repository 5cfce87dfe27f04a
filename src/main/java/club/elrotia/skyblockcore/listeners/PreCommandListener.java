/*
 * When HIDE-PLUGINS is enabled, cancels commands from non-operators that name a plugin-listing
 * command from a fixed list.
 */
package club.elrotia.skyblockcore.listeners;

import club.elrotia.skyblockcore.Plugin;

import java.util.Arrays;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class PreCommandListener implements Listener {

    /**
     * Entries are lower-case and include the slash, since typed words are lower-cased before
     * lookup.
     */
    private final List<String> hideCMD = Arrays.asList(
            "/plugins", "/bukkit:pl", "/bukkit:plugins", "/about", "/?", "/bukkit:about"
    );

    @EventHandler
    public void onCommandProcess(PlayerCommandPreprocessEvent event) {
        if (Plugin.getINSTANCE().getConfig().getBoolean("HIDE-PLUGINS")) {
            int length = event.getMessage().split(" ").length;
            boolean isPlayerOp = event.getPlayer().isOp();

            // For multi-word messages, any word that matches an entry cancels the command, so
            // "/help /plugins" is blocked.
            if (length > 1 && !isPlayerOp) {
                for (String word : event.getMessage().split(" ")) {
                    if (hideCMD.contains(word.toLowerCase())) {
                        event.setCancelled(true);
                        break;
                    }
                }
            }

            // A single-word message must match an entry as a whole, so "/plugins" is blocked but
            // "/pluginsx" is not.
            if (length <= 1) {
                if (hideCMD.contains(event.getMessage().toLowerCase())) {
                    if (!isPlayerOp) {
                        event.setCancelled(true);
                    }
                }
            }
        }
    }
}
