package club.elrotia.skyblockcore.util;

import club.elrotia.skyblockcore.Plugin;
import club.elrotia.skyblockcore.booster.BoosterType;
import club.elrotia.skyblockcore.mkremins.fanciful.FancyMessage;

import com.sun.istack.internal.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class ChatUtil {

    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();

    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }


    public static String getMessage(String path, Object... args) {
        String string = Plugin.getINSTANCE().getMessageFile().getString(path);
        for (int i = 0; i < args.length; i += 2) {
            string = string.replace(args[i].toString(), args[i + 1].toString());
        }

        return ChatColor.translateAlternateColorCodes('&', string);
    }


    /**
     * Color a string
     *
     * @param stringToColor String that should be colored
     * @return colored string
     */
    public static String colorS(String stringToColor) {
        return ChatColor.translateAlternateColorCodes('&', stringToColor);
    }

    public static List<String> boosterList(List<String> listToColor, BoosterType boosterType, int duration, boolean showDuration) {
        List<String> newList = new ArrayList<>();

        listToColor.forEach(string -> {
            String boosterTypeName = boosterType == null ? "§cNo booster active" : "§a" + boosterType.toString();

            if (string.contains("{type}")) {
                newList.add(colorS(string).replace("{type}", boosterTypeName));
            } else {
                if (showDuration) {
                    newList.add(colorS(string).replace("{duration}", integerToTime(duration)));
                } else {
                    newList.add(colorS(string));
                }
            }
        });

        return newList;
    }


    /**
     * Color a list and replace {price} with the given price
     *
     * @param list  list to be colored
     * @param price price of item
     * @return colored list
     */
    public static List<String> colorList(List<String> list, @Nullable int price) {
        List<String> newList = new ArrayList<>();
        list.forEach(string -> newList.add(colorS(string.replace("{price}", String.valueOf(price)))));

        return newList;
    }

    /**
     * Color a list
     *
     * @param listToColor list to be colored
     * @return colored list
     */
    public static List<String> colorList(List<String> listToColor) {
        List<String> newList = new ArrayList<>();
        listToColor.forEach(string -> newList.add(colorS(string)));

        return newList;
    }

    /**
     * Remove whitespaces from a string
     *
     * @param textToReplace string that should be modified
     * @return modified string
     */
    public static String removeWhitespace(String textToReplace) {
        return textToReplace.replaceAll("\\s+", "");
    }


    /**
     * Get readable countdown from a {@link Integer}
     *
     * @param seconds amount of seconds
     * @return readable time
     */
    public static String integerToTime(int seconds) {
        int h = 0;
        int m = 0;

        if ((seconds / 60 / 60) >= 0) {
            h = (seconds / 60 / 60);
            seconds -= (h * 60 * 60);
        }

        if ((seconds / 60) >= 0) {
            m = (seconds / 60);
            seconds -= (m * 60);
        }

        return colorS(ChatUtil.getMessage(
                "FROM-INT-TO-TIME",
                "{h}", String.valueOf(h),
                "{m}", String.valueOf(m),
                "{s}", String.valueOf(seconds)));
    }

    /**
     * Send message to a player if they are online
     *
     * @param player the player
     * @param msg    text that should be sent
     */
    public static void sendMsgToOfflinePlayer(OfflinePlayer player, String msg) {
        if (player.isOnline()) {
            player.getPlayer().sendMessage(msg);
        }
    }

    /**
     * Send a json message
     *
     * @param player              player to send to
     * @param originalText        text that the player should see
     * @param textInformation     text when hovering over
     */
    public static void sendNormalJsonMessage(Player player, String originalText, String textInformation) {
        new FancyMessage(colorS(originalText)).tooltip(textInformation).send(player);
    }

    /**
     * Returns string of {@link Integer}
     *
     * @param i int that should be converted to a string
     * @return a {@link String}
     */
    public static String s(int i) {
        return String.valueOf(i);
    }


    /**
     * Format long values
     * @param value long value
     * @return shortened value with a suffix like k or M
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        long truncated = value / (divideBy / 10); //the number part of the output times 10
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
}
