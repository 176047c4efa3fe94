// Stand-in for Minecraft 1.19.2.
package net.minecraft.world.level.block.state.properties;

public record Property<T extends Comparable<T>>(String name) {}
