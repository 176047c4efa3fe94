// Stand-in for Forge 43.
package net.minecraftforge.common;

import java.util.List;
import java.util.function.Predicate;

public class ForgeConfigSpec {
  public static class ConfigValue<T> {
    private T value;

    ConfigValue(T value) { this.value = value; }

    public T get() { return value; }
    public void set(T value) { this.value = value; }
  }

  public static class BooleanValue extends ConfigValue<Boolean> {
    BooleanValue(boolean value) { super(value); }
  }

  public static class DoubleValue extends ConfigValue<Double> {
    DoubleValue(double value) { super(value); }
  }

  public static class Builder {
    public Builder push(String path) { return this; }
    public Builder pop() { return this; }
    public Builder comment(String comment) { return this; }
    public <T> ConfigValue<T> define(String path, T defaultValue) { return new ConfigValue<>(defaultValue); }
    public BooleanValue define(String path, boolean defaultValue) { return new BooleanValue(defaultValue); }
    /**
     * Min and max are ignored here; Forge replaces a loaded value outside the range with the
     * default.
     */
    public DoubleValue defineInRange(String path, double defaultValue, double min, double max) { return new DoubleValue(defaultValue); }
    public ForgeConfigSpec build() { return new ForgeConfigSpec(); }

    public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Predicate<Object> validator) {
      return new ConfigValue<>(defaultValue);
    }
  }
}
