/*
 * Keeps a concurrent set of running MP3Players, which add and remove themselves, for count and
 * killAll.
 */
package eu.elronor.dragonsradiomod.player;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The radio streams currently running on this client.
 */
public final class ActiveStreams {

	private static final Set<MP3Player> STREAMS = ConcurrentHashMap.newKeySet();

	private ActiveStreams() {
	}

	static void add(final MP3Player player) {
		STREAMS.add(player);
	}

	static void remove(final MP3Player player) {
		STREAMS.remove(player);
	}

	public static int count() {
		return STREAMS.size();
	}

	public static void killAll() {
		// stop removes each player from this set during the loop, which a concurrent key set
		// tolerates.
		STREAMS.forEach(MP3Player::stop);
	}
}
