/*
 * Block entity with no state or behaviour of its own; its constructor only binds it to the speaker
 * type registered in ModRegistry.
 */
package eu.elronor.dragonsradiomod.block.entity;

import eu.elronor.dragonsradiomod.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class SpeakerBlockEntity extends BlockEntity {

	public SpeakerBlockEntity(BlockPos blockPos, BlockState blockState) {
		super(ModRegistry.SPEAKER_BLOCK_ENTITY.get(), blockPos, blockState);
	}
}
