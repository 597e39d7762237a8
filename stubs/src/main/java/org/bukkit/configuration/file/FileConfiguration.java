// Stand-in for the Bukkit API's FileConfiguration: top-level YAML keys, read with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> values;

    public FileConfiguration(InputStream in) throws IOException {
        try (in) {
            Map<String, Object> loaded = new Yaml().load(in);
            values = loaded == null ? Map.of() : loaded;
        }
    }

    public int getInt(String path, int def) {
        // Only Integer values count; Bukkit also converts other numbers, such as 2.5, to int.
        return values.get(path) instanceof Integer value ? value : def;
    }

    public String getString(String path, String def) {
        Object value = values.get(path);
        return value == null ? def : value.toString();
    }

    public boolean getBoolean(String path, boolean def) {
        return values.get(path) instanceof Boolean value ? value : def;
    }
}
