/*
 * A cancellable Bukkit event for one redemption of shard items: who redeemed, how many shards,
 * where, and with which item stack. Bukkit finds handlers through the static getHandlerList, so
 * every instance returns the one shared HANDLERS list. Only the amount and the cancelled flag can
 * change after construction, so a listener can adjust or veto the redemption.
 */
package club.elrotia.skyblockcore.events;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

public class ShardRedeemEvent extends Event implements Cancellable {
    private final Player player;
    /**
     * Not final: setAmount replaces it, and getAmount returns the latest value.
     */
    private int amount;
    private final Location location;
    private final ItemStack item;
    private boolean isCancelled;

    private static final HandlerList HANDLERS = new HandlerList();

    public ShardRedeemEvent(Player player, int amount, Location location, ItemStack item) {
        this.player = player;
        this.amount = amount;
        this.location = location;
        this.item = item;
        this.isCancelled = false;
    }

    @Override
    public boolean isCancelled() {
        return isCancelled;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }

    public Player getPlayer() {
        return player;
    }

    public int getAmount() {
        return amount;
    }

    public Location getLocation() {
        return location;
    }

    public ItemStack getItem() {
        return item;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    @Override
    public void setCancelled(boolean isCancelled) {
        this.isCancelled = isCancelled;
    }
}
