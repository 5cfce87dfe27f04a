// Stand-in for Bukkit 1.8's org.bukkit.block.BlockState.
package org.bukkit.block;

public class BlockState {
    protected final Block block;

    BlockState(Block block) {
        this.block = block;
    }
}
