// Stand-in for Minecraft 1.19.2.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;

public class Level implements BlockGetter {
  private static final BlockState AIR = new Block(null).m_49966_();
  public final boolean f_46443_;
  private final Level client;
  private final Map<BlockPos, BlockState> states = new HashMap<>();
  private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
  private final Set<BlockPos> powered = new HashSet<>();

  public Level(Level client) {
    this.f_46443_ = client == null;
    this.client = client;
  }

  public boolean m_5776_() { return f_46443_; }
  public BlockState m_8055_(BlockPos pos) { return states.getOrDefault(pos, AIR); }
  public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }
  public boolean m_46749_(BlockPos pos) { return pos.m_123342_() >= -64 && pos.m_123342_() < 320; }
  public boolean m_46753_(BlockPos pos) { return powered.contains(pos); }

  /**
   * Hands the packet straight to the matching client block entity; Minecraft sends it over the
   * network to players.
   */
  public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    BlockEntity be = m_7702_(pos), target = client == null ? null : client.m_7702_(pos);
    var packet = be == null || target == null ? null : be.m_58483_();
    if (packet != null) {
      target.onDataPacket(null, packet);
    }
  }

  public void setBlock(BlockPos pos, BlockState state) {
    removeBlock(pos);
    states.put(pos, state);
    if (state.m_60734_() instanceof EntityBlock block) {
      BlockEntity be = block.m_142194_(pos, state);
      be.m_142339_(this);
      blockEntities.put(pos, be);
    }
    if (client != null) {
      client.setBlock(pos, state);
    }
  }

  public void removeBlock(BlockPos pos) {
    states.remove(pos);
    BlockEntity be = blockEntities.remove(pos);
    if (be != null) {
      be.m_7651_();
    }
    if (client != null) {
      client.removeBlock(pos);
    }
  }

  public void setSignal(BlockPos pos, boolean on) {
    if (on ? powered.add(pos) : powered.remove(pos)) {
      BlockState state = m_8055_(pos);
      state.m_60734_().m_6861_(state, this, pos, state.m_60734_(), pos, false);
    }
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public void tick() {
    for (BlockEntity be : List.copyOf(blockEntities.values())) {
      BlockState state = be.m_58900_();
      BlockEntityTicker ticker = ((EntityBlock) state.m_60734_()).m_142354_(this, state, be.m_58903_());
      if (ticker != null) {
        ticker.m_155252_(this, be.m_58899_(), state, be);
      }
    }
  }
}
