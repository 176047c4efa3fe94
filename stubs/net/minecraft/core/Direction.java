// Stand-in for Minecraft 1.19.2.
package net.minecraft.core;

public enum Direction {
  /**
   * Minecraft also has UP and DOWN.
   */
  NORTH, EAST, SOUTH, WEST;

  public Direction m_122424_() { return values()[(ordinal() + 2) % 4]; }
}
