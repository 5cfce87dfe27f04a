/*
 * Checks the smaller features: the harvester hoe, condensing, the list command, hiding the plugin
 * list, void-fall protection and the two placeholder hooks. Alice is an op and Bob is not, which
 * the permission checks rely on.
 */
package club.elrotia.skyblockcore;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MiscTest extends ServerTest {

    @BeforeEach
    void players() {
        run("join Alice op", "join Bob");
    }

    @Test
    void harvesterHoeTakesTheCaneAboveTheClickedBlock() {
        has(run("harvesterhoe help"), "/hoe give <player> <amnt>");
        has(run("hoe give Alice", "setblock 3 65 3 SUGAR_CANE_BLOCK", "setblock 3 66 3 SUGAR_CANE_BLOCK", "setblock 3 67 3 SUGAR_CANE_BLOCK"),
                "[Alice] You received a harvester hoe.");
        // Clicking the lowest cane keeps it and takes the 2 above it, so slot 1 holds 2 canes next
        // to the hoe in slot 0.
        has(run("leftclick Alice 3 65 3", "block 3 65 3", "block 3 67 3", "inv Alice"), "[server] cancelled", "block 3 65 3: SUGAR_CANE_BLOCK",
                "block 3 67 3: AIR", "1: SUGAR_CANE x2");
        has(run("as Bob hoe give Bob"), "[Bob] You do not have permission.");
    }

    @Test
    void condenseTurnsNineIngotsIntoABlockAndKeepsTheRest() {
        // 20 gold ingots make 2 blocks with 2 left over; 8 diamonds are fewer than 9 and stay as
        // they are.
        has(run("give Alice GOLD_INGOT 20", "give Alice DIAMOND 8", "as Alice condense", "inv Alice"),
                "0: GOLD_BLOCK x2", "1: DIAMOND x8", "2: GOLD_INGOT x2");
        has(run("as Bob condense"), "[Bob] You do not have permission.");
        // 2240 stone is 35 full stacks, leaving 1 of 36 slots for the 20 iron; after condensing, 2
        // leftover ingots are dropped in the world.
        has(run("join Carol op", "give Carol STONE 2240", "give Carol IRON_INGOT 20", "as Carol condense"), "[world] drop IRON_INGOT x2");
    }

    @Test
    void listShowsOnlineMaxAndStaff() {
        run("perm Bob skyblockessentials.staff");
        // Alice is an op and Bob has the staff permission, and both are listed.
        has(run("as Bob list"), "[Bob] Online: 2/20", "[Bob] Staff: Alice, Bob");
    }

    @Test
    void pluginCommandsAreHiddenFromNonOps() {
        has(run("as Bob plugins"), "[server] cancelled");
        // The namespaced alias is hidden too.
        has(run("as Bob bukkit:pl"), "[server] cancelled");
        has(run("as Alice plugins"), "[server] not cancelled");
        edit("config.yml", "HIDE-PLUGINS: true", "HIDE-PLUGINS: false");
        has(run("sbe reload", "as Bob plugins"), "[server] not cancelled");
    }

    @Test
    void voidDamageSendsToSpawnAndTheNextFallIsFree() {
        has(run("damage Bob FALL 4"), "Bob takes 4.0 damage");
        // Void damage is cut to 0 and sends Bob to spawn through a spawn command.
        has(run("damage Bob VOID 10"), "[command] spawn Bob", "Bob takes 0.0 damage");
        // The first fall after it is free; the second does damage again.
        has(run("damage Bob FALL 4"), "Bob takes 0.0 damage");
        has(run("damage Bob FALL 4"), "Bob takes 4.0 damage");
    }

    @Test
    void placeholdersGiveLiveValues() {
        run("island create Alice 0 0", "booster set Alice EXP 60", "shard give Alice 1500");
        // 1500 shards print as 1.5k, and the shop timer starts at 3h 0m 0s.
        has(run("papi Alice %booster_type% %shard_balance% %shard_shop_timer%"), "[papi] EXP 1.5k 3h 0m 0s");
        // Bob has no island, so his booster type is None; 20 ticks later the timer is one second
        // lower.
        has(run("mvdw Alice shard_balance", "mvdw Bob booster_type", "tick 20", "mvdw Alice shard_shop_timer"),
                "[mvdw] 1.5k", "[mvdw] None", "[mvdw] 2h 59m 59s");
    }
}
