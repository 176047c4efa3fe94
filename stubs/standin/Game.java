// Stand-in host for Minecraft 1.19.2 with Forge 43, not the game: loads the mod and acts as its one player.
package standin;

import com.google.gson.Gson;
import dev.ftb.mods.ftbchunks.data.ClaimedChunkManager;
import eu.elronor.dragonsradiomod.DragonsRadioMod;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class Game {
  private static Game game;
  public final Minecraft mc = Minecraft.m_91087_();
  public Level server, client;
  public ServerPlayer player;
  public LocalPlayer localPlayer;

  public static synchronized Game start(boolean withFtbChunks) throws Exception {
    if (game == null) {
      try (Reader lang = new InputStreamReader(Game.class.getResourceAsStream("/assets/dragonsradiomod/lang/en_us.json"), StandardCharsets.UTF_8)) {
        Component.LANG.putAll(new Gson().fromJson(lang, Map.class));
      }
      ModList.get().mods.add(DragonsRadioMod.MODID);
      if (withFtbChunks) {
        ModList.get().mods.add("ftbchunks");
        ClaimedChunkManager.start();
      }
      new DragonsRadioMod();
      Path root = Path.of(DragonsRadioMod.class.getProtectionDomain().getCodeSource().getLocation().toURI());
      try (Stream<Path> files = Files.walk(root.resolve(DragonsRadioMod.class.getPackageName().replace('.', '/')))) {
        for (Path file : (Iterable<Path>) files::iterator) {
          String name = root.relativize(file).toString();
          if (name.endsWith(".class")) {
            Class<?> type = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, Game.class.getClassLoader());
            if (type.isAnnotationPresent(Mod.EventBusSubscriber.class)) {
              MinecraftForge.EVENT_BUS.register(type);
            }
          }
        }
      }
      // Each registry is filled by posting one RegisterEvent on the mod bus, blocks before items,
      // before the world and players exist, where the game fires these itself while loading.
      for (ForgeRegistry<?> registry : List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.BLOCK_ENTITY_TYPES)) {
        FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterEvent(registry));
      }
      game = new Game();
      game.newWorld();
    }
    return game;
  }

  public void newWorld() {
    if (client != null) {
      MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(server));
      MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(client));
    }
    client = new Level(null);
    server = new Level(client);
    player = new ServerPlayer();
    player.f_19853_ = server;
    localPlayer = new LocalPlayer();
    localPlayer.f_19853_ = client;
    localPlayer.connection = new ClientPacketListener(player);
    mc.f_91073_ = client;
    mc.f_91074_ = localPlayer;
    mc.m_91152_(null);
  }

  public void moveTo(double x, double y, double z) {
    for (Player p : List.of(player, localPlayer)) {
      p.x = x;
      p.y = y;
      p.z = z;
    }
  }

  public void face(Direction facing) {
    player.facing = facing;
    localPlayer.facing = facing;
  }

  public void place(Item item, BlockPos pos) {
    server.setBlock(pos, ((BlockItem) item).m_40614_().m_5573_(new BlockPlaceContext(player, pos)));
  }

  public void remove(BlockPos pos) {
    server.removeBlock(pos);
  }

  public void signal(BlockPos pos, boolean on) {
    server.setSignal(pos, on);
  }

  public void use(BlockPos pos, Item held) {
    for (Player p : List.of(localPlayer, player)) {
      if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(p, pos))
          || held != null && held.onItemUseFirst(new ItemStack(held), new UseOnContext(p, pos)) != InteractionResult.PASS) {
        continue;
      }
      BlockState state = p.f_19853_.m_8055_(pos);
      state.m_60734_().m_6227_(state, p.f_19853_, pos, p, InteractionHand.MAIN_HAND, new BlockHitResult());
    }
  }

  /**
   * Server and client tick in turn on the calling thread, whereas Minecraft runs the integrated
   * server on its own thread.
   */
  public void tick(int ticks) {
    for (int i = 0; i < ticks; i++) {
      server.tick();
      mc.tick();
    }
  }

  public void tickUntil(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      tick(1);
    }
  }

  public void logout() {
    MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
  }
}
