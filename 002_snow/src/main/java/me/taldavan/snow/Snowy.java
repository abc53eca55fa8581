/*
 * Plugin entry point: sets the static instance, creates the player and snow singletons, replaces a
 * config whose Version differs from the built-in one, and registers the command named in the
 * config.
 */
package me.taldavan.snow;

import java.io.File;

import me.taldavan.snow.commands.SnowCommand;
import me.taldavan.snow.players.PlayerManager;

import org.bukkit.plugin.java.JavaPlugin;

public class Snowy extends JavaPlugin{
	private static Snowy main;
	private String version = "1.6";
	public void onEnable(){
		// This must come before the getInstance calls, because SnowMaker's constructor reads the
		// config through Snowy.getInstance().
		main = this;
		PlayerManager.getInstance();
		SnowMaker.getInstance();
		File f = new File(getDataFolder(), "config.yml");
		if(!f.exists()){
			saveDefaultConfig();
		}else if(!getConfig().getString("Version").equals(version)){
			f.renameTo(new File(getDataFolder(), "config.yml.old" + getNextOld()));
			saveDefaultConfig();
			// SnowMaker already loaded the outdated file, so it is reloaded from the new default.
			SnowMaker.getInstance().reload();
		}
		String cmd = getConfig().getString("Command");
		new SnowCommand(cmd, "/" + cmd, "Snow Command");
	}
	private int getNextOld(){
		for(int i = 1; i < Integer.MAX_VALUE;i++){
			File f = new File(getDataFolder(), "config.yml.old" + i);
			if(!f.exists()) return i;
		}
		return -1;
	}
	public static Snowy getInstance(){
		return main;
	}
}
