/*
 * Drives the radio through the packet channel and checks the server and client block entities. It
 * covers placement facing, using and clicking the screen, each action packet, refused actions,
 * save and load, redstone mode and the pruning of speakers whose block is gone.
 */
package eu.elronor.dragonsradiomod;

import static org.junit.jupiter.api.Assertions.*;

import eu.elronor.dragonsradiomod.block.entity.RadioBlockEntity;
import eu.elronor.dragonsradiomod.client.gui.RadioScreen;
import eu.elronor.dragonsradiomod.network.RadioActionPacket;
import eu.elronor.dragonsradiomod.network.RadioNetwork;
import java.util.List;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RadioServerTest extends GameTest {
  static final BlockPos SPEAKER = new BlockPos(-40, 70, 25);

  @BeforeEach
  void world() throws Exception {
    newWorld(false);
  }

  @Test
  void placedBlocksFaceThePlayer() {
    for (Direction looking : List.of(Direction.NORTH, Direction.EAST)) {
      game.face(looking);
      for (Item item : List.of(ModRegistry.RADIO_ITEM.get(), ModRegistry.SPEAKER_ITEM.get(), ModRegistry.DUMMY_SPEAKER_ITEM.get())) {
        game.place(item, SPEAKER);
        assertEquals(looking.m_122424_(), game.client.m_8055_(SPEAKER).m_61143_(HorizontalDirectionalBlock.f_54117_));
      }
    }
  }

  @Test
  void rightClickOpensTheEditableScreenOfThatRadio() {
    game.use(RADIO, null);
    RadioScreen screen = assertInstanceOf(RadioScreen.class, game.mc.f_91080_);
    AbstractWidget play = (AbstractWidget) screen.m_6702_().get(0);
    assertTrue(play.f_93623_);
    screen.m_6375_(play.f_93620_, play.f_93621_, 0);
    game.tick(1);
    assertTrue(server.isPlaying);
  }

  @Test
  void actionsSentOverTheChannelChangeTheServerRadioAndReachTheClient() {
    // No tick runs between these sends and the checks on the client copy below.
    RadioNetwork.sendToServer(RadioActionPacket.togglePlay(RADIO, "http://127.0.0.1/a.mp3", true, 0.5F));
    RadioNetwork.sendToServer(RadioActionPacket.setVolume(RADIO, 0.3F));
    RadioNetwork.sendToServer(RadioActionPacket.setRedstoneMode(RADIO, true));
    RadioNetwork.sendToServer(RadioActionPacket.addSpeaker(RADIO, SPEAKER));
    assertEquals("http://127.0.0.1/a.mp3", client.streamURL);
    assertTrue(client.isPlaying && client.listenToRedstone);
    assertEquals(0.3F, client.volume);
    // 2 means the speaker is already linked.
    assertEquals(2, client.canAddSpeaker(SPEAKER));
    RadioNetwork.sendToServer(RadioActionPacket.togglePlay(RADIO, "http://127.0.0.1/a.mp3", false, 0.5F));
    assertFalse(client.isPlaying);
  }

  @Test
  void actionsAreRefusedOutOfReachWithoutRadioOrWithABadVolume() {
    // Volumes 0 and 1.1 and a position with no radio must all be refused, leaving the volume at
    // 0.5.
    RadioNetwork.sendToServer(RadioActionPacket.setVolume(RADIO, 0F));
    RadioNetwork.sendToServer(RadioActionPacket.setVolume(RADIO, 1.1F));
    RadioNetwork.sendToServer(RadioActionPacket.setVolume(new BlockPos(0, 0, 1), 0.3F));
    // x = 64.6 puts the player 64.1 from the radio's centre, which must be refused; at 64.4, 63.9
    // away, the change must go through.
    game.moveTo(64.6, 0.5, 0.5);
    RadioNetwork.sendToServer(RadioActionPacket.setVolume(RADIO, 0.3F));
    assertEquals(0.5F, server.volume);
    game.moveTo(64.4, 0.5, 0.5);
    RadioNetwork.sendToServer(RadioActionPacket.setVolume(RADIO, 0.3F));
    assertEquals(0.3F, server.volume);
  }

  @Test
  void radioKeepsItsStateThroughSaveAndLoad() {
    server.streamURL = "http://127.0.0.1/a.mp3";
    server.isPlaying = server.listenToRedstone = true;
    server.volume = 0.7F;
    server.addSpeaker(SPEAKER);
    // A fresh entity loads the tag taken from the server entity, as a save and reload would.
    RadioBlockEntity loaded = new RadioBlockEntity(RADIO, server.m_58900_());
    loaded.m_142466_(server.m_187482_());
    assertEquals(List.of(server.streamURL, true, true, 0.7F, 2),
        List.of(loaded.streamURL, loaded.isPlaying, loaded.listenToRedstone, loaded.volume, loaded.canAddSpeaker(SPEAKER)));
  }

  @Test
  void redstoneStartsAndStopsTheRadioOnlyInRedstoneMode() {
    // Redstone mode is off, so this signal must be ignored; switching back to false makes the
    // later true a change.
    game.signal(RADIO, true);
    assertFalse(client.isPlaying);
    game.signal(RADIO, false);
    RadioNetwork.sendToServer(RadioActionPacket.setRedstoneMode(RADIO, true));
    game.signal(RADIO, true);
    assertTrue(client.isPlaying);
    game.signal(RADIO, false);
    assertFalse(client.isPlaying);
  }

  @Test
  void speakersWhoseBlockIsGoneAreDroppedWithinASecond() {
    game.place(ModRegistry.SPEAKER_ITEM.get(), SPEAKER);
    RadioNetwork.sendToServer(RadioActionPacket.addSpeaker(RADIO, SPEAKER));
    game.moveTo(-39.5, 70.5, 27.5);
    // Speaker centre (-39.5, 70.5, 25.5) is 2 away along z, so 4.
    assertEquals(4, client.getClosestDistSqr(game.localPlayer));
    // Only the client loses the block, so after 20 ticks the client has pruned the speaker and the
    // server still holds it.
    game.client.removeBlock(SPEAKER);
    game.tick(20);
    assertEquals(0, client.canAddSpeaker(SPEAKER));
    assertEquals(2, server.canAddSpeaker(SPEAKER));
    // With the speaker gone the nearest point is the radio's centre: 1600 + 4900 + 729 = 7229.
    assertEquals(40 * 40 + 70 * 70 + 27 * 27, client.getClosestDistSqr(game.localPlayer));
    game.remove(SPEAKER);
    game.tick(20);
    assertEquals(0, server.canAddSpeaker(SPEAKER));
  }
}
