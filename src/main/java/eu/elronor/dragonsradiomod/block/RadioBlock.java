/*
 * Radio block with a block entity. On use, the server sends the player an OpenRadioScreenPacket,
 * with the edit flag from ClaimsCompat.canEdit. Ticking is split by f_46443_: client-side ticks go
 * through ClientHooks and server-side ticks go to the entity's serverTick. Neighbour updates push
 * the level's m_46753_ value into the entity's redstone input.
 */
package eu.elronor.dragonsradiomod.block;

import eu.elronor.dragonsradiomod.ModRegistry;
import eu.elronor.dragonsradiomod.block.entity.RadioBlockEntity;
import eu.elronor.dragonsradiomod.client.ClientHooks;
import eu.elronor.dragonsradiomod.compat.ClaimsCompat;
import eu.elronor.dragonsradiomod.network.OpenRadioScreenPacket;
import eu.elronor.dragonsradiomod.network.RadioNetwork;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

public class RadioBlock extends BaseHorizontalBlock implements EntityBlock {
  @Override
  public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
    // Only the server sends the packet, and it is addressed to that one player. The edit flag lets
    // claim rules decide whether the screen may change settings.
    if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
      RadioNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> serverPlayer), new OpenRadioScreenPacket(pos, ClaimsCompat.canEdit(serverPlayer, pos)));
    }

    return InteractionResult.m_19078_(level.f_46443_);
  }

  @Nullable
  @Override
  public BlockEntity m_142194_(BlockPos pos, BlockState state) {
    return new RadioBlockEntity(pos, state);
  }

  @Nullable
  @Override
  @SuppressWarnings("unchecked")
  public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
    // Any other block entity type gets no ticker.
    if (type != ModRegistry.RADIO_BLOCK_ENTITY.get()) {
      return null;
    }

    // The level side is fixed when the ticker is requested, so each lambda handles only its own
    // side.
    BlockEntityTicker<RadioBlockEntity> ticker = level.f_46443_
        ? (l, p, s, be) -> ClientHooks.radioClientTick(l, p, be)
        : (l, p, s, be) -> be.serverTick();

    // T is RadioBlockEntity here because type was just matched against RADIO_BLOCK_ENTITY.
    return (BlockEntityTicker<T>) ticker;
  }

  @Override
  public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos fromPos, boolean isMoving) {
    // The input is updated on every neighbour change on the server, but only when the entity at
    // pos is a RadioBlockEntity.
    if (!level.f_46443_ && level.m_7702_(pos) instanceof RadioBlockEntity radio) {
      radio.setRedstoneInput(level.m_46753_(pos));
    }
  }

  @Override
  public boolean canConnectRedstone(BlockState state, BlockGetter level, BlockPos pos, @Nullable Direction direction) {
    return true;
  }
}
