// Stand-in for Minecraft 1.19.2.
package net.minecraft.network;

public class Connection {}
