/*
 * Checks in one world that the mod registered the radio, speaker and dummy speaker block items
 * against their blocks, the tuner item, the tab icon and the client config. It also checks that a
 * placed speaker gets its block entity on the client and that using the radio with no item opens
 * RadioScreen.
 */
package eu.elronor.dragonsradiomod;

import static org.junit.jupiter.api.Assertions.*;

import eu.elronor.dragonsradiomod.block.entity.SpeakerBlockEntity;
import eu.elronor.dragonsradiomod.client.gui.RadioScreen;
import eu.elronor.dragonsradiomod.config.ClientConfig;
import eu.elronor.dragonsradiomod.item.RadioTunerItem;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class LoadingTest extends GameTest {
  @Test
  void gameLoadsTheModWithItsBlocksItemsTabBlockEntitiesMessagesAndConfig() throws Exception {
    newWorld(false);
    for (String name : List.of("radio", "speaker", "dummy_speaker")) {
      ResourceLocation id = new ResourceLocation(DragonsRadioMod.MODID, name);
      // Each item sharing a block's id must be a BlockItem whose m_40614_ is that same block
      // object.
      assertSame(ForgeRegistries.BLOCKS.getValue(id), ((BlockItem) ForgeRegistries.ITEMS.getValue(id)).m_40614_());
    }
    assertInstanceOf(RadioTunerItem.class, ModRegistry.RADIO_TUNER.get());
    assertSame(ModRegistry.RADIO_ITEM.get(), ModRegistry.TAB.m_6976_().m_41720_());
    assertSame(ClientConfig.SPEC, ModLoadingContext.get().configs.get(ModConfig.Type.CLIENT));
    game.place(ModRegistry.SPEAKER_ITEM.get(), new BlockPos(0, 0, 1));
    // Checked on the client level, so this also shows the placement reached the client.
    assertInstanceOf(SpeakerBlockEntity.class, game.client.m_7702_(new BlockPos(0, 0, 1)));
    game.use(RADIO, null);
    assertInstanceOf(RadioScreen.class, game.mc.f_91080_);
  }
}
