// Stand-in start: runs Dragon's Radio Mod in the stand-in game, plays a stream from a radio and walks away from it.
import eu.elronor.dragonsradiomod.ModRegistry;
import eu.elronor.dragonsradiomod.block.entity.RadioBlockEntity;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import standin.Game;

public class RadioExample {
  public static void main(String[] args) throws Exception {
    Game game = Game.start(false);
    game.moveTo(0.5, 64, 2.5);
    BlockPos radioPos = new BlockPos(0, 64, 0), speakerPos = new BlockPos(-8, 64, 0);
    game.place(ModRegistry.RADIO_ITEM.get(), radioPos);
    game.place(ModRegistry.SPEAKER_ITEM.get(), speakerPos);
    game.use(speakerPos, ModRegistry.RADIO_TUNER.get());
    game.use(radioPos, ModRegistry.RADIO_TUNER.get());
    game.use(radioPos, null);

    Screen screen = game.mc.f_91080_;
    System.out.println("Screen: " + screen.getClass().getSimpleName());
    EditBox urlBox = (EditBox) screen.m_6702_().get(11);
    if (args.length > 0) {
      urlBox.m_94144_(args[0]);
    }
    screen.m_6375_(screen.f_96543_ / 2, screen.f_96544_ / 2 + 35, 0);

    RadioBlockEntity server = (RadioBlockEntity) game.server.m_7702_(radioPos), client = (RadioBlockEntity) game.client.m_7702_(radioPos);
    game.tickUntil(() -> server.isPlaying);
    for (int second = 0; second <= 8 && server.isPlaying; second++) {
      game.moveTo(0.5, 64, 2.5 + 12 * second);
      game.tick(20);
      Thread.sleep(1000);
      System.out.printf("%ds, %.0f blocks away: playing on server %s, on client %s, stream volume %s%n", second,
          Math.sqrt(client.getClosestDistSqr(game.localPlayer)), server.isPlaying, client.isPlaying, client.player == null ? "-" : client.player.getVolume());
    }
    if (server.isPlaying) {
      game.moveTo(0.5, 64, 2.5);
      screen.m_6375_(screen.f_96543_ / 2, screen.f_96544_ / 2 + 35, 0);
      game.tickUntil(() -> !server.isPlaying);
    }
    System.out.printf("End: playing on server %s, on client %s, stream %s%n", server.isPlaying, client.isPlaying, client.player);
  }
}
