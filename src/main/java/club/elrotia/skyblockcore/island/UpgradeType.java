/*
 * Upgrade categories whose toString returns the lower-case name given to each constant.
 */
package club.elrotia.skyblockcore.island;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public enum UpgradeType {
    TEAM("team"),
    ISLAND("island")
    ;

    private String name;

    @Override
    public String toString() {
        return name;
    }
}
