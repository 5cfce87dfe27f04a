/*
 * Checks the shard currency: its commands, the rotating shard shop GUI, and shards that mobs drop
 * and players redeem. Alice is an op and Bob is not; lines without as run from the console.
 */
package club.elrotia.skyblockcore;

import java.util.Collections;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ShardTest extends ServerTest {

    @BeforeEach
    void players() {
        run("join Alice op", "join Bob");
    }

    @Test
    void helpDependsOnPermission() {
        // Alice sees the admin lines; Bob's help shows only the player lines.
        has(run("as Alice shard"), "/shards set <player> <amount>");
        String player = run("as Bob shard help");
        has(player, "/shards bal <player>");
        lacks(player, "/shards set");
        has(run("shard default"), "/shards shop");
    }

    @Test
    void balancesAreShownGivenSetAndWithdrawn() {
        // Giving also tells Bob his new total.
        has(run("shard give Bob 15"), "Gave 15 shards to Bob.", "[Bob] Your shards: 15");
        has(run("as Bob shard bal"), "[Bob] You: 15 shards");
        has(run("shard bal Bob"), "Bob: 15 shards");
        has(run("shard set Bob 9"), "Set shards of Bob to 9.", "[Bob] Your shards: 9");
        // 9 less 4 leaves 5.
        has(run("shard withdraw Bob 4"), "Shards of Bob are now 5.");
    }

    @Test
    void setFloorsAtZeroAndWithdrawPastTheBalanceLeavesZero() {
        run("shard give Bob 5");
        // Withdrawing 6 from 5 stops at 0 instead of going negative.
        has(run("shard withdraw Bob 6"), "Shards of Bob are now 0.");
        // A negative set is raised to 0.
        has(run("shard set Bob -5"), "Set shards of Bob to 0.");
    }

    @Test
    void badInputIsRefused() {
        has(run("shard give Bob five"), "Please specify a number");
        has(run("shard set Nobody 5"), "Player Nobody not found.");
        has(run("shard bal Nobody"), "Player Nobody not found.");
        has(run("as Bob shard give Bob 5"), "[Bob] You do not have permission.");
        // The console cannot open the shop.
        has(run("shard shop"), "Only players can do this.");
    }

    @Test
    void shopShowsItemsAndBalanceAndSellsForShards() {
        run("shard give Alice 300");
        // The shop has 36 slots, and the balance item sits in slot 27.
        has(run("as Alice shard shop"), "opens \"Shard Shop\" (36 slots)", "12: DIAMOND x1 \"5 Diamonds\" [Price: 10 shards]",
                "16: DIAMOND_BLOCK x1 \"4 Diamond Blocks\"", "10: NETHER_STAR x1 \"Nether Star\"", "27: PRISMARINE_SHARD x1 \"Shards: 300\"");
        // 704 stone is 11 full stacks; slot 37 lies past the 36 shop slots, so clicking it buys
        // nothing and the balance stays 300.
        has(run("give Alice STONE 704", "click Alice 37", "shard bal Alice"), "Alice: 300 shards");
        // Each purchase runs a give and cancels the click.
        has(run("click Alice 13"), "Given GOLD_INGOT x16 to Alice", "[Alice] You bought 16 Gold Ingots.", "[server] cancelled");
        has(run("click Alice 25"), "Given EMERALD_BLOCK x4 to Alice", "[Alice] You bought 4 Emerald Blocks.");
        // The two purchases cost 300 - 192 = 108 shards, and the Nether Star is refused.
        has(run("click Alice 10", "shard bal Alice"), "[Alice] Not enough shards for Nether Star.", "Alice: 192 shards");
    }

    @Test
    void rotateDelayAndTimerSwitchTheShop() {
        // A rotation swaps the offers, putting obsidian in slot 12.
        has(run("shard rotate", "as Alice shard shop"), "Shop was rotated", "12: OBSIDIAN x1 \"32 Obsidian\"");
        // Clicks act only on an open shop.
        has(run("click Bob 12"), "Bob has no inventory open");
        has(run("as Bob shard shop", "click Bob 12"), "[Bob] Not enough shards for 32 Obsidian.");
        // 2 seconds shows as 0h 0m 2s.
        has(run("shard shop delay 2"), "Delay set to: 0h 0m 2s");
        // 40 ticks, 2 seconds, rotate the shop back to the diamonds, and the timer then shows 3h
        // 0m 0s.
        has(run("tick 40", "as Alice shard shop"), "12: DIAMOND x1 \"5 Diamonds\"", "Rotates in 3h 0m 0s");
        has(run("as Bob shard shop delay 5"), "[Bob] You do not have permission.");
    }

    @Test
    void mobsOnAnIslandDropShardsByChance() {
        run("island create Alice 0 0");
        // The default chance is 10; at 0, none of 500 kills drops a shard.
        edit("config.yml", "SHARD-DROP-CHANCE: 10", "SHARD-DROP-CHANCE: 0");
        run("sbe reload");
        lacks(run(Collections.nCopies(500, "kill ZOMBIE 1 64 1 0").toArray(new String[0])), "PRISMARINE_SHARD");
        edit("config.yml", "SHARD-DROP-CHANCE: 0", "SHARD-DROP-CHANCE: 100");
        // At 100, a kill on the island drops one shard item with a redeem hint at the mob's spot.
        has(run("sbe reload", "kill ZOMBIE 1 64 1 0"), "[world] drop PRISMARINE_SHARD x1 \"Shard\" [Right-click to redeem.] at 1 64 1");
        // 300 64 1 is off Alice's island and Bob has no island here, so nothing drops.
        lacks(run("kill ZOMBIE 300 64 1 0"), "PRISMARINE_SHARD");
    }

    @Test
    void redeemingShardItemsRaisesTheBalance() {
        run("island create Alice 0 0", "shard give Alice 1");
        edit("config.yml", "SHARD-DROP-CHANCE: 10", "SHARD-DROP-CHANCE: 100");
        // Two kills at chance 100 drop two shard items for Alice to pick up.
        run("sbe reload", "kill ZOMBIE 1 64 1 0", "kill ZOMBIE 1 64 1 0", "pickup Alice");
        // Right-clicking redeems both: 1 + 2 = 3 shards.
        has(run("rightclick Alice", "inv Alice", "shard bal Alice"), "Gave 2 shards to Alice.", "[server] cancelled", "Alice: 3 shards");
        // Redeemed items leave the inventory.
        lacks(run("inv Alice"), "PRISMARINE_SHARD");
    }
}
