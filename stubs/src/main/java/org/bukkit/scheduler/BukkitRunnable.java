// Stand-in for Bukkit's API, not the real one: only what Snowy calls, run by standin.StandInServer.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

import standin.StandInServer;

public abstract class BukkitRunnable implements Runnable {
	private BukkitTask task;

	public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
		task = ((StandInServer) Bukkit.getServer()).schedule(this, delay, period);
		return task;
	}

	public void cancel() {
		// Before scheduling this throws NullPointerException; Bukkit throws IllegalStateException.
		task.cancel();
	}
}
