package me.taldavan.snow;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A YAML file at a path inside the plugin's data folder, loaded when it exists.
 */
public class Configuration {
	private File				file;
	private FileConfiguration	config;

	public Configuration(JavaPlugin plugin, String path) {
		file = new File(plugin.getDataFolder(), path);
		// A missing file gives an empty configuration rather than an error; SaveConfig then
		// creates it.
		config = YamlConfiguration.loadConfiguration(file);
	}

	public FileConfiguration GetConfig() {
		return config;
	}

	/**
	 * Writes the file, making its folder when needed.
	 */
	public void SaveConfig() {
		try {
			config.save(file);
		} catch (IOException e) {
			// A failed write is only printed; the caller is not told.
			e.printStackTrace();
		}
	}
}
