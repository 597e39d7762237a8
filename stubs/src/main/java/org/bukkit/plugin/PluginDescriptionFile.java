// Stand-in for the Bukkit API's PluginDescriptionFile: plugin.yml.
package org.bukkit.plugin;

import java.io.IOException;
import java.io.InputStream;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Bukkit's class is not a FileConfiguration.
 */
public class PluginDescriptionFile extends FileConfiguration {
    public PluginDescriptionFile(InputStream in) throws IOException {
        super(in);
    }

    public String getVersion() {
        return getString("version", null);
    }
}
