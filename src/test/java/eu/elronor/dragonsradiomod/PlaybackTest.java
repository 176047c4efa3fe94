/*
 * Plays a real MP3 through the mod from a local HTTP server and reads back the PCM written to
 * target/radio.pcm. It covers loudness by distance and speakers, master and radio volume, failing
 * links, single error reports, the kill switch and restart, and stopping on logout, removal and
 * world change. For .mp3 paths the server repeats the tone every 450 ms without end; any other
 * path gets "hello" once, which does not decode.
 */
package eu.elronor.dragonsradiomod;

import static org.junit.jupiter.api.Assertions.*;

import eu.elronor.dragonsradiomod.client.ClientRadioState;
import eu.elronor.dragonsradiomod.network.RadioActionPacket;
import eu.elronor.dragonsradiomod.network.RadioNetwork;
import eu.elronor.dragonsradiomod.player.ActiveStreams;
import eu.elronor.dragonsradiomod.player.MP3Player;
import java.io.RandomAccessFile;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PlaybackTest extends GameTest {
  static String live, page;

  @BeforeAll
  static void serve() throws Exception {
    byte[] mp3 = PlaybackTest.class.getResourceAsStream("/tone.mp3").readAllBytes();
    live = serve(exchange -> {
      // Length 0 sends an open-ended chunked body, so the live stream never signals its end.
      exchange.sendResponseHeaders(200, 0);
      try (exchange) {
        do {
          exchange.getResponseBody().write(exchange.getRequestURI().getPath().endsWith(".mp3") ? mp3 : "hello".getBytes());
          Thread.sleep(450);
        } while (exchange.getRequestURI().getPath().endsWith(".mp3"));
      } catch (Exception hungUp) {
        // the client stopped listening
      }
    });
    // page is derived from the base URL before live has the file name appended.
    page = live + "page.html";
    live += "live.mp3";
  }

  @BeforeEach
  void world() throws Exception {
    newWorld(false);
  }

  void play(String url) {
    RadioNetwork.sendToServer(RadioActionPacket.togglePlay(RADIO, url, true, 1F));
    game.tick(1);
  }

  // The loudest sample of the last 0.1 s written to the sound device once the player stood at x, z a while
  double loudnessAt(double x, double z) throws Exception {
    game.moveTo(x, 0.5, z);
    game.tick(1);
    Thread.sleep(1200);
    try (RandomAccessFile pcm = new RandomAccessFile("target/radio.pcm", "r")) {
      // 8820 bytes hold 4410 16-bit samples, the tail the method comment calls 0.1 s.
      byte[] tail = new byte[8820];
      pcm.seek(pcm.length() - tail.length);
      pcm.readFully(tail);
      int loudest = 0;
      for (int i = 0; i < tail.length; i += 2) {
        // Rebuilds the little-endian signed shorts MP3Player writes. Bytes 0x10 and 0x27 give
        // 10000, about 0.305 after dividing by 32768.
        loudest = Math.max(loudest, Math.abs((short) (tail[i] & 0xFF | tail[i + 1] << 8)));
      }
      return loudest / 32768.0;
    }
  }

  @Test
  void streamIsLouderNearTheRadioOrASpeakerAndSilentPastTheCutoff() throws Exception {
    BlockPos speaker = new BlockPos(60, 0, 0);
    game.place(ModRegistry.SPEAKER_ITEM.get(), speaker);
    RadioNetwork.sendToServer(RadioActionPacket.addSpeaker(RADIO, speaker));
    RadioNetwork.sendToServer(RadioActionPacket.setVolume(RADIO, 1F));
    play(live);
    // One stream serves the radio and its speaker together.
    assertEquals(1, ActiveStreams.count());
    double near = loudnessAt(0.5, 3.5);
    assertTrue(near > 0.2, "near: " + near);
    assertTrue(loudnessAt(0.5, 20.5) < near / 2);
    // At (60.5, 3.5) the player is as near the speaker as it was to the radio, so loudness must
    // match within a tenth.
    assertEquals(near, loudnessAt(60.5, 3.5), near / 10);
    assertEquals(0, loudnessAt(0.5, -101));
    // Halving master volume must halve the loudness at the first spot.
    ClientRadioState.setMasterVolume(0.5, false);
    assertEquals(near / 2, loudnessAt(0.5, 3.5), near / 10);
    RadioNetwork.sendToServer(RadioActionPacket.setVolume(RADIO, 0.5F));
    // With the radio at volume 0.5, this test expects silence already at z = -71, a distance that
    // was not checked at full volume.
    assertEquals(0, loudnessAt(0.5, -71));
    game.moveTo(0.5, 0.5, 3.5);
    RadioNetwork.sendToServer(RadioActionPacket.togglePlay(RADIO, live, false, 1F));
    game.tick(1);
    assertEquals(0, ActiveStreams.count());
  }

  @Test
  void streamThatFailsSaysInvalidLinkAndTheServerStopsTheRadio() throws Exception {
    // One URL answers with a page that decodes no frame; the other points at port 9, where this
    // test expects no listener.
    for (String url : new String[] {page, "http://127.0.0.1:9/none.mp3"}) {
      play(url);
      // Waits for the client's error to reach the server and stop the radio.
      game.tickUntil(() -> !server.isPlaying);
      assertFalse(server.isPlaying);
      assertChat("msg.invalid_link");
    }
  }

  @Test
  void onErrorIsCalledOnceAndNeverAfterStop() throws Exception {
    AtomicInteger errors = new AtomicInteger();
    // The page player reports one error; the live player is stopped twice and must add none,
    // leaving both unregistered.
    new MP3Player(page, error -> errors.incrementAndGet());
    MP3Player stopped = new MP3Player(live, error -> errors.incrementAndGet());
    Thread.sleep(1000);
    stopped.stop();
    stopped.stop();
    Thread.sleep(500);
    assertEquals(1, errors.get());
    assertEquals(0, ActiveStreams.count());
  }

  @Test
  void killSwitchStopsEveryStreamAndRestartStartsAFreshOne() {
    play(live);
    ClientRadioState.setEnabled(false, false);
    game.tick(2);
    assertEquals(0, ActiveStreams.count());
    ClientRadioState.setEnabled(true, false);
    game.tick(1);
    // Restart must replace client.player while the count stays at 1, so the old player was
    // stopped.
    MP3Player first = client.player;
    ClientRadioState.restartStreams();
    game.tick(1);
    assertNotSame(first, client.player);
    assertEquals(1, ActiveStreams.count());
  }

  @Test
  void streamsStopOnLevelUnloadLogoutAndWhenTheRadioIsBroken() throws Exception {
    play(live);
    // Logging out alone must stop the stream; the restart below then runs with it gone.
    game.logout();
    assertEquals(0, ActiveStreams.count());
    ClientRadioState.restartStreams();
    game.tick(1);
    game.remove(RADIO);
    assertEquals(0, ActiveStreams.count());
    game.place(ModRegistry.RADIO_ITEM.get(), RADIO);
    play(live);
    assertEquals(1, ActiveStreams.count());
    game.newWorld();
    assertEquals(0, ActiveStreams.count());
  }
}
