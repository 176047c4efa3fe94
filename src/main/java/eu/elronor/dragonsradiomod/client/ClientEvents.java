/*
 * Client-side Forge handlers that stop every radio stream through ActiveStreams on level unload or
 * logout. They also add a button to the vanilla sound options screen that opens
 * RadioAudioSettingsScreen, placing it in the first free 22-pixel row between a fixed start row
 * and the row above the Done button.
 */
package eu.elronor.dragonsradiomod.client;

import eu.elronor.dragonsradiomod.DragonsRadioMod;
import eu.elronor.dragonsradiomod.client.gui.RadioAudioSettingsScreen;
import eu.elronor.dragonsradiomod.player.ActiveStreams;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.SoundOptionsScreen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side event subscriptions.
 */
@Mod.EventBusSubscriber(modid = DragonsRadioMod.MODID, value = Dist.CLIENT)
public final class ClientEvents {

	private ClientEvents() {
	}

	/** Stops all radio streams when the level unloads. */
	@SubscribeEvent
	public static void onLevelUnload(final LevelEvent.Unload event) {
		if (event.getLevel().m_5776_()) {
			DragonsRadioMod.LOGGER.info("Stopping all currently running radio streams.");

			ActiveStreams.killAll();
		}
	}

	/** Forces any remaining audio streams to stop when the local player logs out. */
	@SubscribeEvent
	public static void onLoggingOut(final ClientPlayerNetworkEvent.LoggingOut event) {
		ActiveStreams.killAll();
	}

	/** Appends a Radio Audio button to the vanilla Sound (audio) settings screen. */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void onScreenInit(final ScreenEvent.Init.Post event) {
		if (!(event.getScreen() instanceof SoundOptionsScreen screen)) {
			return;
		}

		final List<GuiEventListener> children = event.getListenersList();
		final int centerX = screen.f_96543_ / 2 + 5;
		final int startY = screen.f_96544_ / 6 - 12 + 110;
		// The cap is one row (22) above the Done button's y, or above f_96544_ - 27 when no Done
		// button is found.
		final int maxY = findDoneY(children, screen.f_96544_ - 27) - 22;

		// Move down to the first free row, but stay above the Done button
		int y = startY;
		// For example, with f_96544_ at 240 and no Done button, startY is 138 and maxY is 191; if
		// rows 138, 160 and 182 are taken, y steps to 204 and the loop stops.
		while (y < maxY && isOccupied(children, centerX, y, 150, 20)) {
			y += 22;
		}
		// Pulls an overshooting y, such as 204 in that example, back to 191; a startY already at
		// or past maxY also ends up on maxY.
		y = Math.min(y, maxY);

		event.addListener(new Button(centerX, y, 150, 20, Component.m_237115_("dragonsradiomod.audio.button"),
				button -> Minecraft.m_91087_().m_91152_(new RadioAudioSettingsScreen(screen))));
	}

	private static int findDoneY(final List<GuiEventListener> children, final int fallback) {
		for (final GuiEventListener child : children) {
			// The first button whose message equals CommonComponents.f_130655_ is taken as the
			// Done button.
			if (child instanceof Button button && CommonComponents.f_130655_.equals(button.m_6035_())) {
				return button.f_93621_;
			}
		}
		return fallback;
	}

	private static boolean isOccupied(final List<GuiEventListener> children, final int x, final int y, final int width, final int height) {
		for (final GuiEventListener child : children) {
			// The strict comparisons test for real overlap, so widgets that only touch the 150x20
			// area at an edge leave it free; widgets without f_93624_ set are ignored.
			if (child instanceof AbstractWidget widget && widget.f_93624_
					&& x < widget.f_93620_ + widget.m_5711_() && x + width > widget.f_93620_
					&& y < widget.f_93621_ + widget.m_93694_() && y + height > widget.f_93621_) {
				return true;
			}
		}
		return false;
	}
}
