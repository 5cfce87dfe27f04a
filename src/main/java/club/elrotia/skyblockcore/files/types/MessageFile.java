/*
 * Passes the file name messages.yml to the FileManager superclass constructor.
 */
package club.elrotia.skyblockcore.files.types;

import club.elrotia.skyblockcore.files.FileManager;

public class MessageFile extends FileManager {

    public MessageFile() {
        super("messages.yml");
    }
}
