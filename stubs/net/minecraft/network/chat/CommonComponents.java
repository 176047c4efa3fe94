// Stand-in for Minecraft 1.19.2.
package net.minecraft.network.chat;

public class CommonComponents {
  public static final Component f_130655_ = Component.m_237115_("gui.done");
  public static final Component f_130656_ = Component.m_237115_("gui.cancel");
}
