/*
 * Creates the mod's single network channel and registers its two packet types, each limited to one
 * direction: RadioActionPacket from client to server, and OpenRadioScreenPacket from server to
 * client.
 */
package eu.elronor.dragonsradiomod.network;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Реестр пакетов радио мода.
 */
public final class RadioNetwork {
  private static final String PROTOCOL_VERSION = "1";

  /**
   * Both predicates accept a peer only if it reports the same version string, so changing
   * PROTOCOL_VERSION shuts out peers still using the old value.
   */
  public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
      new ResourceLocation("dragonsradiomod", "main"),
      () -> PROTOCOL_VERSION,
      given -> PROTOCOL_VERSION.equals(given),
      given -> PROTOCOL_VERSION.equals(given));

  // Id сообщений — часть wire-формата.
  public static void register() {
    CHANNEL.registerMessage(0, RadioActionPacket.class, RadioActionPacket::encode, RadioActionPacket::decode, RadioActionPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
    CHANNEL.registerMessage(1, OpenRadioScreenPacket.class, OpenRadioScreenPacket::encode, OpenRadioScreenPacket::decode, OpenRadioScreenPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
  }

  /**
   * Client code such as RadioTunerItem sends its actions through this method.
   */
  public static void sendToServer(RadioActionPacket packet) {
    CHANNEL.sendToServer(packet);
  }

  private RadioNetwork() {}
}
