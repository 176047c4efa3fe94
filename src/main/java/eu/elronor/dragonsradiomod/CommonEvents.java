/*
 * Opens the radio screen for server players whose right-click on a RadioBlock was cancelled by
 * another handler. The packet's edit flag is always false here. Uncancelled clicks are left to
 * RadioBlock's own use handler.
 */
package eu.elronor.dragonsradiomod;

import eu.elronor.dragonsradiomod.block.RadioBlock;
import eu.elronor.dragonsradiomod.network.OpenRadioScreenPacket;
import eu.elronor.dragonsradiomod.network.RadioNetwork;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = DragonsRadioMod.MODID)
public final class CommonEvents {
  private CommonEvents() {}

  // When another handler cancelled the interaction, still open the radio screen in read-only mode
  @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
  public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
    // LOWEST priority lets every other handler decide on cancellation first, and receiveCanceled
    // is needed because cancelled events would otherwise skip this method. Uncancelled clicks are
    // ignored so the block's handler and this one don't both send the packet.
    if (event.isCanceled() && !event.getLevel().m_5776_()) {
      if (event.getEntity() instanceof ServerPlayer player) {
        if (event.getLevel().m_8055_(event.getPos()).m_60734_() instanceof RadioBlock) {
          // The packet goes only to the clicking player.
          RadioNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
              new OpenRadioScreenPacket(event.getPos(), false));
        }
      }
    }
  }
}
