// Stand-in for Minecraft 1.19.2.
package net.minecraft.world;

public enum InteractionResult {
  /**
   * Minecraft also has FAIL.
   */
  SUCCESS, CONSUME, PASS;

  public static InteractionResult m_19078_(boolean isClient) { return isClient ? SUCCESS : CONSUME; }
}
