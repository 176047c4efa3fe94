// Stand-in for the FTB Chunks API.
package dev.ftb.mods.ftbchunks.data;

public class FTBChunksAPI {
  static ClaimedChunkManager manager;

  public static boolean isManagerLoaded() { return manager != null; }
  public static ClaimedChunkManager getManager() { return manager; }
}
