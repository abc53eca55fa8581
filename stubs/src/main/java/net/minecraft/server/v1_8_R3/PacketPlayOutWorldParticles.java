// Stand-in for a 1.8 Minecraft server's particle packet, not the real one: it only tells what it holds.
package net.minecraft.server.v1_8_R3;

import standin.StandInServer;

public class PacketPlayOutWorldParticles implements Packet {
	private final String text;

	public PacketPlayOutWorldParticles(EnumParticle particle, boolean far, float x, float y, float z, float spreadX, float spreadY, float spreadZ, float speed, int count, int[] data) {
		// Drops far, speed and data, which the real packet sends.
		text = StandInServer.describe(particle.name(), x, y, z, spreadX, spreadY, spreadZ, count);
	}

	@Override
	public String toString() {
		return text;
	}
}
