/*
 * When the DISABLE-VOID-DAMAGE config flag is set, rescues players from the void: void damage is
 * zeroed, a console "spawn" command sends them to spawn, and their UUID is recorded. Their next
 * fall damage is zeroed and the record dropped.
 */
package club.elrotia.skyblockcore.listeners;

import club.elrotia.skyblockcore.Plugin;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class VoidListener implements Listener {

    /**
     * Players rescued from the void whose next fall damage is still to be absorbed; duplicates are
     * kept, and each fall removes one entry.
     */
    private List<UUID> playerList;
    public VoidListener(){
        this.playerList = new ArrayList<>();
    }
    @EventHandler
    public void onVoidDamagePlayer(EntityDamageEvent event){
        // getBoolean yields false for a missing key, so damage is left alone unless the flag is
        // explicitly true.
        if(!Plugin.getINSTANCE().getConfig().getBoolean("DISABLE-VOID-DAMAGE")) {
            return;
        }
        if(!(event.getEntity() instanceof Player)){
            return;
        }

        if(event.getCause() == EntityDamageEvent.DamageCause.VOID){
            String playerName = event.getEntity().getName();
            UUID uuid = event.getEntity().getUniqueId();
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "spawn " + playerName);
            event.setDamage(0);
            playerList.add(uuid);
        } else if(event.getCause() == EntityDamageEvent.DamageCause.FALL){
            UUID uuid = event.getEntity().getUniqueId();
            // Fall damage for players not rescued from the void passes through unchanged.
            if(!playerList.contains(uuid)){
                return;
            }
            event.setDamage(0);
            playerList.remove(uuid);
        }
    }
}
