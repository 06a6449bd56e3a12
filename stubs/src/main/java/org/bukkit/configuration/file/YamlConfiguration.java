// Stand-in for Bukkit's API (no registry serves it).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

public class YamlConfiguration extends FileConfiguration {

	/** The file's values, or an empty configuration where there is no file yet. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			if (file.exists())
				config.load(file);
		} catch (IOException e) {
			Logger.getLogger("Minecraft").severe("Could not load " + file + ": " + e);
		}
		return config;
	}
}
