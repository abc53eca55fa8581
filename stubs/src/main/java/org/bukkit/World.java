// Stand-in for Bukkit's API, not the real one: only what Snowy calls, run by standin.StandInServer.
package org.bukkit;

public interface World {
	String getName();
}
