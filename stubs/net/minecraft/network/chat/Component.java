// Stand-in for Minecraft 1.19.2.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public record Component(String key, List<Object> args) {
  public static final Map<String, String> LANG = new HashMap<>();

  public static Component m_237115_(String key) { return new Component(key, List.of()); }
  public static Component m_237110_(String key, Object... args) { return new Component(key, List.of(args)); }
  public static Component m_237119_() { return new Component("", List.of()); }

  public String getString() {
    // Format tokens go through String.format, which Minecraft's translation parser does not use.
    return String.format(LANG.getOrDefault(key, key), args.stream().map(a -> a instanceof Component c ? c.getString() : a).toArray());
  }
}
