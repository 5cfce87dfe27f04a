// Stand-in for Bukkit 1.8's org.bukkit.entity.EntityType (a few of its values).
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ZOMBIE, SKELETON, SPIDER, CREEPER, BLAZE, COW, PIG, SHEEP, CHICKEN, IRON_GOLEM, THROWN_EXP_BOTTLE
}
