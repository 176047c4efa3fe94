// Stand-in for Minecraft 1.19.2.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class Screen extends GuiComponent {
  private final List<GuiEventListener> children = new ArrayList<>();
  protected final Component f_96539_;
  protected final Font f_96547_ = new Font();
  protected Minecraft f_96541_;
  public int f_96543_, f_96544_;

  protected Screen(Component title) { f_96539_ = title; }

  public final void m_6575_(Minecraft minecraft, int width, int height) {
    f_96541_ = minecraft;
    f_96543_ = width;
    f_96544_ = height;
    children.clear();
    m_7856_();
    // Only the post-init event is posted; Forge also posts a pre-init event first.
    MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this, children, this::m_142416_));
  }

  protected void m_7856_() {}
  public void m_86600_() {}
  public void m_6305_(PoseStack pose, int mouseX, int mouseY, float partialTick) {}
  public void m_7333_(PoseStack pose) {}
  public List<GuiEventListener> m_6702_() { return children; }
  protected void m_94718_(GuiEventListener listener) {}
  public boolean m_7933_(int keyCode, int scanCode, int modifiers) { return false; }
  public void m_7379_() { f_96541_.m_91152_(null); }
  public boolean m_7043_() { return true; }

  protected <T extends GuiEventListener> T m_142416_(T widget) {
    children.add(widget);
    return widget;
  }

  public boolean m_6375_(double x, double y, int button) {
    for (GuiEventListener child : children) {
      if (child.m_6375_(x, y, button)) {
        return true;
      }
    }
    return false;
  }
}
