// Stand-in for a pre-1.8 Minecraft server's particle packet, not the real one: it only tells what it
// holds.
package net.minecraft.server.v1_7_R4;

import standin.StandInServer;

public class PacketPlayOutWorldParticles extends Packet {
	private final String text;

	public PacketPlayOutWorldParticles(String particle, float x, float y, float z, float spreadX, float spreadY, float spreadZ, float speed, int count) {
		// Drops speed, which the real packet sends.
		text = StandInServer.describe(particle, x, y, z, spreadX, spreadY, spreadZ, count);
	}

	@Override
	public String toString() {
		return text;
	}
}
