// Stand-in for a Minecraft server's player, not a real one: it stands at spawn; what it gets is printed.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class StandInPlayer implements Player {
	private final String name;
	private final World world;
	private final Set<String> permissions;
	/** Reached by reflection, as on a real server's player handle. */
	public final Connection playerConnection = new Connection();

	public StandInPlayer(String name, final String world, Collection<String> permissions) {
		this.name = name;
		this.world = () -> world;
		this.permissions = new HashSet<String>(permissions);
	}

	public String getName() {
		return name;
	}

	/** The same for the same name at every join, as an offline-mode server gives it. */
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return new Location(world, 0.5, 64, 0.5);
	}

	/**
	 * Only permissions given at join count; Bukkit also grants those whose plugin.yml default is
	 * true.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public void sendMessage(String message) {
		StandInServer.print(name + ": " + message);
	}

	/** The server's own player object, which here is this one. */
	public Object getHandle() {
		return this;
	}

	public class Connection {
		public void sendPacket(net.minecraft.server.v1_8_R3.Packet packet) {
			StandInServer.print(name + " <- " + packet);
		}

		public void sendPacket(net.minecraft.server.v1_7_R4.Packet packet) {
			StandInServer.print(name + " <- " + packet);
		}
	}
}
