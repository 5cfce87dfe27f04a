/*
 * Checks the booster command, its item and its GUI on one island: Alice owns it at 0 0 and Bob is
 * added as a member, so island-wide messages show up as lines for Bob. Durations print as hours,
 * minutes and seconds, and 40 ticks advance two seconds, 20 ticks per second.
 */
package club.elrotia.skyblockcore;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BoosterTest extends ServerTest {

    @BeforeEach
    void island() {
        run("join Alice op", "join Bob", "island create Alice 0 0", "island add Alice Bob");
    }

    @Test
    void boosterGuiShowsTypeAndTimeLeftAndCancelsClicks() {
        run("booster set Alice EXP 90");
        // 90 seconds shows as 0h 1m 30s in slot 13, the centre of the 27-slot GUI.
        has(run("as Alice booster"), "opens \"Island Booster\" (27 slots)", "13: EXP_BOTTLE x1 \"Active Booster\" [Type: EXP, Time left: 0h 1m 30s]");
        // Clicking the booster item is cancelled, so it cannot be taken out.
        has(run("click Alice 13"), "[server] cancelled");
    }

    @Test
    void typesAndHelpAreListed() {
        has(run("booster types"), "MONEY, EXP, DOUBLE_DROP, SHARD_BOOSTER");
        has(run("booster help"), "/booster setduration <player> <duration>");
        has(run("as Bob booster types"), "[Bob] You do not have permission.");
    }

    @Test
    void giveHandsThatManyBoosterItems() {
        // The count argument sets the stack size: 3 gives NETHER_STAR x3.
        has(run("booster give Alice SHARD_BOOSTER 3", "inv Alice"), "Booster sent to Alice.", "0: NETHER_STAR x3 \"Shard Booster\"");
        has(run("booster give Alice NOPE"), "The Booster NOPE could not be found");
        has(run("booster give Nobody MONEY"), "Player Nobody not found.");
    }

    @Test
    void claimingUsesOneItemStartsTheBoosterAndTellsTheIsland() {
        // Alice gets 2 double drop items, Bob a money item he never uses, and Carol, who has no
        // island, a money item to test the refusal.
        run("booster give Alice DOUBLE_DROP 2", "booster give Bob MONEY", "join Carol", "booster give Carol MONEY");
        // One right-click uses one of Alice's 2 items, leaving x1, starts the booster, cancels the
        // click and tells the member Bob.
        has(run("rightclick Alice", "inv Alice"), "[Bob] A double drop booster is now active!", "[server] cancelled", "0: NETHER_STAR x1");
        // A second claim while a booster runs is refused.
        has(run("rightclick Alice"), "[Alice] Your island already has a booster.");
        has(run("rightclick Carol"), "[Carol] You need an island.");
        // A claimed booster lasts 1h 0m 0s, and its type prints with a space in place of the
        // underscore.
        has(run("booster status Alice"), "Booster type: DOUBLE DROP", "Duration: 1h 0m 0s");
    }

    @Test
    void boosterCountsDownAndEnds() {
        run("booster set Alice MONEY 3");
        // 3 seconds less the 2 seconds of 40 ticks leaves 1 second.
        has(run("tick 40", "booster status Alice"), "Duration: 0h 0m 1s");
        // Another 2 seconds pass the end, and the member Bob is told.
        has(run("tick 40"), "[Bob] Your island booster has ended.");
        has(run("booster status Alice"), "No booster");
    }

    @Test
    void setStatusSetdurationAndRemoveManageTheBooster() {
        // 100 seconds shows as 0h 1m 40s, and the island name is built from the owner's name.
        has(run("booster set Alice MONEY 100", "booster status Alice"), "Alice got a MONEY booster for 100s.",
                "Island name: Alice's island", "Booster type: MONEY", "Duration: 0h 1m 40s");
        // A second booster is refused while one is active.
        has(run("booster set Alice EXP 5"), "Island has a booster active!");
        // setduration replaces the time left: 7200 seconds is 2h 0m 0s.
        has(run("booster setduration Alice 7200", "booster status Alice"), "[console] Booster of Alice set to 7200s.", "Duration: 2h 0m 0s");
        has(run("booster remove Alice", "tick 40"), "Booster removed from Alice.", "Your island booster has ended.");
        has(run("booster remove Alice"), "Alice has no booster.");
    }

    @Test
    void managingRefusesBadInput() {
        run("join Carol");
        has(run("booster set Carol MONEY 10"), "Player has no island");
        has(run("booster set Alice MONEY ten"), "Please specify a number");
        // Alice has no booster here, so setduration has nothing to change.
        has(run("booster setduration Alice 10"), "No booster for");
        has(run("booster status Nobody"), "Player Nobody not found.");
        has(run("as Bob booster remove Alice"), "[Bob] You do not have permission.");
    }
}
