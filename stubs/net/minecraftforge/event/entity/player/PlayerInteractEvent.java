// Stand-in for Forge 43.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;

public class PlayerInteractEvent extends Event {
  private final Player player;
  private final BlockPos pos;

  PlayerInteractEvent(Player player, BlockPos pos) {
    this.player = player;
    this.pos = pos;
  }

  public Player getEntity() { return player; }
  public Level getLevel() { return player.f_19853_; }
  public BlockPos getPos() { return pos; }

  public static class RightClickBlock extends PlayerInteractEvent {
    public RightClickBlock(Player player, BlockPos pos) { super(player, pos); }
  }
}
