// Stand-in for Minecraft 1.19.2.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public class BlockPlaceContext extends UseOnContext {
  public BlockPlaceContext(Player player, BlockPos pos) { super(player, pos); }
}
