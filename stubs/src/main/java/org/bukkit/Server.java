// Stand-in for Bukkit's API, not the real one: only what Snowy calls, run by standin.StandInServer.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public interface Server {
	Collection<? extends Player> getOnlinePlayers();
}
