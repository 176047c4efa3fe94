package eu.elronor.dragonsradiomod;

import static org.junit.jupiter.api.Assertions.*;

import eu.elronor.dragonsradiomod.block.RadioBlock;
import eu.elronor.dragonsradiomod.block.SpeakerBlock;
import eu.elronor.dragonsradiomod.block.entity.RadioBlockEntity;
import eu.elronor.dragonsradiomod.block.entity.SpeakerBlockEntity;
import eu.elronor.dragonsradiomod.client.gui.RadioScreen;
import eu.elronor.dragonsradiomod.config.ClientConfig;
import eu.elronor.dragonsradiomod.item.RadioTunerItem;
import eu.elronor.dragonsradiomod.network.OpenRadioScreenPacket;
import eu.elronor.dragonsradiomod.network.RadioActionPacket;
import eu.elronor.dragonsradiomod.network.RadioNetwork;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import standin.Game;

class LoadingTest {
  @Test
  void gameLoadsTheModWithItsBlocksItemsTabBlockEntitiesMessagesAndConfig() throws Exception {
    Game game = Game.start(false);
    assertInstanceOf(RadioBlock.class, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("dragonsradiomod", "radio")));
    assertInstanceOf(SpeakerBlock.class, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("dragonsradiomod", "speaker")));
    assertSame(ModRegistry.DUMMY_SPEAKER.get(), ForgeRegistries.BLOCKS.getValue(new ResourceLocation("dragonsradiomod", "dummy_speaker")));
    assertSame(ModRegistry.DUMMY_SPEAKER.get(), ((BlockItem) ForgeRegistries.ITEMS.getValue(new ResourceLocation("dragonsradiomod", "dummy_speaker"))).m_40614_());
    assertInstanceOf(RadioTunerItem.class, ForgeRegistries.ITEMS.getValue(new ResourceLocation("dragonsradiomod", "radio_tuner")));
    assertSame(ModRegistry.RADIO_ITEM.get(), ModRegistry.TAB.m_6976_().m_41720_());
    assertSame(ModRegistry.RADIO_BLOCK_ENTITY.get(), ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(new ResourceLocation("dragonsradiomod", "radio")));
    assertSame(ClientConfig.SPEC, ModLoadingContext.get().configs.get(ModConfig.Type.CLIENT));

    BlockPos radio = new BlockPos(0, 0, 1), speaker = new BlockPos(0, 0, 2);
    game.place(ModRegistry.RADIO_ITEM.get(), radio);
    game.place(ModRegistry.SPEAKER_ITEM.get(), speaker);
    assertInstanceOf(RadioBlockEntity.class, game.client.m_7702_(radio));
    assertInstanceOf(SpeakerBlockEntity.class, game.server.m_7702_(speaker));

    RadioNetwork.sendToServer(RadioActionPacket.setVolume(radio, 1F));
    assertEquals(1F, ((RadioBlockEntity) game.client.m_7702_(radio)).volume);
    RadioNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> game.player), new OpenRadioScreenPacket(radio, true));
    assertInstanceOf(RadioScreen.class, game.mc.f_91080_);
  }
}
