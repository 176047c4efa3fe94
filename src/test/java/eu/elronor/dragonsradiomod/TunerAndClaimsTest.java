/*
 * Tests the radio tuner and FTB Chunks claims. The tuner links a selected speaker to a radio until
 * the limit, with the chat keys each step must give. A radio in a chunk claimed by someone else
 * must open with widget 0's f_93623_ false and refuse actions.
 */
package eu.elronor.dragonsradiomod;

import static org.junit.jupiter.api.Assertions.*;

import dev.ftb.mods.ftbchunks.data.FTBChunksAPI;
import eu.elronor.dragonsradiomod.block.entity.RadioBlockEntity;
import eu.elronor.dragonsradiomod.network.RadioActionPacket;
import eu.elronor.dragonsradiomod.network.RadioNetwork;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import org.junit.jupiter.api.Test;

class TunerAndClaimsTest extends GameTest {
  @Test
  void tunerSelectsASpeakerAndLinksItToARadioUpToItsLimit() throws Exception {
    newWorld(true);
    Item tuner = ModRegistry.RADIO_TUNER.get();
    // Using the radio before selecting any speaker must say not_selected.
    List<String> said = new ArrayList<>(List.of("msg.failed_adding_speaker_not_selected"));
    game.use(RADIO, tuner);
    // i runs from 0 to MAX_SPEAKERS, eleven speakers, so the last one must hit the limit.
    for (int i = 0; i <= RadioBlockEntity.MAX_SPEAKERS; i++) {
      game.place(ModRegistry.SPEAKER_ITEM.get(), new BlockPos(i, 0, 5));
      game.use(new BlockPos(i, 0, 5), tuner);
      game.use(RADIO, tuner);
      said.addAll(List.of("msg.selected_speaker", i < RadioBlockEntity.MAX_SPEAKERS ? "msg.added_speaker" : "msg.failed_adding_speaker_limit"));
    }
    // Relinking speaker 0 must report it exists. Selecting the dummy speaker must add no chat
    // line.
    game.use(new BlockPos(0, 0, 5), tuner);
    game.use(RADIO, tuner);
    game.place(ModRegistry.DUMMY_SPEAKER_ITEM.get(), new BlockPos(0, 0, 9));
    game.use(new BlockPos(0, 0, 9), tuner);
    said.addAll(List.of("msg.selected_speaker", "msg.failed_adding_speaker_exists"));
    assertChat(said.toArray(String[]::new));
    // Speaker 0 is linked on the server, and the eleventh is refused for the limit on the client.
    assertEquals(List.of(2, 1), List.of(server.canAddSpeaker(new BlockPos(0, 0, 5)), client.canAddSpeaker(new BlockPos(10, 0, 5))));
    assertNull(game.mc.f_91080_);
  }

  @Test
  void inAnothersClaimTheRadioOpensCopyOnlyAndRefusesActions() throws Exception {
    newWorld(true);
    BlockPos own = new BlockPos(0, 0, 16);
    game.place(ModRegistry.RADIO_ITEM.get(), own);
    FTBChunksAPI.getManager().claim(game.player.m_20148_(), own);
    // The block (15, 0, 15) shares chunk 0, 0 with RADIO, so only the origin radio lies in the
    // stranger's claim; (16, 0, 0) is in the unclaimed next chunk.
    FTBChunksAPI.getManager().claim(UUID.randomUUID(), new BlockPos(15, 0, 15));
    for (BlockPos radio : List.of(RADIO, own, new BlockPos(16, 0, 0))) {
      game.place(ModRegistry.RADIO_ITEM.get(), radio);
      game.use(radio, null);
      RadioNetwork.sendToServer(RadioActionPacket.setRedstoneMode(radio, true));
      // Comparing by reference works because the list holds the RADIO constant itself.
      boolean canEdit = radio != RADIO;
      assertEquals(canEdit, ((AbstractWidget) game.mc.f_91080_.m_6702_().get(0)).f_93623_);
      assertEquals(canEdit, ((RadioBlockEntity) game.server.m_7702_(radio)).listenToRedstone);
    }
  }
}
