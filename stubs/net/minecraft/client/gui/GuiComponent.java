// Stand-in for Minecraft 1.19.2.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.network.chat.Component;

/**
 * Both methods draw nothing here.
 */
public abstract class GuiComponent {
  public static void m_93215_(PoseStack pose, Font font, Component text, int x, int y, int colour) {}
  public void m_93228_(PoseStack pose, int x, int y, int u, int v, int width, int height) {}
}
