// Stand-in for Minecraft 1.19.2.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
  public ClientPacketListener connection;
}
