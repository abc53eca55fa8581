// Stand-in for Bukkit's API, not the real one: only what Snowy calls, run by standin.StandInServer.
package org.bukkit;

public class Location {
	private final double x, y, z;

	/**
	 * The world is dropped here; Bukkit's Location keeps it.
	 */
	public Location(World world, double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}
}
