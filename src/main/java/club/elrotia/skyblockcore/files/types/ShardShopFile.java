/*
 * Passes the file name shardshop.yml to the FileManager superclass constructor.
 */
package club.elrotia.skyblockcore.files.types;

import club.elrotia.skyblockcore.files.FileManager;

public class ShardShopFile extends FileManager {

    public ShardShopFile() {
        super("shardshop.yml");
    }
}
