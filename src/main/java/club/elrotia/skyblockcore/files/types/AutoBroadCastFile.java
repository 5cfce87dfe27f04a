/*
 * Passes the file name autobroadcast.yml to the FileManager superclass constructor.
 */
package club.elrotia.skyblockcore.files.types;

import club.elrotia.skyblockcore.files.FileManager;

public class AutoBroadCastFile extends FileManager {

    public AutoBroadCastFile() {
        super("autobroadcast.yml");
    }
}
