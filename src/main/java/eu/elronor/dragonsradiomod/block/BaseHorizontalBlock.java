/*
 * Base for horizontally facing blocks. It sets shared properties, declares the inherited f_54117_
 * property in the state definition, defaults it to NORTH and sets it from the placement context.
 */
package eu.elronor.dragonsradiomod.block;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.material.Material;

public class BaseHorizontalBlock extends HorizontalDirectionalBlock {
  public BaseHorizontalBlock() {
    super(BlockBehaviour.Properties.m_60939_(Material.f_76320_).m_60913_(2.0F, 10.0F).m_60918_(SoundType.f_56736_));

    // The default state needs a value for f_54117_. Without one, freshly created states would have
    // an unset facing.
    this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
  }

  @Override
  protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    // The property must be added here; otherwise setting f_54117_ on a state of this block fails.
    builder.m_61104_(f_54117_);
  }

  @Override
  public BlockState m_5573_(BlockPlaceContext context) {
    // Only f_54117_ differs from the default state, so other state values keep their defaults.
    return this.m_49966_().m_61124_(f_54117_, context.m_8125_().m_122424_());
  }
}
