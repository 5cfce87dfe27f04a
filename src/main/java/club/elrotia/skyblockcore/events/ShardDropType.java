/*
 * Lists the sources of a shard drop: generators and entities.
 */
package club.elrotia.skyblockcore.events;

public enum ShardDropType {
    GENERATOR,
    ENTITY;
}
