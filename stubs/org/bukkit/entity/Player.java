// Stand-in for Bukkit 1.8's org.bukkit.entity.Player: a player the stand-in server plays; what it is sent is printed.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender, OfflinePlayer {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    public final Set<String> permissions = new HashSet<>();
    public boolean op;
    public boolean online;
    public boolean playedBefore;
    public boolean sneaking;
    public InventoryView openView;

    /** An offline-mode player: the UUID comes from the name. */
    public Player(String name) {
        super(EntityType.PLAYER, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), null);
        this.name = name;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getDisplayName() {
        // Always the plain name in this stub, since there is no way to set a display name.
        return name;
    }

    public void sendMessage(String message) {
        Server.print("[" + name + "] " + message);
    }

    public boolean hasPermission(String node) {
        // Only op or an explicitly granted node passes in this stub, where Bukkit also grants
        // permissions whose default is true for everyone or for ops.
        return op || permissions.contains(node);
    }

    public boolean isOp() {
        return op;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    public Player getPlayer() {
        return online ? this : null;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public void updateInventory() {
    }

    public boolean performCommand(String commandLine) {
        return Bukkit.dispatchCommand(this, commandLine);
    }

    public InventoryView getOpenInventory() {
        // With nothing opened this stub gives a view with no top inventory, where Bukkit gives the
        // player's own crafting view.
        return openView != null ? openView : new InventoryView(this, null);
    }

    public void openInventory(Inventory inventory) {
        openView = new InventoryView(this, inventory);
        inventory.print("[" + name + "] opens");
    }

    /** The stand-in has no one to hear sounds or see particles. */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    public void playEffect(Location location, Effect effect, int data) {
    }
}
