// Stand-in for Minecraft 1.19.2.
package net.minecraft.client;

public class KeyboardHandler {
  public String clipboard = "";

  /**
   * Returns the field, not the system clipboard.
   */
  public String m_90876_() { return clipboard; }
}
