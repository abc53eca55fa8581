// Stand-in for a Minecraft server, not a real one: its package names the host version, v1_8_R3.
package org.bukkit.craftbukkit.v1_8_R3;

import standin.StandInServer;

public class CraftServer extends StandInServer {
}
