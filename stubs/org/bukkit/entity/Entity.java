// Stand-in for Bukkit 1.8's org.bukkit.entity.Entity.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
    private final EntityType type;
    private final UUID uuid;
    protected Location location;

    public Entity(EntityType type, UUID uuid, Location location) {
        this.type = type;
        this.uuid = uuid;
        this.location = location;
    }

    public EntityType getType() {
        return type;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public Location getLocation() {
        // Bukkit returns a copy; this returns the live field.
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public String getName() {
        return type.name();
    }
}
