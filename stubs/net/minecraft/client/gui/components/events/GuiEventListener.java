// Stand-in for Minecraft 1.19.2.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
  default boolean m_6375_(double x, double y, int button) { return false; }
}
