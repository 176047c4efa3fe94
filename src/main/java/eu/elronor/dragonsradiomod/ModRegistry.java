/*
 * Declares the mod's blocks, block items, tuner item, block entity types and creative tab as
 * deferred registry entries. Each entry is a supplier that runs later, during the registry events,
 * and register() binds the three registers to the mod bus. Items and block entity types call get()
 * on the block entries, so they rely on blocks being registered first.
 */
package eu.elronor.dragonsradiomod;

import eu.elronor.dragonsradiomod.block.BaseHorizontalBlock;
import eu.elronor.dragonsradiomod.block.RadioBlock;
import eu.elronor.dragonsradiomod.block.SpeakerBlock;
import eu.elronor.dragonsradiomod.block.entity.RadioBlockEntity;
import eu.elronor.dragonsradiomod.block.entity.SpeakerBlockEntity;
import eu.elronor.dragonsradiomod.item.RadioTunerItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModRegistry {
  public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, DragonsRadioMod.MODID);
  public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, DragonsRadioMod.MODID);
  public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, DragonsRadioMod.MODID);

  /**
   * The icon method refers to RADIO_ITEM, which is declared further down. This compiles because
   * the body runs only when the icon is asked for, and it works only once the radio item has been
   * registered.
   */
  public static final CreativeModeTab TAB = new CreativeModeTab("tabRadioMod") {
    @Override
    public ItemStack m_6976_() {
      return new ItemStack(RADIO_ITEM.get());
    }
  };

  /**
   * Each block supplier makes a new instance at registration time, not when this class loads.
   */
  public static final RegistryObject<Block> RADIO = BLOCKS.register("radio", RadioBlock::new);
  public static final RegistryObject<Block> SPEAKER = BLOCKS.register("speaker", SpeakerBlock::new);
  /**
   * The dummy speaker is a plain facing block with no block entity type.
   */
  public static final RegistryObject<Block> DUMMY_SPEAKER = BLOCKS.register("dummy_speaker", BaseHorizontalBlock::new);

  /**
   * The block items share the registry names of their blocks. Each supplier reads its block's
   * RegistryObject, so the block must already be registered.
   */
  public static final RegistryObject<Item> RADIO_ITEM = ITEMS.register("radio", () -> new BlockItem(RADIO.get(), new Item.Properties().m_41491_(TAB)));
  public static final RegistryObject<Item> SPEAKER_ITEM = ITEMS.register("speaker", () -> new BlockItem(SPEAKER.get(), new Item.Properties().m_41491_(TAB)));
  public static final RegistryObject<Item> DUMMY_SPEAKER_ITEM = ITEMS.register("dummy_speaker", () -> new BlockItem(DUMMY_SPEAKER.get(), new Item.Properties().m_41491_(TAB)));
  public static final RegistryObject<Item> RADIO_TUNER = ITEMS.register("radio_tuner", () -> new RadioTunerItem(new Item.Properties().m_41487_(1).m_41491_(TAB)));

  /**
   * Each block entity type is bound only to its own block, so the radio entity is valid only on
   * the radio block.
   */
  public static final RegistryObject<BlockEntityType<RadioBlockEntity>> RADIO_BLOCK_ENTITY = BLOCK_ENTITIES.register("radio", () -> BlockEntityType.Builder.m_155273_(RadioBlockEntity::new, RADIO.get()).m_58966_(null));
  public static final RegistryObject<BlockEntityType<SpeakerBlockEntity>> SPEAKER_BLOCK_ENTITY = BLOCK_ENTITIES.register("speaker", () -> BlockEntityType.Builder.m_155273_(SpeakerBlockEntity::new, SPEAKER.get()).m_58966_(null));

  /**
   * Call once, with the mod event bus. Calling it after the registry events have fired would leave
   * every entry unregistered.
   */
  public static void register(IEventBus modBus) {
    BLOCKS.register(modBus);
    ITEMS.register(modBus);
    BLOCK_ENTITIES.register(modBus);
  }
}
