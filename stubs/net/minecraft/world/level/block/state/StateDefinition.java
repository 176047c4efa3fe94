// Stand-in for Minecraft 1.19.2.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.block.state.properties.Property;

public record StateDefinition<O, S>(S m_61090_) {
  public static class Builder<O, S> {
    public final List<Property<?>> properties = new ArrayList<>();

    public Builder<O, S> m_61104_(Property<?>... props) {
      properties.addAll(List.of(props));
      return this;
    }
  }
}
