// Stand-in for Forge 43.
package net.minecraftforge.client.event;

import java.util.List;
import java.util.function.Consumer;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

public class ScreenEvent extends Event {
  private final Screen screen;
  private final List<GuiEventListener> listeners;
  private final Consumer<GuiEventListener> add;

  ScreenEvent(Screen screen, List<GuiEventListener> listeners, Consumer<GuiEventListener> add) {
    this.screen = screen;
    this.listeners = listeners;
    this.add = add;
  }

  public Screen getScreen() { return screen; }
  public List<GuiEventListener> getListenersList() { return listeners; }
  public void addListener(GuiEventListener listener) { add.accept(listener); }

  public static class Init extends ScreenEvent {
    Init(Screen screen, List<GuiEventListener> listeners, Consumer<GuiEventListener> add) { super(screen, listeners, add); }

    public static class Post extends Init {
      public Post(Screen screen, List<GuiEventListener> listeners, Consumer<GuiEventListener> add) { super(screen, listeners, add); }
    }
  }
}
