/*
 * Keeps one YAML file from the plug-in's data folder in memory. The constructor copies the bundled
 * resource of that name out of the jar if the file is missing, then loads it. load rereads the
 * disk into config, and save writes config back.
 */
package club.elrotia.skyblockcore.files;

import club.elrotia.skyblockcore.Plugin;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileManager {

    private final File file;
    public FileConfiguration config;

    public FileManager(String fileName) {
        file = new File(Plugin.getINSTANCE().getDataFolder(), fileName);

        if (!file.exists()) {
            // With replace false an existing file is never overwritten; fileName must name a
            // resource in the jar.
            Plugin.getINSTANCE().saveResource(fileName, false);
        }

        load();
    }

    public void load() {
        config = YamlConfiguration.loadConfiguration(file);
    }

    public void save() {
        try {
            config.save(file);
        } catch (IOException e) {
            // A failed save is only logged, so callers cannot tell that their changes were lost.
            Plugin.getINSTANCE().getLogger().warning("Could not save " + file.getName() + ": " + e.getMessage());
        }
    }
}
