/*
 * Holds one player's UUID and changeable shard count; Lombok generates the getters, the shards
 * setter and the constructor.
 */
package club.elrotia.skyblockcore.player;

import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

@AllArgsConstructor
@Getter
public class PlayerData {

    public UUID uuid;
    @Setter
    public int shards;

}
