// Stand-in for ASkyBlock's com.wasteofplastic.askyblock.Island: an owner, members, a centre and a protected range.
package com.wasteofplastic.askyblock;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.bukkit.Location;

public class Island {
    private final UUID owner;
    private final Location center;
    private final int protectionRange;
    final List<UUID> members = new ArrayList<>();

    public Island(UUID owner, Location center, int protectionRange) {
        this.owner = owner;
        this.center = center;
        this.protectionRange = protectionRange;
        members.add(owner);
    }

    public UUID getOwner() {
        return owner;
    }

    /** The owner first, then the team; a fresh list each call. */
    public List<UUID> getMembers() {
        return new ArrayList<>(members);
    }

    public void addMember(UUID member) {
        members.add(member);
    }

    public Location getCenter() {
        return center;
    }

    public boolean onIsland(Location location) {
        return Math.abs(location.getBlockX() - center.getBlockX()) <= protectionRange / 2
                && Math.abs(location.getBlockZ() - center.getBlockZ()) <= protectionRange / 2;
    }
}
