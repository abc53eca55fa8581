/*
 * Shows a fireworks-spark particle around each online player who has it enabled and is not in a
 * disabled world, by building the server's world-particle packet through reflection and sending it
 * straight to that player's connection. The constructor picks the packet constructor shape once,
 * reads amounts, interval and offsets from the plugin config, then starts the repeating task. The
 * config is read only here, so later config edits do not reach a running instance.
 */
package me.taldavan.snow;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import me.taldavan.snow.players.PlayerManager;
import me.taldavan.snow.players.Players;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class SnowMaker {
	/**
	 * Built when the class is first used, and the constructor reads Snowy's config, so Snowy must
	 * have set its instance before anything touches this class.
	 */
	private static SnowMaker	instance			= new SnowMaker();

	private BukkitRunnable		runnable;
	/**
	 * True when the EnumParticle class exists; it chooses which packet constructor and argument
	 * list are used.
	 */
	private boolean				eight;

	private Class<?>			packet;
	private Class<?>			enumparticle;
	private Constructor<?>		packetcons;
	/**
	 * How many times the same packet is sent to each player per run.
	 */
	private int					packetamount;

	private int					interval;
	private int					particleamount;
	private int					x, y, z;

	private Object				fireworksspark;

	private List<String>		disabled;

	private SnowMaker() {
		// Servers that have EnumParticle use the enum-based particle packet constructor
		try {
			Class.forName("net.minecraft.server." + NMSUtils.getVersion() + "EnumParticle");
			eight = true;
		} catch (Exception e) {
			eight = false;
		}
		try {
			packet = NMSUtils.getNMSClass("PacketPlayOutWorldParticles");
			if (eight) {
				enumparticle = NMSUtils.getNMSClass("EnumParticle");
				packetcons = packet.getConstructor(enumparticle, boolean.class, float.class, float.class, float.class, float.class, float.class, float.class, float.class, int.class, int[].class);
				fireworksspark = enumparticle.getEnumConstants()[3];
			} else {
				packetcons = packet.getConstructor(String.class, float.class, float.class, float.class, float.class, float.class, float.class, float.class, int.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		packetamount = Snowy.getInstance().getConfig().getInt("Packet_Amount");
		interval = Snowy.getInstance().getConfig().getInt("Packet_Interval");
		particleamount = Snowy.getInstance().getConfig().getInt("Particle_Amount");

		x = Snowy.getInstance().getConfig().getInt("Offset.X");
		y = Snowy.getInstance().getConfig().getInt("Offset.Y");
		z = Snowy.getInstance().getConfig().getInt("Offset.Z");

		disabled = Snowy.getInstance().getConfig().getStringList("Disabled_Worlds");

		start();
	}

	public static SnowMaker getInstance() {
		return instance;
	}

	public void start() {
		// A BukkitRunnable can be scheduled only once, so a second start while running is ignored,
		// and stop clears the field so the next start builds a new task.
		if (runnable != null) {
			return;
		}
		runnable = new BukkitRunnable() {
			public void run() {
				for (Player player : Bukkit.getOnlinePlayers()) {
					Players pl = PlayerManager.getInstance().getPlayer(player);
					if (pl.isEnabled()) {
						if (!disabled.contains(player.getWorld().getName())) {
							if (eight) {
								try {
									Location l = player.getLocation();
									// The configured offsets become the spread around the player's
									// position, the fourth float is 0 and particleamount is the
									// count; false and an empty int array fill this constructor's
									// extra boolean and int[] parameters.
									Object particlePacket = packetcons.newInstance(fireworksspark, false, (float) l.getX(), (float) l.getY(), (float) l.getZ(), (float) x, (float) y, (float) z, 0f, particleamount,
											new int[0]);
									Object nmsPlayer = NMSUtils.getHandle(player);
									// Finds the public playerConnection field and its
									// sendPacket(Packet) method on the server-side player, then
									// sends the one packet packetamount times; an exception for
									// one player is caught, so the loop goes on to the others.
									Field con_field = nmsPlayer.getClass().getField("playerConnection");
									con_field.setAccessible(true);
									Object con = con_field.get(nmsPlayer);
									Method sendToPlayer = con.getClass().getMethod("sendPacket", NMSUtils.getNMSClass("Packet"));
									for (int j = 0; j < packetamount; j++) {
										sendToPlayer.invoke(con, particlePacket);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								try {
									Location l = player.getLocation();
									Object particlePacket = packetcons.newInstance("fireworksSpark", (float) l.getX(), (float) l.getY(), (float) l.getZ(), (float) x, (float) y, (float) z, 0f, particleamount);
									Object nmsPlayer = NMSUtils.getHandle(player);
									Field con_field = nmsPlayer.getClass().getField("playerConnection");
									con_field.setAccessible(true);
									Object con = con_field.get(nmsPlayer);
									Method sendToPlayer = con.getClass().getMethod("sendPacket", NMSUtils.getNMSClass("Packet"));
									for (int j = 0; j < packetamount; j++) {
										sendToPlayer.invoke(con, particlePacket);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
			}
		};
		// Runs at once and then every interval server ticks; an interval of 5, for example, gives
		// four runs per second.
		runnable.runTaskTimer(Snowy.getInstance(), 0, interval);
	}

	public void stop() {
		if (runnable == null) {
			return;
		}
		runnable.cancel();
		runnable = null;
	}
}
