/*
 * Passes the file name shardbalance.yml to the FileManager superclass constructor.
 */
package club.elrotia.skyblockcore.files.types;

import club.elrotia.skyblockcore.files.FileManager;

public class ShardBalanceFile extends FileManager {

    public ShardBalanceFile() {
        super("shardbalance.yml");
    }
}
