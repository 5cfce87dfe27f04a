/*
 * Passes the file name islandpanel.yml to the FileManager superclass constructor.
 */
package club.elrotia.skyblockcore.files.types;

import club.elrotia.skyblockcore.files.FileManager;

public class IslandPanelFile extends FileManager {

    public IslandPanelFile() {
        super("islandpanel.yml");
    }
}
