/*
 * Exercises RadioScreen and the radio audio settings by clicking widgets by index. It covers
 * playing a URL or a playlist's first entry, volume steps and bounds, redstone, clear, paste, the
 * saved playlist, the copy-only screen, and the button added to the sound options screen.
 */
package eu.elronor.dragonsradiomod;

import static org.junit.jupiter.api.Assertions.*;

import eu.elronor.dragonsradiomod.client.ClientHooks;
import eu.elronor.dragonsradiomod.client.ClientRadioState;
import eu.elronor.dragonsradiomod.client.Playlists;
import eu.elronor.dragonsradiomod.config.ClientConfig;
import java.util.List;
import java.util.concurrent.Semaphore;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.SoundOptionsScreen;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ScreensTest extends GameTest {
  /**
   * Button indexes in the radio screen's widget order; index 11 is the URL box and 12 the volume
   * box.
   */
  static final int PLAY = 0, UP = 1, DOWN = 2, PREVIOUS = 3, NEXT = 4, CLEAR = 5, PASTE = 6, ADD = 7, REMOVE = 8, REDSTONE = 9, CLOSE = 10;
  Screen screen;

  @BeforeEach
  void open() throws Exception {
    newWorld(false);
    ClientRadioState.setEnabled(true, false);
    game.use(RADIO, null);
    screen = game.mc.f_91080_;
  }

  void click(int widget) {
    AbstractWidget at = (AbstractWidget) screen.m_6702_().get(widget);
    // Clicks each widget at its top-left point, f_93620_ and f_93621_.
    screen.m_6375_(at.f_93620_, at.f_93621_, 0);
  }

  EditBox url() {
    return (EditBox) screen.m_6702_().get(11);
  }

  @Test
  void playAndEnterToggleTheRadioWithTheUrlOrTheFirstEntryOfAList() throws Exception {
    // Disabled so no audio starts; only radio state is checked.
    ClientRadioState.setEnabled(false, false);
    // The a.m3u response is held until after the click returns. A click that fetched the list on
    // the calling thread would never return.
    Semaphore held = new Semaphore(0);
    String lists = serve(exchange -> {
      String path = exchange.getRequestURI().getPath();
      if (path.startsWith("/a.m3u")) {
        held.acquireUninterruptibly();
      }
      // .pls gives p.mp3, and paths starting with /empty give a header with no entries. Any other
      // path gives a blank line, then m.mp3 and 2.mp3, and m.mp3 is expected.
      byte[] list = (path.endsWith(".pls") ? "[playlist]\nFile1=http://127.0.0.1/p.mp3\n"
          : path.startsWith("/empty") ? "#EXTM3U\n" : "#EXTM3U\n\nhttp://127.0.0.1/m.mp3\nhttp://127.0.0.1/2.mp3\n").getBytes();
      exchange.sendResponseHeaders(200, list.length);
      try (exchange) {
        exchange.getResponseBody().write(list);
      }
    });
    url().m_94144_(lists + "a.m3u");
    click(PLAY);
    held.release();
    game.tickUntil(() -> client.isPlaying);
    assertTrue(server.isPlaying);
    assertEquals("http://127.0.0.1/m.mp3", server.streamURL);
    url().m_94144_(lists + "a.pls");
    // The radio is playing, so Enter must stop it while still storing the new list's first entry.
    screen.m_7933_(GLFW.GLFW_KEY_ENTER, 0, 0);
    game.tickUntil(() -> !server.isPlaying);
    assertFalse(server.isPlaying);
    assertEquals("http://127.0.0.1/p.mp3", server.streamURL);
    // Both a blank URL and a list with no entries must give not_correct_stream and leave the radio
    // off.
    for (String empty : List.of(" ", lists + "empty.m3u")) {
      url().m_94144_(empty);
      click(PLAY);
      game.tickUntil(() -> !game.localPlayer.chat.isEmpty());
      assertChat("msg.not_correct_stream");
    }
    assertFalse(server.isPlaying);
  }

  @Test
  void volumeStepsByATenthWithinItsBoundsAndRedstoneClearAndPasteWork() {
    // Six steps up from 0.5 would be 1.1, but the box must show 10. Ten steps down from there
    // would reach 0, yet the volume must stay at 0.1.
    for (int i = 0; i < 6; i++) {
      click(UP);
    }
    game.tick(1);
    assertEquals(" 10", ((EditBox) screen.m_6702_().get(12)).m_94155_());
    for (int i = 0; i < 10; i++) {
      click(DOWN);
    }
    assertEquals(0.1F, server.volume);
    click(REDSTONE);
    assertTrue(server.listenToRedstone);
    click(CLEAR);
    assertEquals("", url().m_94155_());
    // Paste must take its text from this clipboard field.
    game.mc.f_91068_.clipboard = "http://127.0.0.1/c.mp3";
    click(PASTE);
    assertEquals("http://127.0.0.1/c.mp3", url().m_94155_());
  }

  @Test
  void playlistAddsRemovesAndStepsThroughEntries() {
    // The repeated "a" and the blank entry must not be added.
    for (String entry : List.of("a", "a", " ", "b", "c")) {
      url().m_94144_(entry);
      click(ADD);
    }
    assertEquals(List.of("a", "b", "c"), Playlists.all());
    click(PREVIOUS);
    assertEquals("c", url().m_94155_());
    // Removing c must show b; two more removals after NEXT empty the list, and the box falls back
    // to the configured default URL.
    click(REMOVE);
    assertEquals("b", url().m_94155_());
    click(NEXT);
    click(REMOVE);
    click(REMOVE);
    assertEquals(List.of(), Playlists.all());
    assertEquals(ClientConfig.DEFAULT_URL.get(), url().m_94155_());
  }

  @Test
  void copyOnlyScreenFollowsTheRadiosUrlInGreyAndSendsNothing() {
    click(CLOSE);
    assertNull(game.mc.f_91080_);
    ClientHooks.openRadioScreen(RADIO, false);
    screen = game.mc.f_91080_;
    // Only the client copy changes, and the copy-only screen must show it after one tick.
    client.streamURL = "http://127.0.0.1/r.mp3";
    game.tick(1);
    // Clicks every button but close, then Enter, and the server radio must keep its initial
    // values.
    for (int widget = PLAY; widget < CLOSE; widget++) {
      click(widget);
    }
    screen.m_7933_(GLFW.GLFW_KEY_ENTER, 0, 0);
    game.tick(1);
    assertEquals(List.of("", false, 0.5F, false), List.of(server.streamURL, server.isPlaying, server.volume, server.listenToRedstone));
    // The URL box must mirror the radio's URL in grey 0xA0A0A0.
    assertEquals(List.of(client.streamURL, 0xA0A0A0), List.of(url().m_94155_(), url().textColor));
    // Removing the radio must close its screen.
    game.remove(RADIO);
    game.tick(1);
    assertNull(game.mc.f_91080_);
  }

  @Test
  void soundOptionsGetARadioAudioButtonWhoseSettingsApplyOrCancel() {
    SoundOptionsScreen sound = new SoundOptionsScreen(null);
    game.mc.m_91152_(sound);
    List<GuiEventListener> widgets = sound.m_6702_();
    // The added button is the last widget and Done the one before it.
    AbstractWidget button = (AbstractWidget) widgets.get(widgets.size() - 1), done = (AbstractWidget) widgets.get(widgets.size() - 2);
    assertEquals(Component.m_237115_("dragonsradiomod.audio.button"), button.m_6035_());
    assertTrue(button.f_93621_ + 20 <= done.f_93621_);
    for (GuiEventListener other : widgets.subList(0, widgets.size() - 1)) {
      AbstractWidget w = (AbstractWidget) other;
      // Taking widgets as 20 high, no other widget may overlap the button's row to its right.
      assertTrue(w.f_93621_ >= button.f_93621_ + 20 || w.f_93621_ + 20 <= button.f_93621_ || w.f_93620_ + w.m_5711_() <= button.f_93620_);
    }
    // Index 4 cancels and 3 applies, in that order.
    for (int applyOrCancel : new int[] {4, 3}) {
      screen = sound;
      click(sound.m_6702_().size() - 1);
      screen = game.mc.f_91080_;
      // A click at this fixed point must set the master volume to 50, as widget 0's label then
      // shows.
      screen.m_6375_(213, screen.f_96544_ / 6 + 24, 0);
      assertEquals(Component.m_237110_("dragonsradiomod.audio.master_volume", 50), ((AbstractWidget) screen.m_6702_().get(0)).m_6035_());
      click(1);
      assertEquals(Component.m_237115_("dragonsradiomod.audio.enable"), ((AbstractWidget) screen.m_6702_().get(1)).m_6035_());
      // Restart must raise the stream generation by one at once, before apply or cancel.
      int generation = ClientRadioState.streamGeneration();
      click(2);
      assertEquals(List.of(true, generation + 1), List.of(ClientRadioState.isEnabled(), ClientRadioState.streamGeneration()));
      click(1);
      click(applyOrCancel);
      assertSame(sound, game.mc.f_91080_);
      boolean applied = applyOrCancel == 3;
      // Cancelling must restore volume 1 and enabled; applying must store 0.5 and disabled in both
      // state and config.
      assertEquals(List.of(applied ? 0.5F : 1F, !applied, applied ? 0.5 : 1.0, !applied),
          List.of(ClientRadioState.masterVolume(), ClientRadioState.isEnabled(), ClientConfig.MASTER_VOLUME.get(), ClientConfig.RADIO_ENABLED.get()));
    }
  }
}
