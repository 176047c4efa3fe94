// Stand-in for the FTB Chunks API.
package dev.ftb.mods.ftbchunks.data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ClaimedChunkManager {
  private final Map<List<Integer>, UUID> claims = new HashMap<>();

  public static void start() {
    FTBChunksAPI.manager = new ClaimedChunkManager();
    MinecraftForge.EVENT_BUS.register(ClaimedChunkManager.class);
  }

  public void claim(UUID owner, BlockPos pos) { claims.put(chunk(pos), owner); }

  public boolean protect(Entity entity, InteractionHand hand, BlockPos pos, Protection protection, Entity source) {
    UUID owner = claims.get(chunk(pos));
    // Blocks any entity whose UUID differs from the owner's, ignoring protection, hand and source;
    // FTB Chunks also checks teams and allies.
    return owner != null && !owner.equals(entity.m_20148_());
  }

  private static List<Integer> chunk(BlockPos pos) { return List.of(pos.m_123341_() >> 4, pos.m_123343_() >> 4); }

  @SubscribeEvent
  public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
    if (FTBChunksAPI.manager.protect(event.getEntity(), InteractionHand.MAIN_HAND, event.getPos(), Protection.EDIT_BLOCK, null)) {
      event.setCanceled(true);
    }
  }
}
