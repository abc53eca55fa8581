// Stand-in for a 1.8 Minecraft server's packet type, not the real one.
package net.minecraft.server.v1_8_R3;

public interface Packet {
}
