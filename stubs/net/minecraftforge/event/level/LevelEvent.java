// Stand-in for Forge 43.
package net.minecraftforge.event.level;

import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;

public class LevelEvent extends Event {
  private final Level level;

  LevelEvent(Level level) { this.level = level; }

  public Level getLevel() { return level; }

  public static class Unload extends LevelEvent {
    public Unload(Level level) { super(level); }
  }
}
