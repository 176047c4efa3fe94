/*
 * Carries every client edit of a radio to the server as one message type. Static factories fill
 * only the fields their action uses and give the rest fixed defaults. encode and decode move all
 * fields in one fixed order. handle applies the action to the RadioBlockEntity at pos and then
 * resyncs that radio to clients. The Action value decides which fields the handler reads.
 */
package eu.elronor.dragonsradiomod.network;

import eu.elronor.dragonsradiomod.block.entity.RadioBlockEntity;
import eu.elronor.dragonsradiomod.compat.ClaimsCompat;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;

import org.jetbrains.annotations.Nullable;

/**
 * Один универсальный пакет клиент→сервер для радио (playback / volume / mode / speaker) с простым
 * action-диспатчем через enum.
 */
public class RadioActionPacket {
  /**
   * 64 * 64 = 4096; handle compares this with the value of m_20275_ taken at the block's center.
   */
  private static final double MAX_REACH_SQR = 64D * 64D;

  public enum Action {
    // Ordinal order is part of the wire format (the action is encoded by ordinal).
    TOGGLE_PLAY,
    SET_VOLUME,
    SET_REDSTONE_MODE,
    ADD_SPEAKER
  }

  private final BlockPos pos;
  private final Action action;
  private final String streamURL;             // TOGGLE_PLAY
  private final boolean flag;                 // TOGGLE_PLAY => воспроизведение, SET_REDSTONE_MODE => реакция на редстоун
  private final float volume;                 // SET_VOLUME
  @Nullable private final BlockPos speakerPos; // ADD_SPEAKER

  private RadioActionPacket(BlockPos pos, Action action, String streamURL, boolean flag, float volume,
      @Nullable BlockPos speakerPos) {
    this.pos = pos;
    this.action = action;
    this.streamURL = streamURL;
    this.flag = flag;
    this.volume = volume;
    this.speakerPos = speakerPos;
  }

  public static RadioActionPacket togglePlay(BlockPos pos, String streamURL, boolean isPlaying, float volume) {
    return new RadioActionPacket(pos, Action.TOGGLE_PLAY, streamURL, isPlaying, volume, null);
  }

  public static RadioActionPacket setVolume(BlockPos pos, float volume) {
    // Unused fields get fixed defaults, because encode writes every field whatever the action.
    return new RadioActionPacket(pos, Action.SET_VOLUME, "", false, volume, null);
  }

  public static RadioActionPacket setRedstoneMode(BlockPos pos, boolean listenToRedstone) {
    return new RadioActionPacket(pos, Action.SET_REDSTONE_MODE, "", listenToRedstone, 0F, null);
  }

  public static RadioActionPacket addSpeaker(BlockPos radioPos, BlockPos speakerPos) {
    return new RadioActionPacket(radioPos, Action.ADD_SPEAKER, "", false, 0F, speakerPos);
  }

  public void encode(FriendlyByteBuf buf) {
    buf.m_130064_(pos);
    buf.m_130068_(action);
    buf.m_130070_(streamURL);
    buf.writeBoolean(flag);
    buf.writeFloat(volume);
    // A presence flag comes before the optional speaker position, and decode reads it to learn
    // whether a position follows.
    buf.writeBoolean(speakerPos != null);
    if (speakerPos != null) {
      buf.m_130064_(speakerPos);
    }
  }

  /**
   * Reads the fields in exactly the order encode writes them. A change to one side must be made on
   * the other as well, or every later field is misread.
   */
  public static RadioActionPacket decode(FriendlyByteBuf buf) {
    BlockPos pos = buf.m_130135_();
    Action action = buf.m_130066_(Action.class);
    String streamURL = buf.m_130277_();
    boolean flag = buf.readBoolean();
    float volume = buf.readFloat();
    BlockPos speakerPos = null;
    if (buf.readBoolean()) {
      speakerPos = buf.m_130135_();
    }
    return new RadioActionPacket(pos, action, streamURL, flag, volume, speakerPos);
  }

  public void handle(Supplier<NetworkEvent.Context> ctx) {
    // The work is queued onto the main server thread because it reads and changes world state.
    // setPacketHandled is called right away and does not wait for that work.
    ctx.get().enqueueWork(() -> {
      ServerPlayer player = ctx.get().getSender();
      if (player == null) {
        return;
      }
      Level level = player.m_9236_();
      // Each guard drops the request silently. The position must pass the level check and lie
      // within MAX_REACH_SQR of the block's center, and the claim check comes last, only once a
      // real radio was found.
      if (!level.m_46749_(pos)
          || player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) > MAX_REACH_SQR) {
        return;
      }
      if (!(level.m_7702_(pos) instanceof RadioBlockEntity radio)) {
        return;
      }
      // Любое изменение радио сначала проверяется защитой приватов (FTB Chunks).
      if (!ClaimsCompat.canEdit(player, pos)) {
        return;
      }
      switch (action) {
        case TOGGLE_PLAY -> {
          radio.streamURL = streamURL;
          radio.isPlaying = flag;
        }
        case SET_VOLUME -> {
          // Only values in (0, 1] are stored. A value of 0 or 1.5 keeps the old volume, but
          // syncToClients still runs below.
          if (volume > 0.0F && volume <= 1.0F) {
            radio.volume = volume;
          }
        }
        case SET_REDSTONE_MODE -> radio.listenToRedstone = flag;
        case ADD_SPEAKER -> {
          if (speakerPos != null) {
            radio.addSpeaker(speakerPos);
          }
        }
        default -> {}
      }
      radio.syncToClients();
    });
    ctx.get().setPacketHandled(true);
  }
}
