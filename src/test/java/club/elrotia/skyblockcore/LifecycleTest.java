/*
 * Checks what the plugin writes at first start, saves at stop and loads at the next start, plus
 * the core command, reloading, periodic broadcasts and start-up without Vault. restart stops the
 * server and starts a new one on the same folder, so only what reached the files survives.
 */
package club.elrotia.skyblockcore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import org.junit.jupiter.api.Test;
import standin.Main;

class LifecycleTest extends ServerTest {

    @Test
    void firstStartWritesDefaultsAndStopSavesWhatTheNextStartLoads() throws Exception {
        // A first start writes 9 entries into the plugin's data folder.
        assertEquals(9, new File(dir, "plugins/SkyblockCore").list().length);
        // 1720 ticks cover the 1700-tick build, so a finished tier 1 generator is saved.
        run("join Alice op", "island create Alice 0 0", "booster set Alice MONEY 500", "shard give Alice 42",
                "shard givegen Alice 1", "setblock 10 64 10 STONE", "rightclick Alice 10 64 10", "tick 1720");
        restart();
        has(file("boosters.yml"), "type: MONEY");
        // A generator record holds the world and the beacon's x, y and z, then its tier.
        has(file("shardgenerators.yml"), "world:10.0:66.0:10.0 1");
        has(file("shardbalance.yml"), ": 42");
        // Boosters come back only 100 ticks after the start: none at tick 99, loaded at tick 100.
        has(run("tick 99", "booster status Alice"), "No booster");
        // Shard generators are loaded per owner when Alice joins.
        has(run("tick 1", "booster status Alice", "join Alice", "shard bal Alice"),
                "Loaded in 1 booster(s)", "Booster type: MONEY", "Loaded in 1 out of 1 shard generators for Alice", "Alice: 42 shards");
        // The reloaded tier 1 generator drops one shard within 700 ticks.
        has(run("tick 700"), "[world] drop PRISMARINE_SHARD x1 \"Shard\"");
    }

    @Test
    void coreCommandShowsHelpAboutAndReloadsEditedFiles() throws Exception {
        has(run("sbe"), "/sbe reload");
        has(run("sbe about"), "Current version: 1.0.0");
        run("join Bob");
        has(run("as Bob sbe reload"), "[Bob] You do not have permission.");
        // The edited message shows only after a reload.
        edit("messages.yml", "You do not have permission.", "Edited.");
        has(run("as Bob sbe"), "[Bob] You do not have permission.");
        has(run("sbe reload", "as Bob sbe"), "Configs reloaded.", "[Bob] Edited.");
    }

    @Test
    void playerBalanceIsLoadedOnJoinAndSavedOnQuit() {
        run("join Alice", "shard give Alice 7");
        // The balance stays in memory until quitting writes it.
        lacks(file("shardbalance.yml"), ": 7");
        run("quit Alice");
        has(file("shardbalance.yml"), ": 7");
        has(run("join Alice", "shard bal Alice"), "Alice: 7 shards");
    }

    @Test
    void autoBroadcastCyclesEveryDelayAndReloadRestartsTheCycle() {
        // The first broadcast comes at tick 100; group remembers which of the two messages it was
        // by a text each contains.
        String first = run("tick 100");
        has(first, "[broadcast] ------", "[broadcast] ");
        String group = first.contains("/panel") ? "/panel" : "Spend shards";
        lacks(run("tick 1199"), "[broadcast]");
        // The next broadcast comes 1200 ticks after the first and is the other message.
        String second = run("tick 1");
        lacks(second, group);
        // A reload starts the cycle over, so 1200 ticks later the first message comes again.
        has(run("sbe reload", "tick 1200"), group);
    }

    @Test
    void withoutVaultThePluginDisablesItself() throws Exception {
        File other = new File(dir, "other");
        // A second server in another folder, started with Vault in the list, leaves the plugin
        // disabled and creates no data folder.
        server = new Main(other, List.of("Vault"));
        has(run("join Alice op", "as Alice shard"), "plugin is disabled");
        assertTrue(!new File(other, "plugins/SkyblockCore").exists());
    }
}
