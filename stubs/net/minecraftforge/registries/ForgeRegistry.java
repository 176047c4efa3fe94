// Stand-in for Forge 43.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<T> {
  private final Map<ResourceLocation, T> entries = new HashMap<>();

  public T getValue(ResourceLocation id) { return entries.get(id); }

  <V extends T> V add(ResourceLocation id, V value) {
    entries.put(id, value);
    return value;
  }
}
