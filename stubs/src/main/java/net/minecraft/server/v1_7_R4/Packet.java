// Stand-in for a pre-1.8 Minecraft server's packet type, not the real one.
package net.minecraft.server.v1_7_R4;

public abstract class Packet {
}
