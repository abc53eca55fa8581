// Stand-in for a Minecraft server, not a real one: its package names the host version, v1_7_R4.
package org.bukkit.craftbukkit.v1_7_R4;

import standin.StandInServer;

public class CraftServer extends StandInServer {
}
