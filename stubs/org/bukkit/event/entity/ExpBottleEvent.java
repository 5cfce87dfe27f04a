// Stand-in for Bukkit 1.8's org.bukkit.event.entity.ExpBottleEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.Event;

/**
 * Bukkit also has show-effect accessors, absent here.
 */
public class ExpBottleEvent extends Event {
    private final Entity entity;
    private int exp;

    public ExpBottleEvent(Entity bottle, int exp) {
        this.entity = bottle;
        this.exp = exp;
    }

    public Entity getEntity() {
        return entity;
    }

    public EntityType getEntityType() {
        return entity.getType();
    }

    public int getExperience() {
        return exp;
    }

    public void setExperience(int exp) {
        this.exp = exp;
    }
}
