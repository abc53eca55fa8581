package me.taldavan.snow;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class NMSUtils {

	/**
	 * The running server's version package with its trailing dot, such as "v1_8_R3.", taken from the
	 * package of the server's own class.
	 */
	public static String getVersion() {
		String name = Bukkit.getServer().getClass().getPackage().getName();
		return name.substring(name.lastIndexOf('.') + 1) + ".";
	}

	public static Class<?> getNMSClass(String name) throws ClassNotFoundException {
		// With getVersion giving "v1_8_R3.", "Packet" becomes net.minecraft.server.v1_8_R3.Packet;
		// a host without that class throws ClassNotFoundException.
		return Class.forName("net.minecraft.server." + getVersion() + name);
	}

	/**
	 * The server's own player object behind the Bukkit one.
	 */
	public static Object getHandle(Player player) throws Exception {
		return player.getClass().getMethod("getHandle").invoke(player);
	}
}
