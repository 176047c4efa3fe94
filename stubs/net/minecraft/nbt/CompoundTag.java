// Stand-in for Minecraft 1.19.2.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
  private final Map<String, Object> tags = new HashMap<>();

  public void m_128359_(String key, String value) { tags.put(key, value); }
  /**
   * A key holding another type throws ClassCastException here, where Minecraft returns the
   * default.
   */
  public String m_128461_(String key) { return (String) tags.getOrDefault(key, ""); }
  public void m_128379_(String key, boolean value) { tags.put(key, value); }
  public boolean m_128471_(String key) { return (Boolean) tags.getOrDefault(key, false); }
  public void m_128350_(String key, float value) { tags.put(key, value); }
  public float m_128457_(String key) { return (Float) tags.getOrDefault(key, 0F); }
  public void m_128388_(String key, long[] value) { tags.put(key, value.clone()); }
  public long[] m_128467_(String key) { return ((long[]) tags.getOrDefault(key, new long[0])).clone(); }
}
