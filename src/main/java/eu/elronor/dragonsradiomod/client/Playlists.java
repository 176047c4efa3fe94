package eu.elronor.dragonsradiomod.client;

import eu.elronor.dragonsradiomod.config.ClientConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Persistent client-side playlist store backed by {@link ClientConfig#PLAYLIST}.
 * The currently playing track index is kept in memory only.
 */
public final class Playlists {

	private static int current = 0;

	private Playlists() {
	}

	public static List<String> all() {
		// A copy, so edits below reach the config only through the explicit set.
		return new ArrayList<>(ClientConfig.PLAYLIST.get());
	}

	public static String previous() {
		final List<String> list = all();
		if (list.isEmpty()) {
			return null;
		}
		// Wraps around: stepping back from 0 on a three-entry list lands on index 2.
		current = current > 0 ? current - 1 : list.size() - 1;
		return list.get(current);
	}

	public static String next() {
		final List<String> list = all();
		if (list.isEmpty()) {
			return null;
		}
		current = current < list.size() - 1 ? current + 1 : 0;
		return list.get(current);
	}

	public static String currentEntry() {
		final List<String> list = all();
		if (list.isEmpty()) {
			return null;
		}
		if (current >= list.size()) {
			current = list.size() - 1;
		}
		return list.get(current);
	}

	/** Appends a non-blank, non-duplicate URL to the playlist. */
	public static void add(final String url) {
		final List<String> list = all();
		// Exact string match, with no trimming, so URLs differing only in whitespace are separate
		// entries.
		if (!url.isBlank() && !list.contains(url)) {
			list.add(url);
			ClientConfig.PLAYLIST.set(list);
		}
	}

	/** Removes a URL from the playlist, keeping the current index in range. */
	public static void remove(final String url) {
		final List<String> list = all();
		if (list.remove(url)) {
			ClientConfig.PLAYLIST.set(list);
			if (current >= list.size()) {
				// An empty playlist leaves the index at 0.
				current = Math.max(0, list.size() - 1);
			}
		}
	}
}
