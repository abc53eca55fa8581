/*
 * Holds one player's snow setting, backed by a per-player YAML file named after the UUID. The
 * constructor loads Enabled from it or, for a new player, writes true, and setEnabled saves each
 * real change.
 */
package me.taldavan.snow.players;

import java.util.UUID;

import me.taldavan.snow.Configuration;
import me.taldavan.snow.Snowy;

import org.bukkit.entity.Player;

public class Players {
	private Configuration	config;

	private String			name;
	private String			uuid;

	public boolean			enabled;

	public Players(Player player) {
		this.name = player.getName();
		this.uuid = player.getUniqueId().toString();
		config = new Configuration(Snowy.getInstance(), "/players/" + uuid + ".yml");
		if (config.GetConfig().isSet("Enabled")) {
			this.enabled = config.GetConfig().getBoolean("Enabled");
		} else {
			this.enabled = true;
			config.GetConfig().set("Enabled", enabled);
			config.SaveConfig();
		}
	}

	public String getName() {
		return name;
	}

	public String getUUIDString() {
		return uuid;
	}

	public UUID getUUID() {
		return UUID.fromString(uuid);
	}

	public Configuration getConfig() {
		return config;
	}

	public void setEnabled(boolean value) {
		// Skips the file write when the value is unchanged; toggle goes through here, so each
		// toggle writes once.
		if (value == enabled) {
			return;
		}
		enabled = value;
		config.GetConfig().set("Enabled", enabled);
		config.SaveConfig();
	}

	public void toggle() {
		setEnabled(!enabled);
	}

	public boolean isEnabled() {
		return enabled;
	}
}
