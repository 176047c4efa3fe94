/*
 * Mod entry point: its constructor wires the deferred registries to the mod event bus, sets up the
 * packet channel and registers the client config spec. All of this runs once, when the mod is
 * constructed.
 */
package eu.elronor.dragonsradiomod;

import com.mojang.logging.LogUtils;

import eu.elronor.dragonsradiomod.config.ClientConfig;
import eu.elronor.dragonsradiomod.network.RadioNetwork;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(DragonsRadioMod.MODID)
public class DragonsRadioMod {
  public static final String MODID = "dragonsradiomod";
  public static final Logger LOGGER = LogUtils.getLogger();

  public DragonsRadioMod() {
    IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

    // The registries must be attached while the mod is constructed, so their entries exist when
    // the registry events fire.
    ModRegistry.register(modBus);
    RadioNetwork.register();

    ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC);
  }
}
