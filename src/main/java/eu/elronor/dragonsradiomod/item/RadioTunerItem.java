/*
 * Implements a tuner item that links speakers to radios in two clicks. A click on a SpeakerBlock
 * stores its position in a static field. A later click on a RadioBlock asks that radio's block
 * entity whether the stored speaker can be added, and on code 0 sends an add-speaker packet to the
 * server. The stored speaker is shared by every tuner stack and is not cleared after binding, so
 * one speaker can be offered to several radios.
 */
package eu.elronor.dragonsradiomod.item;

import eu.elronor.dragonsradiomod.block.RadioBlock;
import eu.elronor.dragonsradiomod.block.SpeakerBlock;
import eu.elronor.dragonsradiomod.block.entity.RadioBlockEntity;
import eu.elronor.dragonsradiomod.network.RadioActionPacket;
import eu.elronor.dragonsradiomod.network.RadioNetwork;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

public class RadioTunerItem extends Item {
  @Nullable private static BlockPos selectedSpeaker;

  public RadioTunerItem(Properties properties) {
    super(properties);
  }

  @Override
  public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
    Level level = context.m_43725_();
    BlockPos pos = context.m_8083_();
    Block clickedBlock = level.m_8055_(pos).m_60734_();
    boolean isSpeaker = clickedBlock instanceof SpeakerBlock;
    boolean isRadio = clickedBlock instanceof RadioBlock;
    // Any other block returns PASS, so normal use of the item and the block goes on.
    if (!isSpeaker && !isRadio) {
      return InteractionResult.PASS;
    }

    // Выбранный спикер хранится только на клиенте.
    Player player = context.m_43723_();
    if (level.f_46443_ && player != null) {
      if (isSpeaker) {
        selectedSpeaker = pos.m_7949_();
        player.m_5661_(Component.m_237115_("msg.selected_speaker"), false);
      } else if (level.m_7702_(pos) instanceof RadioBlockEntity radio) {
        bindSpeaker(player, radio, pos);
      }
    }

    // SUCCESS is returned for speaker and radio clicks on both sides, even when the f_46443_ check
    // skips the branch above.
    return InteractionResult.SUCCESS;
  }

  /** Клиентская логика привязки спикера к радио; мутация состояния мира идёт через пакет на сервер. */
  private void bindSpeaker(Player player, RadioBlockEntity radio, BlockPos radioPos) {
    if (selectedSpeaker == null) {
      player.m_5661_(Component.m_237115_("msg.failed_adding_speaker_not_selected"), false);
      return;
    }
    // The result code picks the message. Code 0 sends the packet, 1 and 2 report the limit and an
    // existing link, and any other value reports an unknown failure.
    switch (radio.canAddSpeaker(selectedSpeaker)) {
      case 0 -> {
        player.m_5661_(Component.m_237115_("msg.added_speaker"), false);
        RadioNetwork.sendToServer(RadioActionPacket.addSpeaker(radioPos, selectedSpeaker));
      }
      case 1 -> player.m_5661_(Component.m_237115_("msg.failed_adding_speaker_limit"), false);
      case 2 -> player.m_5661_(Component.m_237115_("msg.failed_adding_speaker_exists"), false);
      default -> player.m_5661_(Component.m_237115_("msg.failed_adding_speaker_unknown"), false);
    }
  }
}
