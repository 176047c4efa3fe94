package eu.elronor.dragonsradiomod.client;

import eu.elronor.dragonsradiomod.config.ClientConfig;

/**
 * Client-wide radio settings shared by all radios and savable as defaults.
 */
public final class ClientRadioState {

	/**
	 * Null means not yet read. Each value is loaded from config once, and after that the in-memory
	 * value is what is used.
	 */
	private static Float masterVolume;
	private static Boolean enabled;

	/**
	 * Bumped whenever streams must be rebuilt, so each radio restarts a
	 * fresh stream instead of resuming a stale one.
	 */
	private static int streamGeneration = 0;

	private ClientRadioState() {
	}

	public static float masterVolume() {
		if (masterVolume == null) {
			masterVolume = ClientConfig.MASTER_VOLUME.get().floatValue();
		}
		return masterVolume;
	}

	/**
	 * With save false the change lasts only for this session, and the config keeps its previous
	 * value.
	 */
	public static void setMasterVolume(final double volume, final boolean save) {
		masterVolume = (float) volume;
		if (save) {
			ClientConfig.MASTER_VOLUME.set(volume);
		}
	}

	public static boolean isEnabled() {
		if (enabled == null) {
			enabled = ClientConfig.RADIO_ENABLED.get();
		}
		return enabled;
	}

	public static void setEnabled(final boolean value, final boolean save) {
		enabled = value;
		if (save) {
			ClientConfig.RADIO_ENABLED.set(value);
		}
	}

	public static int streamGeneration() {
		return streamGeneration;
	}

	public static void restartStreams() {
		// Readers only test for inequality, so wrapping past the int range still signals a
		// restart.
		streamGeneration++;
	}
}
