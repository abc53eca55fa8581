package me.taldavan.snow.players;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * Holds one Players per player, by UUID, so a toggle holds between timer runs.
 */
public class PlayerManager {
	private static PlayerManager	instance	= new PlayerManager();

	/**
	 * Nothing here removes an entry, so a player's Players outlives their session and is reused
	 * when they rejoin.
	 */
	private Map<UUID, Players>		players		= new HashMap<UUID, Players>();

	public static PlayerManager getInstance() {
		return instance;
	}

	/**
	 * Made on first use, which loads or creates the player's file.
	 */
	public Players getPlayer(Player player) {
		Players pl = players.get(player.getUniqueId());
		if (pl == null) {
			pl = new Players(player);
			players.put(player.getUniqueId(), pl);
		}
		return pl;
	}
}
