/*
 * Client-side radio logic: opens the radio screen and drives each radio's MP3Player every client
 * tick. The tick starts, stops or restarts the stream from the radio's isPlaying and streamURL,
 * from ClientRadioState's enabled flag and stream generation, and from distance to the local
 * player. When a stream fails, the player gets a chat message and the server gets a togglePlay
 * packet.
 */
package eu.elronor.dragonsradiomod.client;

import eu.elronor.dragonsradiomod.DragonsRadioMod;
import eu.elronor.dragonsradiomod.block.entity.RadioBlockEntity;
import eu.elronor.dragonsradiomod.client.gui.RadioScreen;
import eu.elronor.dragonsradiomod.network.RadioActionPacket;
import eu.elronor.dragonsradiomod.network.RadioNetwork;
import eu.elronor.dragonsradiomod.player.MP3Player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

/**
 * Client-only radio logic.
 */
public final class ClientHooks {

	private ClientHooks() {
	}

	public static void openRadioScreen(final BlockPos pos, final boolean hasPermission) {
		final Minecraft mc = Minecraft.m_91087_();
		// The screen opens only if a level is loaded and the block entity at pos is a radio;
		// otherwise the call does nothing.
		if (mc.f_91073_ != null && mc.f_91073_.m_7702_(pos) instanceof RadioBlockEntity radio) {
			mc.m_91152_(new RadioScreen(radio, hasPermission));
		}
	}

	public static void radioClientTick(final Level level, final BlockPos pos, final RadioBlockEntity radio) {
		if (radio.clientPruneDue()) {
			radio.pruneSpeakers();
		}

		// A disabled client stops the stream on every tick and skips the rest, so no player is
		// left running.
		if (!ClientRadioState.isEnabled()) {
			radio.stopStream();
			return;
		}

		// Restarts only radios whose generation differs from the current one; storing the current
		// value just below makes each bump cause one restart.
		if (radio.player != null && radio.clientStreamGeneration != ClientRadioState.streamGeneration()) {
			radio.stopStream(); // generation changed: restart fresh
		}
		radio.clientStreamGeneration = ClientRadioState.streamGeneration();

		if (radio.isPlaying) {
			// After a stop earlier in this tick, player is null, so a playing radio gets a fresh
			// stream in the same tick.
			if (radio.player == null && !radio.streamURL.isEmpty()) {
				radio.player = startStream(radio.streamURL, pos);
			}
		} else if (radio.player != null) {
			radio.stopStream();
		}

		final LocalPlayer player = Minecraft.m_91087_().f_91074_;
		if (player != null && radio.player != null && !radio.m_58901_())	{
			// Multiply with the volume twice to decrease it faster.
			// This removes the problem with a muted and nearly muted volume.
			final double cutoffDistanceSq = 100 * 100 * radio.volume;
			// With radio.volume 0.5 the cutoff is 5000 squared blocks; at a squared distance of
			// 400 the base is 10000 / 400 / 100 = 0.25.
			final double distance = radio.getClosestDistSqr(player);
			if (distance > cutoffDistanceSq) {
				radio.player.setVolume(0F);
			} else {
				float volume = (float) (100 * 100 / distance / 100);
				// Within a squared distance of 100 the base reaches at least 1 and is clamped; a
				// distance of 0 gives Infinity, which is also clamped to 1.
				volume = Math.min(volume, 1.0F);
				// Continuing the example, 0.25 * 0.5 * 0.5 = 0.0625, which is then scaled by the
				// master volume.
				volume = volume * radio.volume * radio.volume;
				volume = volume * ClientRadioState.masterVolume();
				radio.player.setVolume(volume);
			}
		}
	}

	public static MP3Player startStream(final String url, final BlockPos pos) {
		DragonsRadioMod.LOGGER.info("Starting radio stream '{}' at {}", url, pos.m_123344_());
		// The error callback keeps pos and url, so the failure is reported for the radio that
		// started this stream.
		return new MP3Player(url, error -> onStreamError(pos, url, error));
	}

	private static void onStreamError(final BlockPos pos, final String url, final Throwable error) {
		DragonsRadioMod.LOGGER.warn("Radio stream '{}' failed", url, error);
		final Minecraft mc = Minecraft.m_91087_();
		// The chat message and packet are passed to the client's executor instead of being run
		// directly in the error callback.
		mc.execute(() -> {
			if (mc.f_91074_ != null) {
				mc.f_91074_.m_5661_(Component.m_237115_("msg.invalid_link"), false);
			}
			// A togglePlay packet with false is sent for the same position and URL, and only while
			// m_91403_ is non-null.
			if (mc.m_91403_() != null) {
				RadioNetwork.sendToServer(
						RadioActionPacket.togglePlay(pos, url, false, 0.1F));
			}
		});
	}
}
