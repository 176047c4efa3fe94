/*
 * Base for the game tests. newWorld starts a Game with a new world, puts the player at (0.5, 0.5,
 * 3.5), places a radio at the origin and keeps its server and client block entities. serve starts
 * a local HTTP server, and assertChat checks chat messages by translation key.
 */
package eu.elronor.dragonsradiomod;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import eu.elronor.dragonsradiomod.block.entity.RadioBlockEntity;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.Executors;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import standin.Game;

/** A fresh stand-in world with a radio, the player three blocks from it. */
abstract class GameTest {
  static final BlockPos RADIO = new BlockPos(0, 0, 0);
  Game game;
  RadioBlockEntity server, client;

  void newWorld(boolean withFtbChunks) throws Exception {
    game = Game.start(withFtbChunks);
    game.newWorld();
    game.moveTo(0.5, 0.5, 3.5);
    game.place(ModRegistry.RADIO_ITEM.get(), RADIO);
    server = (RadioBlockEntity) game.server.m_7702_(RADIO);
    client = (RadioBlockEntity) game.client.m_7702_(RADIO);
  }

  static String serve(HttpHandler handler) throws Exception {
    // Port 0 takes any free port, which is read back for the returned URL. A cached pool lets a
    // handler that keeps streaming run beside others.
    HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    http.createContext("/", handler);
    http.setExecutor(Executors.newCachedThreadPool());
    http.start();
    return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
  }

  void assertChat(String... keys) {
    assertEquals(List.of(keys).stream().map(key -> Component.m_237115_(key).getString()).toList(), game.localPlayer.chat);
    // Clearing makes each call check only what was said since the last one.
    game.localPlayer.chat.clear();
  }
}
