// Stand-in for Forge 43.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
  private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

  private final Map<Integer, Message<?>> messages = new HashMap<>();
  private final Map<Class<?>, Integer> ids = new HashMap<>();

  public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
      BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
    messages.put(id, new Message<>(encoder, decoder, handler));
    ids.put(type, id);
  }

  public void sendToServer(Object message) { deliver(message, Minecraft.m_91087_().m_91403_().server()); }

  public void send(PacketDistributor.PacketTarget target, Object message) {
    ClientPacketListener connection = Minecraft.m_91087_().m_91403_();
    if (connection != null && connection.server() == target.player()) {
      deliver(message, null);
    }
  }

  @SuppressWarnings("unchecked")
  private void deliver(Object message, ServerPlayer sender) {
    FriendlyByteBuf buf = new FriendlyByteBuf();
    int id = ids.get(message.getClass());
    ((Message<Object>) messages.get(id)).encoder.accept(message, buf.m_130130_(id));
    Message<Object> received = (Message<Object>) messages.get(buf.m_130242_());
    NetworkEvent.Context context = new NetworkEvent.Context(sender);
    received.handler.accept(received.decoder.apply(buf), () -> context);
  }
}
