/*
 * Holds one radio's state (stream URL, playing flag, volume, redstone mode and the linked speaker
 * positions) and keeps it saved, loaded and sent to clients. Server-side changes here end in
 * syncToClients. m_5995_ hands out the m_187482_ tag, and the save test reads that tag back
 * through m_142466_. Speakers join only when canAddSpeaker returns 0. A counter drops any speaker
 * whose block is no longer a SpeakerBlock every twentieth tick. On the client the entity also
 * holds an MP3Player, which stopStream and m_7651_ shut down.
 */
package eu.elronor.dragonsradiomod.block.entity;

import eu.elronor.dragonsradiomod.ModRegistry;
import eu.elronor.dragonsradiomod.block.SpeakerBlock;
import eu.elronor.dragonsradiomod.player.MP3Player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class RadioBlockEntity extends BlockEntity {
  /**
   * canAddSpeaker enforces this limit. The tuner test links ten speakers and is refused on the
   * eleventh.
   */
  public static final int MAX_SPEAKERS = 10;
  private static final int PRUNE_INTERVAL_TICKS = 20;

  public String streamURL = "";
  public boolean isPlaying = false;
  public float volume = 0.5F;
  public boolean listenToRedstone = false;

  // Только на клиенте
  @Nullable public MP3Player player;
  public int clientStreamGeneration;

  private final List<BlockPos> speakers = new ArrayList<>();
  /**
   * One counter serves both clientPruneDue and serverTick, so calling both on the same entity
   * advances it twice per tick.
   */
  private int ticks;

  public RadioBlockEntity(BlockPos pos, BlockState state) {
    super(ModRegistry.RADIO_BLOCK_ENTITY.get(), pos, state);
  }

  /** 0 = можно добавить, 1 = достигнут лимит, 2 = уже привязан. */
  public int canAddSpeaker(BlockPos pos) {
    // The duplicate check runs first, so with ten speakers linked an already linked position gives
    // 2 and a new one gives 1.
    if (speakers.contains(pos)) {
      return 2;
    }
    return speakers.size() >= MAX_SPEAKERS ? 1 : 0;
  }

  public void addSpeaker(BlockPos pos) {
    if (canAddSpeaker(pos) == 0) {
      // Refused positions are dropped silently; callers learn the reason from canAddSpeaker.
      speakers.add(pos.m_7949_());
    }
  }

  /** Убирает привязанные спикеры, чей блок пропал; true, если хоть один убран. */
  public boolean pruneSpeakers() {
    // Any linked position whose block is not a SpeakerBlock is removed, including one left empty
    // after the speaker was broken. This needs f_58857_ to be set.
    return speakers.removeIf(pos -> !(f_58857_.m_8055_(pos).m_60734_() instanceof SpeakerBlock));
  }

  public boolean clientPruneDue() {
    // The counter is pre-incremented, so the first call returns false and the twentieth returns
    // true.
    return ++ticks % PRUNE_INTERVAL_TICKS == 0;
  }

  public void serverTick() {
    // The && makes the level scan run only every twentieth tick, and clients are updated only when
    // a speaker was actually removed.
    if (++ticks % PRUNE_INTERVAL_TICKS == 0 && pruneSpeakers()) {
      syncToClients();
    }
  }

  public void setRedstoneInput(boolean powered) {
    // Signals are ignored outside redstone mode, and only a change syncs. For example, power
    // arriving while the radio already plays does nothing.
    if (listenToRedstone && powered != isPlaying) {
      isPlaying = powered;
      syncToClients();
    }
  }

  public void syncToClients() {
    m_6596_();
    f_58857_.m_7260_(m_58899_(), m_58900_(), m_58900_(), 3);
  }

  public double getClosestDistSqr(Player player) {
    // Starting from the radio's own block means that with no speakers the result is the distance
    // to the radio. Player at (-39.5, 70.5, 27.5) and speaker centre (-39.5, 70.5, 25.5) give 4.
    double closest = distSqr(player, m_58899_());
    for (BlockPos speaker : speakers) {
      closest = Math.min(closest, distSqr(player, speaker));
    }
    return closest;
  }

  private static double distSqr(Player player, BlockPos pos) {
    // Adding 0.5 on each axis measures to the block centre, not its corner.
    return player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);
  }

  public void stopStream() {
    // The null check makes repeat calls harmless, and clearing the field lets a new player be made
    // later.
    if (player != null) {
      player.stop();
      player = null;
    }
  }

  @Override
  public void m_142466_(CompoundTag tag) {
    super.m_142466_(tag);
    streamURL = tag.m_128461_("streamURL");
    isPlaying = tag.m_128471_("isPlaying");
    volume = tag.m_128457_("volume");
    listenToRedstone = tag.m_128471_("listenToRedstone");
    // Clearing first keeps a reload from appending to the old list.
    speakers.clear();
    for (long speaker : tag.m_128467_("speakers")) {
      speakers.add(BlockPos.m_122022_(speaker));
    }
  }

  @Override
  protected void m_183515_(CompoundTag tag) {
    super.m_183515_(tag);
    tag.m_128359_("streamURL", streamURL);
    tag.m_128379_("isPlaying", isPlaying);
    tag.m_128350_("volume", volume);
    tag.m_128379_("listenToRedstone", listenToRedstone);
    // Speakers are packed into longs in list order; m_142466_ unpacks them with m_122022_.
    tag.m_128388_("speakers", speakers.stream().mapToLong(BlockPos::m_121878_).toArray());
  }

  @Override
  public CompoundTag m_5995_() {
    return m_187482_();
  }

  @Override
  public ClientboundBlockEntityDataPacket m_58483_() {
    return ClientboundBlockEntityDataPacket.m_195640_(this);
  }

  @Override
  public void m_7651_() {
    super.m_7651_();
    // The stream is stopped only when the level is set and its f_46443_ flag holds.
    if (f_58857_ != null && f_58857_.f_46443_) {
      stopStream();
    }
  }
}
