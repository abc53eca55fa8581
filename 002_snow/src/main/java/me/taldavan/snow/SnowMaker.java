/*
 * Periodically spawns snow particles around online players by sending particle packets built
 * through reflection on server internals. The private constructor runs once for the static
 * instance. It picks the packet constructor signature for the server's version, reads settings
 * from the plugin config and starts a repeating task. That task filters players by permission,
 * personal toggle and world, then sends each one the same packet packetamount times. reload, stop
 * and start replace the task so new settings take effect.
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

public class SnowMaker{
	private static SnowMaker instance = new SnowMaker();
	private BukkitRunnable runnable;
	private boolean eight;
	private Class<?> packet, enumparticle;
	private Constructor<?> packetcons;
	/**
	 * These are read by load: packetamount is the number of sends per player per run, interval is
	 * the task period in ticks, and x, y, z are the particle offsets.
	 */
	private int packetamount, interval, particleamount, x,y,z;
	private Object snowshovel;
	private List<String> disabled;
	private boolean permission;
	private SnowMaker(){
		// The EnumParticle class only exists on 1.8+ servers
		try{
			Class.forName("net.minecraft.server." + NMSUtils.getVersion() + "EnumParticle");
			eight = true;
		}catch(Exception e){
			eight = false;
		}
		try{
			packet = NMSUtils.getNMSClass("PacketPlayOutWorldParticles");
			if(eight){
				enumparticle = NMSUtils.getNMSClass("EnumParticle");
				packetcons = packet.getConstructor(enumparticle, boolean.class, float.class, float.class, float.class, float.class, float.class, float.class, float.class, int.class, int[].class);
				// Particle constant used for the snow shovel effect
				snowshovel = enumparticle.getEnumConstants()[32];
			}else{
				// Without EnumParticle the constructor takes the particle name as a String instead
				// of an enum constant, and there is no trailing int array.
				packetcons = packet.getConstructor(String.class, float.class, float.class, float.class, float.class, float.class, float.class, float.class, int.class);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		// load has to come before start, because start hands interval to the scheduler.
		load();
		start();
	}
	public static SnowMaker getInstance(){
		return instance;
	}
	public void start(){
		// This guard stops repeated start calls from scheduling a second timer. stop clears
		// runnable so that start works again.
		if(runnable == null){
			runnable = new BukkitRunnable(){
				@Override
				public void run(){
					for(Player player : Bukkit.getOnlinePlayers()){
						Players pl = PlayerManager.getInstance().getPlayer(player);
						// With Permission false the first test always passes. With it true the
						// player needs snowy.see, so a player without it is skipped even when
						// their own toggle is on.
						if(((permission && player.hasPermission("snowy.see") || !permission)) && pl.isEnabled() && !disabled.contains(player.getWorld().getName())){
							if(eight){
								try{
									Location l = player.getLocation();
									// The packet is centred on the player's position, with x, y, z
									// as offsets, speed 0 and particleamount particles.
									Object particlePacket = packetcons.newInstance(snowshovel,false,(float)l.getX(),(float)l.getY(),(float)l.getZ(),(float)x,(float)y,(float)z,0f,particleamount, new int[0]);
									Object nmsPlayer = NMSUtils.getHandle(player);
									Field con_field = nmsPlayer.getClass().getField("playerConnection");
									con_field.setAccessible(true);
									Object con = con_field.get(nmsPlayer);
									Method sendToPlayer = con.getClass().getMethod("sendPacket", NMSUtils.getNMSClass("Packet"));
									// With Packet_Amount 3 and Particle_Amount 10, each run
									// delivers 30 particles to this player.
									for(int i = 0; i < packetamount;i++){
										sendToPlayer.invoke(con, particlePacket);
									}
								}catch(Exception e){
									e.printStackTrace();
								}
							}else{
								try{
									Location l = player.getLocation();
									Object particlePacket = packetcons.newInstance("snowshovel",(float)l.getX(),(float)l.getY(),(float)l.getZ(),(float)x,(float)y,(float)z,0f,particleamount);
									Object nmsPlayer = NMSUtils.getHandle(player);
									Field con_field = nmsPlayer.getClass().getField("playerConnection");
									con_field.setAccessible(true);
									Object con = con_field.get(nmsPlayer);
									Method sendToPlayer = con.getClass().getMethod("sendPacket", NMSUtils.getNMSClass("Packet"));
									for(int i = 0; i < packetamount;i++){
										sendToPlayer.invoke(con, particlePacket);
									}
								}catch(Exception e){
									e.printStackTrace();
								}
							}
						}
					}
				}
			};
			// A delay of 0 starts the task at once, and it then repeats every interval ticks on
			// the main thread.
			runnable.runTaskTimer(Snowy.getInstance(), 0, interval);
		}
	}
	public boolean running(){
		if(runnable != null) return true;
		return false;
	}
	/**
	 * stop clears runnable so the following start is not ignored, and load between them gives the
	 * new task fresh values. The task restarts even if it had been stopped.
	 */
	public void reload(){
		Snowy.getInstance().reloadConfig();
		stop();
		load();
		start();
	}
	private void load(){
		packetamount = Snowy.getInstance().getConfig().getInt("Packet_Amount");
		interval = Snowy.getInstance().getConfig().getInt("Packet_Interval");
		particleamount = Snowy.getInstance().getConfig().getInt("Particle_Amount");
		x = Snowy.getInstance().getConfig().getInt("Offset.X");
		y = Snowy.getInstance().getConfig().getInt("Offset.Y");
		z = Snowy.getInstance().getConfig().getInt("Offset.Z");
		disabled = Snowy.getInstance().getConfig().getStringList("Disabled_Worlds");
		permission = Snowy.getInstance().getConfig().getBoolean("Permission");
	}
	public void stop(){
		if(runnable == null) return;
		runnable.cancel();
		runnable = null;
	}
	public boolean permission(){
		return permission;
	}
}
