/*
 * Describes a shard drop as a Bukkit event: its amount, location and source type, each of which
 * listeners can change, plus a cancel flag that starts false. One static HandlerList serves every
 * instance and is returned by both getHandlers and getHandlerList.
 */
package club.elrotia.skyblockcore.events;

import org.bukkit.Location;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class ShardDropEvent extends Event implements Cancellable {
    private int amount;
    private Location location;
    private ShardDropType shardDropType;
    private boolean isCancelled;

    private static final HandlerList HANDLERS = new HandlerList();

    public ShardDropEvent(int amount, Location location, ShardDropType shardDropType) {
        this.amount = amount;
        this.location = location;
        this.shardDropType = shardDropType;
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

    /**
     * Bukkit needs this static accessor on each event class to register listeners, and it must
     * return the same list as getHandlers.
     */
    public static HandlerList getHandlerList() {
        return HANDLERS;
    }

    public int getAmount() {
        return amount;
    }

    public Location getLocation() {
        return location;
    }

    public ShardDropType getShardDropType() {
        return shardDropType;
    }

    /**
     * There is no range check, so a listener may set zero or a negative amount.
     */
    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setShardDropType(ShardDropType shardDropType) {
        this.shardDropType = shardDropType;
    }

    @Override
    public void setCancelled(boolean isCancelled) {
        this.isCancelled = isCancelled;
    }
}
