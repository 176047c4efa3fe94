// Stand-in for Minecraft 1.19.2.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
  private String value = "";
  private int maxLength = 32;
  public int textColor = 0xE0E0E0;

  public EditBox(Font font, int x, int y, int width, int height, Component message) { super(x, y, width, height, message); }

  public void m_94144_(String value) { this.value = value.length() > maxLength ? value.substring(0, maxLength) : value; }
  public String m_94155_() { return value; }
  public void m_94202_(int colour) { textColor = colour; }
  /**
   * From here on each method is empty.
   */
  public void m_94182_(boolean bordered) {}
  public void m_94186_(boolean editable) {}
  public void m_94120_() {}
  public void m_94198_() {}

  public void m_94199_(int length) {
    maxLength = length;
    m_94144_(value);
  }
}
