/*
 * Declares the client-side radio settings as a Forge config spec. A static initializer defines
 * four values inside one "general" section and then builds SPEC, so every value field is set
 * before SPEC exists.
 */
package eu.elronor.dragonsradiomod.config;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

/** Локальная (клиентская) конфигурация радио — не синхронизируется через SERVER-настройки. */
public final class ClientConfig {
  public static final ForgeConfigSpec SPEC;

  public static final ForgeConfigSpec.ConfigValue<String> DEFAULT_URL;
  public static final ForgeConfigSpec.ConfigValue<List<? extends String>> PLAYLIST;
  public static final ForgeConfigSpec.DoubleValue MASTER_VOLUME;
  /** Kill switch for the radio on this client: when false, no radio audio plays. */
  public static final ForgeConfigSpec.BooleanValue RADIO_ENABLED;

  static {
    ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

    builder.push("general");

    DEFAULT_URL =
        builder
            .comment("URL, подставляемый в GUI радио, пока не введён свой (только MP3-стримы)")
            .define("defaultURL", "http://ice1.somafm.com/groovesalad-128-mp3");

    // Entries are checked one by one, and any entry that is not a String fails the check; the
    // default is an empty list.
    PLAYLIST =
        builder
            .comment("Глобальный плейлист GUI радио (кнопки prev/next/save/delete)")
            .defineList("playlist", new ArrayList<>(), entry -> entry instanceof String);

    // The range is 0.0 to 1.0 inclusive with a default of 1.0, so radios play at full volume until
    // the player lowers it.
    MASTER_VOLUME =
        builder
            .comment("Основная громкость всех радио у этого игрока (множитель 0..1)")
            .defineInRange("masterVolume", 1.0D, 0.0D, 1.0D);

    RADIO_ENABLED =
        builder
            .comment(
                "false = радио полностью отключено на этом клиенте (звук не играет)")
            .define("radioEnabled", true);

    // Closes the "general" section opened above; build runs after it, so the spec has the finished
    // layout.
    builder.pop();
    SPEC = builder.build();
  }

  private ClientConfig() {}
}
