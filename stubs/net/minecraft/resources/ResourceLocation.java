// Stand-in for Minecraft 1.19.2.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {}
