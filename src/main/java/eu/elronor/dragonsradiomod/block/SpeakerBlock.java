/*
 * Facing block that also creates a SpeakerBlockEntity at each placed position. Unlike RadioBlock,
 * it defines no ticker and no use or redstone handling of its own.
 */
package eu.elronor.dragonsradiomod.block;

import eu.elronor.dragonsradiomod.block.entity.SpeakerBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class SpeakerBlock extends BaseHorizontalBlock implements EntityBlock {
  @Nullable
  @Override
  public BlockEntity m_142194_(BlockPos blockPos, BlockState blockState) {
    return new SpeakerBlockEntity(blockPos, blockState);
  }
}
