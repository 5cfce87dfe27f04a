/*
 * Passes the file name shardgenerators.yml to the FileManager superclass constructor, and adds
 * nothing else.
 */
package club.elrotia.skyblockcore.files.types;

import club.elrotia.skyblockcore.files.FileManager;

public class ShardGeneratorFile extends FileManager {

    public ShardGeneratorFile() {
        super("shardgenerators.yml");
    }
}
