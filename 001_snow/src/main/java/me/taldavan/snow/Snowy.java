/*
 * Plugin entry point that stores itself as the shared instance, creates the player manager and
 * snow maker, replaces config.yml with the default when its Version differs from the plugin's, and
 * registers the configured command.
 */
package me.taldavan.snow;

import java.io.File;

import me.taldavan.snow.commands.SnowCommand;
import me.taldavan.snow.players.PlayerManager;

import org.bukkit.plugin.java.JavaPlugin;

public class Snowy extends JavaPlugin {
	private static Snowy	main;
	private String			version	= "1.3";

	public void onEnable() {
		// Must come before SnowMaker.getInstance(), whose constructor reads the config through
		// getInstance().
		main = this;
		PlayerManager.getInstance();
		SnowMaker.getInstance();

		File config = new File(getDataFolder(), "config.yml");
		if (!config.exists()) {
			saveDefaultConfig();
		} else {
			if (!getConfig().getString("Version").equals(version)) {
				config.delete();
				saveDefaultConfig();
				reloadConfig();
			}
		}
		String cmd = this.getConfig().getString("Command");
		new SnowCommand(cmd, "/" + cmd, "Snow Command");
	}

	public static Snowy getInstance() {
		return main;
	}
}
