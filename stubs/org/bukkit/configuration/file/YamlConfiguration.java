// Stand-in for Bukkit 1.8's org.bukkit.configuration.file.YamlConfiguration: read through snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    private YamlConfiguration(Map<String, Object> map) {
        super(map);
    }

    public static YamlConfiguration loadConfiguration(File file) {
        try (InputStream in = Files.newInputStream(file.toPath())) {
            return loadConfiguration(in);
        } catch (IOException e) {
            return new YamlConfiguration(new LinkedHashMap<>());
        }
    }

    public static YamlConfiguration loadConfiguration(InputStream in) {
        // A YAML syntax error escapes here as snakeyaml's exception; Bukkit would log it and
        // return an empty configuration.
        return new YamlConfiguration(keysAsStrings(new Yaml().load(in)));
    }

    /** YAML keys such as {@code 1:} load as numbers; a configuration's paths are strings. */
    private static Map<String, Object> keysAsStrings(Object loaded) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (loaded instanceof Map<?, ?> m) {
            m.forEach((key, value) -> map.put(String.valueOf(key), value instanceof Map ? keysAsStrings(value) : value));
        }
        return map;
    }
}
