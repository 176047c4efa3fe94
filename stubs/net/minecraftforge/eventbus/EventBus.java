// Stand-in for Forge 43.
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
  private record Listener(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Event> call) {}

  private final List<Listener> listeners = new ArrayList<>();

  @Override
  public void register(Object target) {
    // Only a Class is accepted here, and its static methods are invoked; Forge's register also
    // takes an object and subscribes its instance methods.
    for (Method method : ((Class<?>) target).getMethods()) {
      SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
      if (subscribe != null) {
        add(new Listener(subscribe.priority(), subscribe.receiveCanceled(), method.getParameterTypes()[0], event -> {
          try {
            method.invoke(null, event);
          } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
          }
        }));
      }
    }
  }

  @Override
  public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> listener) {
    add(new Listener(priority, receiveCanceled, type, event -> listener.accept(type.cast(event))));
  }

  private void add(Listener listener) {
    listeners.add(listener);
    listeners.sort(Comparator.comparing(Listener::priority));
  }

  @Override
  public boolean post(Event event) {
    for (Listener listener : List.copyOf(listeners)) {
      if (listener.type.isInstance(event) && (!event.isCanceled() || listener.receiveCanceled)) {
        listener.call.accept(event);
      }
    }
    return event.isCanceled();
  }
}
