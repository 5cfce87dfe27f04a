/*
 * Checks what each island booster type changes, by playing console lines with run and matching the
 * printed text with has. The setup puts Alice's island at 0 0 and Bob's at 300 0, and gives Alice
 * one sell wand, so coordinates near 300 fall on Bob's island and the others on Alice's.
 */
package club.elrotia.skyblockcore;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BoosterEffectTest extends ServerTest {

    @BeforeEach
    void islands() {
        run("join Alice op", "join Bob", "island create Alice 0 0", "island create Bob 300 0", "sellwand give Alice");
    }

    @Test
    void sellWandSellsPricedChestItemsAndMoneyBoosterDoublesIt() {
        String out = run("chest 5 64 5 DIAMOND 3", "chest 5 64 5 DIRT 10", "rightclick Alice 5 64 5", "inv Alice");
        // Only the 3 diamonds are listed, for $300 in all, so the dirt is not sold; with no
        // booster yet the balance rises by exactly that $300.
        has(out, "[eco] Alice has 300.0", "[Alice] Sold for $300.0.", "(hover) A money booster doubles this.", "(hover) 1. 3.0x diamond(s) for $300.0");
        // Finding nothing on a second click shows the sold items left the chest.
        has(run("rightclick Alice 5 64 5"), "[Alice] Nothing to sell.");
        // Under the money booster the balance goes from 300 to 340, the $40 that the line for the
        // 2 gold ingots names.
        has(run("booster set Alice MONEY 60", "chest 5 64 5 GOLD_INGOT 2", "rightclick Alice 5 64 5"), "[eco] Alice has 340.0", "1. 2.0x gold ingot(s) for $40.0");
        // 300 64 5 lies on Bob's island, so Alice's wand is refused there.
        has(run("chest 300 64 5 DIAMOND 1", "rightclick Alice 300 64 5"), "[Alice] Use the sell wand on your own island.");
    }

    @Test
    void sellWandGiveChecksItsArguments() {
        // Setup already gave one wand, so giving 2 more makes 1 + 2 = 3 in slot 0.
        has(run("sellwand give Alice 2", "inv Alice"), "0: BLAZE_ROD x3 \"Sell Wand\"");
        has(run("sellwand give Alice two"), "Please specify a number");
        has(run("as Bob sellwand give Bob"), "[Bob] You do not have permission.");
    }

    @Test
    void doubleDropBoosterDropsAgainTimesTheStackAndDoublesExp() {
        has(run("kill ZOMBIE 300 64 0 5 BONE 2"), "ZOMBIE drops 5 exp");
        run("booster set Bob DOUBLE_DROP 60");
        String out = run("kill ZOMBIE 300 64 0 5 stack 3 BONE 2");
        has(out, "ZOMBIE drops 10 exp");
        // Counts the drop lines by splitting on them: with a stack of 3 the bones drop 4 times,
        // one normal drop plus 3 more for the stack.
        org.junit.jupiter.api.Assertions.assertEquals(4, out.split("drop BONE x2").length - 1);
    }

    @Test
    void expBoosterDoublesBottleExpOnItsIslandOnly() {
        run("booster set Alice EXP 60");
        has(run("xpbottle 1 64 1 7"), "exp 14");
        // The same bottle on Bob's island, which has no booster, keeps its 7 exp.
        has(run("xpbottle 300 64 1 7"), "exp 7");
    }

    @Test
    void shardBoosterDoublesDropsAndRedeems() {
        run("shard givegen Bob 1", "booster set Bob SHARD_BOOSTER 600", "setblock 300 64 10 STONE", "hold Bob 0", "rightclick Bob 300 64 10");
        has(run("tick 2400"), "drop PRISMARINE_SHARD x2 \"Shard\"");
        // Bob is moved onto his island before the right-click redeems what he picked up; the
        // balance of 4 counts the doubled drops.
        has(run("pickup Bob", "tp Bob 300 64 0", "rightclick Bob", "shard bal Bob"), "Bob: 4 shards");
    }
}
