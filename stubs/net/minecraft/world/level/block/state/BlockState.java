// Stand-in for Minecraft 1.19.2.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public record BlockState(Block m_60734_, List<Property<?>> properties, Map<Property<?>, Object> values) {
  public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
    if (!properties.contains(property)) {
      throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + m_60734_);
    }
    Map<Property<?>, Object> copy = new HashMap<>(values);
    copy.put(property, value);
    // A fresh record each time, so compare with equals; Minecraft returns a shared instance.
    return new BlockState(m_60734_, properties, copy);
  }

  @SuppressWarnings("unchecked")
  public <T extends Comparable<T>> T m_61143_(Property<T> property) { return (T) values.get(property); }
}
