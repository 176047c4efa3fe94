// Stand-in for Minecraft 1.19.2.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;

public class Item {
  public Item(Properties properties) {}

  public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) { return InteractionResult.PASS; }

  public static class Properties {
    /**
     * Both setters ignore their argument, unlike Minecraft's, which record it.
     */
    public Properties m_41491_(CreativeModeTab tab) { return this; }
    public Properties m_41487_(int maxStackSize) { return this; }
  }
}
