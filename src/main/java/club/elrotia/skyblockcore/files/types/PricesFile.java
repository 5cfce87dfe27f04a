/*
 * Passes the file name prices.yml to the FileManager superclass constructor.
 */
package club.elrotia.skyblockcore.files.types;

import club.elrotia.skyblockcore.files.FileManager;

public class PricesFile extends FileManager {

    public PricesFile() {
        super("prices.yml");
    }
}
