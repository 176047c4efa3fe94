// Stand-in for Minecraft 1.19.2.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public class Player extends Entity {
  public final List<String> chat = new ArrayList<>();

  public void m_5661_(Component message, boolean actionBar) {
    chat.add(message.getString());
    System.out.println("[chat] " + message.getString());
  }
}
