// Stand-in for Minecraft 1.19.2.
package net.minecraft.client.gui.components;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget extends GuiComponent implements GuiEventListener {
  public int f_93620_, f_93621_;
  protected int f_93618_, f_93619_;
  public boolean f_93623_ = true, f_93624_ = true;
  private Component message;

  public AbstractWidget(int x, int y, int width, int height, Component message) {
    f_93620_ = x;
    f_93621_ = y;
    f_93618_ = width;
    f_93619_ = height;
    this.message = message;
  }

  public int m_5711_() { return f_93618_; }
  public int m_93694_() { return f_93619_; }
  public Component m_6035_() { return message; }
  public void m_93666_(Component message) { this.message = message; }
  public boolean m_198029_() { return false; }
  public void m_6303_(PoseStack pose, int mouseX, int mouseY, float partialTick) {}
  public void m_5716_(double x, double y) {}

  @Override
  public boolean m_6375_(double x, double y, int button) {
    // Unlike Minecraft, no click sound is played before the click is handed on.
    if (!f_93623_ || !f_93624_ || button != 0 || x < f_93620_ || y < f_93621_ || x >= f_93620_ + f_93618_ || y >= f_93621_ + f_93619_) {
      return false;
    }
    m_5716_(x, y);
    return true;
  }
}
