// Stand-in for Forge 43.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
  public record Context(ServerPlayer getSender) {
    /**
     * Runs the task at once on the calling thread, while Forge queues it for the main game thread.
     */
    public void enqueueWork(Runnable task) { task.run(); }
    public void setPacketHandled(boolean handled) {}
  }
}
