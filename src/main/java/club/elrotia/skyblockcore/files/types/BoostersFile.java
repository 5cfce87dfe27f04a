/*
 * Passes the file name boosters.yml to the FileManager superclass constructor.
 */
package club.elrotia.skyblockcore.files.types;

import club.elrotia.skyblockcore.files.FileManager;

public class BoostersFile extends FileManager {

    public BoostersFile() {
        super("boosters.yml");
    }
}
