/*
 * Checks the shard generator item from being given to being placed, built, used through its GUI
 * and taken back. The setup puts Alice's island at 0 0, Bob's at 300 0 and a stone block at 10 64
 * 10; a generator placed on that block builds its beacon two blocks up at 10 66 10, with a ring of
 * glass one block below the beacon, and the build takes 1700 ticks.
 */
package club.elrotia.skyblockcore;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GeneratorTest extends ServerTest {

    @BeforeEach
    void islands() {
        run("join Alice op", "join Bob", "island create Alice 0 0", "island create Bob 300 0", "setblock 10 64 10 STONE");
    }

    @Test
    void placedGeneratorBuildsItsRingThenDropsItsTiersShards() {
        has(run("shard givegen Alice 2", "inv Alice"), "[Alice] You received a tier 2 shard generator.", "0: BEACON x1 \"Shard Generator Tier 2\"");
        // Right-clicking the stone with the item starts the build, cancels the click and uses up
        // the item.
        has(run("rightclick Alice 10 64 10", "inv Alice"), "[Alice] Building your shard generator...", "[server] cancelled");
        lacks(run("inv Alice"), "BEACON");
        // After 1699 ticks the beacon is not there yet, but the ring glass already is.
        has(run("tick 1699", "block 10 66 10", "block 9 65 9"), "block 10 66 10: AIR", "block 9 65 9: STAINED_GLASS:5");
        // The 1700th tick finishes the build.
        has(run("tick 1", "block 10 66 10"), "[Alice] Your shard generator is ready!", "block 10 66 10: BEACON");
        // A tier 2 generator drops a stack of 2 shards within 620 ticks of being ready.
        has(run("tick 620"), "drop PRISMARINE_SHARD x2 \"Shard\"");
    }

    @Test
    void placingIsRefusedWithoutSpaceOffTheIslandAndOnCooldown() {
        // Gives Alice 3 tier 1 generators and blocks a spot next to where the beacon goes.
        run("shard givegen Alice 1 3", "setblock 11 66 10 STONE");
        has(run("rightclick Alice 10 64 10"), "[Alice] Make more space around it.");
        run("setblock 11 66 10 AIR", "setblock 300 64 10 STONE", "setblock 20 64 20 STONE");
        has(run("rightclick Alice 300 64 10"), "[Alice] Place it on your own island.");
        // The first placement works and starts a cooldown, so the second is refused; 3 items less
        // 1 placed leaves BEACON x2.
        has(run("rightclick Alice 10 64 10", "rightclick Alice 20 64 20", "inv Alice"), "Please wait 20 seconds", "0: BEACON x2");
        has(run("as Bob shard givegen Bob 1"), "[Bob] You do not have permission.");
        has(run("shard givegen Alice one"), "Please specify a number");
    }

    @Test
    void ringOpensTheGuiWhoseRemoveSlotGivesTheGeneratorBack() {
        run("shard givegen Alice 3", "rightclick Alice 10 64 10", "tick 1700");
        // Bob is not the owner, so his click on the ring is only cancelled.
        has(run("rightclick Bob 11 65 10"), "[server] cancelled");
        has(run("rightclick Alice 11 65 10"), "[Alice] opens \"Shard Generator\" (27 slots)", "10: PAPER x1 \"Tier 3\"");
        has(run("click Alice 10"), "[server] cancelled");
        // Slot 34 lies past the 27 GUI slots, so clicking it leaves the generator in place.
        has(run("click Alice 34", "block 10 66 10"), "block 10 66 10: BEACON");
        // Slot 16 removes the generator: beacon and ring become air, and Alice gets a tier 3 item
        // back.
        has(run("click Alice 16", "block 10 66 10", "block 11 65 10", "inv Alice"), "[Alice] You received a tier 3 shard generator.",
                "block 10 66 10: AIR", "block 11 65 10: AIR", "0: BEACON x1 \"Shard Generator Tier 3\"");
    }

    @Test
    void onlyTheSneakingOwnerBreaksTheGenerator() {
        run("shard givegen Alice 1", "rightclick Alice 10 64 10", "tick 1700");
        // Neither another player nor the owner standing normally can break it.
        has(run("break Bob 10 66 10", "break Alice 10 66 10", "block 10 66 10"), "block 10 66 10: BEACON");
        // Breaking it while sneaking removes it and returns a tier 1 item.
        has(run("sneak Alice on", "break Alice 10 66 10", "block 10 66 10", "inv Alice"), "block 10 66 10: AIR", "0: BEACON x1 \"Shard Generator Tier 1\"");
    }
}
