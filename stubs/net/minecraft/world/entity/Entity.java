// Stand-in for Minecraft 1.19.2.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public class Entity {
  private final UUID uuid = UUID.randomUUID();
  public Level f_19853_;
  public double x, y, z;
  public Direction facing = Direction.NORTH;

  public UUID m_20148_() { return uuid; }
  public double m_20275_(double x, double y, double z) { return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z); }
}
