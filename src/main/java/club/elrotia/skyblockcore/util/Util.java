package club.elrotia.skyblockcore.util;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class Util {

    /**
     * Returns location as a string
     *
     * @param location location to be turned into string
     * @return readable location like "world:100.0:100.0:100.0"
     */
    public static String fromLocationToString(Location location) {
        return location.getWorld().getName() + ":" + location.getX() + ":" + location.getY() + ":" + location.getZ();
    }

    /**
     * Returns string as a location
     *
     * @param string string to returned to a location like "world:100.0:100.0:100.0"
     * @return location
     */
    public static Location fromStringToLocation(String string) {
        return new Location(Bukkit.getWorld(string.split(":")[0]), Double.valueOf(string.split(":")[1]),
                Double.valueOf(string.split(":")[2]), Double.valueOf(string.split(":")[3]));
    }

    /**
     * Get an offline player by uuid
     *
     * @param uuid uuid of player
     * @return OfflinePlayer
     */
    public static OfflinePlayer getOfflinePlayer(UUID uuid) {
        return Bukkit.getOfflinePlayer(uuid);
    }

    /**
     * Play a sound to a player
     *
     * @param player player to play the sound to
     * @param soundString sound to be played
     */
    public static void playerSound(Player player, String soundString) {
        if (!soundString.equalsIgnoreCase("none")) {
            if (player != null) {
                try {
                    player.playSound(player.getLocation(), Sound.valueOf(soundString), 0.05F, 0.5F);
                } catch (Exception e) {
                    System.out.print("Was not able to play sound " + soundString + " at " + player.getLocation().toString());
                }
            }
        }
    }

    /**
     * Send particles
     *
     * @param player player
     * @param location location
     * @param effect effect
     * @param data data
     */
    public static void sendParticle(Player player, Location location, Effect effect, int data) {
        if (player != null) {
            player.playEffect(location, effect, data);
        }
    }

}
