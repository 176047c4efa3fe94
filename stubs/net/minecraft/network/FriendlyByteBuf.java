// Stand-in for Minecraft 1.19.2.
package net.minecraft.network;

import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;
import java.nio.charset.StandardCharsets;
import net.minecraft.core.BlockPos;

public class FriendlyByteBuf extends UnpooledHeapByteBuf {
  public FriendlyByteBuf() { super(UnpooledByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE); }

  public FriendlyByteBuf m_130064_(BlockPos pos) { writeLong(pos.m_121878_()); return this; }
  public BlockPos m_130135_() { return BlockPos.m_122022_(readLong()); }
  public FriendlyByteBuf m_130068_(Enum<?> value) { return m_130130_(value.ordinal()); }
  public <T extends Enum<T>> T m_130066_(Class<T> type) { return type.getEnumConstants()[m_130242_()]; }

  public FriendlyByteBuf m_130070_(String text) {
    byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
    m_130130_(bytes.length).writeBytes(bytes);
    return this;
  }

  /**
   * No length limit is checked, unlike Minecraft, which rejects overlong strings.
   */
  public String m_130277_() {
    byte[] bytes = new byte[m_130242_()];
    readBytes(bytes);
    return new String(bytes, StandardCharsets.UTF_8);
  }

  public FriendlyByteBuf m_130130_(int value) {
    for (; (value & ~0x7F) != 0; value >>>= 7) {
      writeByte(value & 0x7F | 0x80);
    }
    writeByte(value);
    return this;
  }

  /**
   * No five-byte cap, which Minecraft enforces.
   */
  public int m_130242_() {
    int value = 0;
    for (int shift = 0, b = 0x80; (b & 0x80) != 0; shift += 7) {
      b = readByte();
      value |= (b & 0x7F) << shift;
    }
    return value;
  }
}
