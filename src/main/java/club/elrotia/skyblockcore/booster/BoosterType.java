/*
 * Booster kinds, each carrying a display name returned by toString and an underscore-style name
 * returned by getExact.
 */
package club.elrotia.skyblockcore.booster;

import java.beans.ConstructorProperties;

public enum BoosterType {
    MONEY("MONEY", "MONEY"),
    EXP("EXP", "EXP"),
    /**
     * The display name contains a space, which is stripped when it builds config keys.
     */
    DOUBLE_DROP("DOUBLE DROP", "DOUBLE_DROP"),
    SHARD_BOOSTER("SHARD BOOSTER", "SHARD_BOOSTER");

    private final String name;
    private final String exact;

    public String toString() {
        return this.name;
    }

    public String getExact() {
        return this.exact;
    }

    @ConstructorProperties({ "name", "exact" })
    BoosterType(String name, String exact) {
        this.name = name;
        this.exact = exact;
    }
}
