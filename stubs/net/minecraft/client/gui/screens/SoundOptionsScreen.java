// Stand-in for Minecraft 1.19.2.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public class SoundOptionsScreen extends Screen {
  private final Screen lastScreen;

  public SoundOptionsScreen(Screen lastScreen) {
    super(Component.m_237115_("options.sounds.title"));
    this.lastScreen = lastScreen;
  }

  @Override
  protected void m_7856_() {
    int top = f_96544_ / 6 - 12;
    m_142416_(new Button(f_96543_ / 2 - 155, top, 310, 20, Component.m_237115_("soundCategory.master"), b -> {}));
    for (int i = 0; i < 9; i++) {
      // Nine unlabelled buttons with no action; Minecraft builds volume sliders here.
      m_142416_(new Button(f_96543_ / 2 - 155 + i % 2 * 160, top + 22 * (1 + i / 2), 150, 20, Component.m_237119_(), b -> {}));
    }
    m_142416_(new Button(f_96543_ / 2 - 75, top + 22 * 6, 150, 20, Component.m_237115_("options.showSubtitles"), b -> {}));
    m_142416_(new Button(f_96543_ / 2 - 100, f_96544_ / 6 + 168, 200, 20, CommonComponents.f_130655_, b -> f_96541_.m_91152_(lastScreen)));
  }
}
