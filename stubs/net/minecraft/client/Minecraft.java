// Stand-in for Minecraft 1.19.2.
package net.minecraft.client;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.Level;

public class Minecraft {
  private static final Minecraft INSTANCE = new Minecraft();
  private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
  public final KeyboardHandler f_91068_ = new KeyboardHandler();
  public Level f_91073_;
  public LocalPlayer f_91074_;
  public Screen f_91080_;

  public static Minecraft m_91087_() { return INSTANCE; }
  public ClientPacketListener m_91403_() { return f_91074_ == null ? null : f_91074_.connection; }
  public void execute(Runnable task) { tasks.add(task); }

  public void m_91152_(Screen screen) {
    f_91080_ = screen;
    if (screen != null) {
      // Fixed 427 by 240 size, not the window's scaled size as in Minecraft.
      screen.m_6575_(this, 427, 240);
    }
  }

  public void tick() {
    for (Runnable task; (task = tasks.poll()) != null; ) {
      task.run();
    }
    if (f_91080_ != null) {
      f_91080_.m_86600_();
    }
    if (f_91073_ != null) {
      f_91073_.tick();
    }
  }
}
