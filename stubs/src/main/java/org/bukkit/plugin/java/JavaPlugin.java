// Stand-in for Bukkit's API, not the real one: only what Snowy calls, run by standin.StandInServer.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

import standin.StandInServer;

/** Its data folder is plugins/<name of its plugin.yml> in the server's folder. */
public abstract class JavaPlugin implements Plugin {
	private final File dataFolder;
	private final File configFile;
	private FileConfiguration config;

	public JavaPlugin() {
		String name = bundled("plugin.yml").getString("name");
		dataFolder = new File(((StandInServer) Bukkit.getServer()).folder, "plugins/" + name);
		configFile = new File(dataFolder, "config.yml");
	}

	public void onEnable() {
	}

	public File getDataFolder() {
		return dataFolder;
	}

	/** The data folder's config.yml, with the jar's own for the keys that it lacks. */
	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(configFile);
		config.setDefaults(bundled("config.yml"));
	}

	public void saveDefaultConfig() {
		if (configFile.exists()) {
			return;
		}
		dataFolder.mkdirs();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			Files.copy(in, configFile.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private YamlConfiguration bundled(String resource) {
		// A missing resource throws here; Bukkit's reloadConfig then skips the defaults.
		InputStream in = getClass().getClassLoader().getResourceAsStream(resource);
		return YamlConfiguration.loadConfiguration(new InputStreamReader(in, StandardCharsets.UTF_8));
	}
}
