/*
 * Carries a radio position and an edit permission from server to client. The handler queues
 * opening the radio screen there, copy-only when permission is false.
 */
package eu.elronor.dragonsradiomod.network;

import eu.elronor.dragonsradiomod.client.ClientHooks;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** Сервер→клиент: открыть GUI радио; без права редактирования — только копирование. */
public class OpenRadioScreenPacket {
  private final BlockPos pos;
  private final boolean hasPermission;

  public OpenRadioScreenPacket(BlockPos pos, boolean hasPermission) {
    this.pos = pos;
    this.hasPermission = hasPermission;
  }

  public void encode(FriendlyByteBuf buf) {
    buf.m_130064_(pos);
    buf.writeBoolean(hasPermission);
  }

  public static OpenRadioScreenPacket decode(FriendlyByteBuf buf) {
    // Fields are read in the order encode writes them: position, then the boolean.
    return new OpenRadioScreenPacket(buf.m_130135_(), buf.readBoolean());
  }

  public void handle(Supplier<NetworkEvent.Context> ctx) {
    ctx.get().enqueueWork(() -> ClientHooks.openRadioScreen(pos, hasPermission));
    ctx.get().setPacketHandled(true);
  }
}
