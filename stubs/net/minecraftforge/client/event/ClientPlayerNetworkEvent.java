// Stand-in for Forge 43.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ClientPlayerNetworkEvent extends Event {
  public static class LoggingOut extends ClientPlayerNetworkEvent {}
}
