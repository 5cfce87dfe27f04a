/*
 * Ties player data to the session: data is created under the player's UUID on join and saved under
 * the same UUID on quit.
 */
package club.elrotia.skyblockcore.listeners;

import club.elrotia.skyblockcore.player.PlayerDataManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerDataListener implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        PlayerDataManager.createPlayerData(event.getPlayer().getUniqueId());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        PlayerDataManager.savePlayerData(event.getPlayer().getUniqueId());
    }
}
