/*
 * Checks the island upgrade panel, where the owner pays money to raise the island size and team
 * size tiers, and the tier records kept in islandpanel.yml. Alice owns the island at 0 0 with Bob
 * as a member; each upgrade runs pex commands to swap permission nodes, and file reads the record
 * back.
 */
package club.elrotia.skyblockcore;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class IslandTest extends ServerTest {

    @BeforeEach
    void island() {
        run("join Alice op", "join Bob", "island create Alice 0 0", "island add Alice Bob");
    }

    @Test
    void panelShowsTiersAndClicksBuyTheNextTier() {
        has(run("as Alice panel"), "opens \"Island Upgrades\" (27 slots)", "10: GRASS x1 \"Island Size\" [Size: 25 > 50, Tier: 1/5, Price: $10000]",
                "13: SKULL_ITEM x1 \"Team of Alice\" [- Bob]", "16: NAME_TAG x1 \"Team Size\" [Size: 3 > 4, Tier: 1/5, Price: $5000]");
        // Buying size tier 2 adds the range 50 node and removes the range 25 one.
        has(run("eco give Alice 20000", "click Alice 10"), "[command] pex user Alice add askyblock.island.range.50",
                "[command] pex user Alice remove askyblock.island.range.25", "[Alice] Island size is now 50.", "[server] cancelled");
        // Team size costs $5000, so 20000 less 10000 and 5000 leaves 5000.
        has(run("click Alice 16", "eco bal Alice"), "pex user Alice add askyblock.team.maxsize.4", "[Alice] Team size is now 4.", "Alice has 5000.0");
        // Slot 28 is outside the 27-slot panel, so nothing is spent: 5000 + 20000 = 25000.
        has(run("eco give Alice 20000", "click Alice 28", "eco bal Alice"), "Alice has 25000.0");
        has(file("islandpanel.yml"), "island-size-tier: 2", "team-size-tier: 2");
    }

    @Test
    void upgradesAreRefusedToMembersPoorOwnersAndAtMaxTier() {
        has(run("as Bob panel", "click Bob 10"), "[Bob] Only the island owner can do this.");
        // Alice starts with no money, less than the $10000 price.
        has(run("as Alice panel", "click Alice 10"), "[Alice] You do not have enough money.");
        // Setting the stored tier to 5 and reloading puts the size upgrade at its top tier, shown
        // as a barrier.
        edit("islandpanel.yml", "island-size-tier: 1", "island-size-tier: 5");
        has(run("sbe reload", "as Alice panel", "click Alice 10"), "10: BARRIER x1", "[Alice] Max tier reached.");
        run("join Carol");
        has(run("as Carol panel"), "[Carol] You need an island.");
    }

    @Test
    void islandEventsKeepTheTierRecords() {
        has(file("islandpanel.yml"), "island-size-tier: 1", "team-size-tier: 1");
        run("eco give Alice 20000", "as Alice panel", "click Alice 10");
        has(file("islandpanel.yml"), "island-size-tier: 2");
        // A reset puts the size tier back to 1.
        run("island reset Alice");
        has(file("islandpanel.yml"), "island-size-tier: 1");
        // Alice still has $10000 of the 20000, enough to buy tier 2 again before she quits and the
        // island is deleted; the file then shows tier 1 again.
        run("as Alice panel", "click Alice 10", "quit Alice", "island delete Alice");
        has(file("islandpanel.yml"), "island-size-tier: 1");
    }
}
