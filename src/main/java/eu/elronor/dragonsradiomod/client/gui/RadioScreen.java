/*
 * Control panel for one RadioBlockEntity. Playback, volume and redstone-mode buttons do not change
 * the entity; they send RadioActionPacket messages through RadioNetwork to the server. The play
 * sprite, volume box and redstone sprite are read from the entity's fields on every tick or draw,
 * so they follow whatever the server sends back. canEdit decides whether the sprite controls are
 * active, whether Enter starts playback, and whether the URL box is kept equal to the entity's
 * stored URL. Playlist navigation only changes the URL box through the client-side Playlists
 * store. Addresses ending in .m3u or .pls are resolved to their first stream on a background
 * thread before the play packet is sent.
 */
package eu.elronor.dragonsradiomod.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import eu.elronor.dragonsradiomod.DragonsRadioMod;
import eu.elronor.dragonsradiomod.block.entity.RadioBlockEntity;
import eu.elronor.dragonsradiomod.client.Playlists;
import eu.elronor.dragonsradiomod.config.ClientConfig;
import eu.elronor.dragonsradiomod.network.RadioActionPacket;
import eu.elronor.dragonsradiomod.network.RadioNetwork;
import eu.elronor.dragonsradiomod.player.MP3Player;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.lwjgl.glfw.GLFW;

public class RadioScreen extends Screen {
    private static final ResourceLocation BACKGROUND = new ResourceLocation("dragonsradiomod", "textures/gui/gui_radio.png");
    /**
     * Size of the background region, centred horizontally and shifted down in m_6305_.
     */
    private static final int GUI_WIDTH = 256;
    private static final int GUI_HEIGHT = 252;

    private final RadioBlockEntity radio;
    private final boolean canEdit;
    private EditBox urlBox;
    private EditBox volumeBox;

    public RadioScreen(RadioBlockEntity radio, boolean canEdit) {
        super(Component.m_237115_("block.dragonsradiomod.radio"));
        this.radio = radio;
        this.canEdit = canEdit;
    }

    @Override
    protected void m_7856_() {
        int cx = f_96543_ / 2;
        int cy = f_96544_ / 2;

        // The play button's sprite column is read from radio.isPlaying on every draw, 24 while
        // playing and 0 otherwise, so it follows server updates.
        addControl(new SpriteButton(cx - 12, cy + 23, 24, 24, () -> radio.isPlaying ? 24 : 0, () -> 0,
                b -> togglePlay()));
        // Each click asks for a 0.1 step; changeVolume rounds the result and range-checks it
        // before anything is sent.
        addControl(new SpriteButton(cx + 12, cy - 2, 10, 10, 58, 24, b -> changeVolume(0.1f)));
        addControl(new SpriteButton(cx - 22, cy - 2, 10, 10, 48, 24, b -> changeVolume(-0.1f)));

        addControl(new SpriteButton(cx - 107, cy + 10, 6, 12, 75, 24,
                b -> setUrlFromPlaylist(Playlists.previous())));
        addControl(new SpriteButton(cx + 101, cy + 10, 6, 12, 81, 24,
                b -> setUrlFromPlaylist(Playlists.next())));

        addControl(new SpriteButton(cx - 62, cy + 26, 48, 8, 48, 0,
                b -> urlBox.m_94144_("")));
        addControl(new SpriteButton(cx - 63, cy + 36, 49, 8, 96, 1,
                b -> urlBox.m_94144_(f_96541_.f_91068_.m_90876_())));
        // Saves whatever text is in the URL box to Playlists, without any check.
        addControl(new SpriteButton(cx + 14, cy + 28, 42, 6, 145, 0,
                b -> Playlists.add(urlBox.m_94155_())));
        addControl(new SpriteButton(cx + 14, cy + 35, 54, 8, 187, 0,
                b -> removeFromPlaylist()));

        // Sends the inverse of the current redstone mode and leaves the entity unchanged; the
        // sprite column (95 or 87) changes only when the entity's field changes.
        addControl(new SpriteButton(cx + 87, cy - 2, 8, 8,
                () -> radio.listenToRedstone ? 95 : 87, () -> 24,
                b -> RadioNetwork.sendToServer(RadioActionPacket.setRedstoneMode(radio.m_58899_(), !radio.listenToRedstone))));

        // Added directly instead of through addControl, so this button stays active even when
        // canEdit is false.
        m_142416_(new SpriteButton(cx + 100, cy - 2, 7, 8, 68, 24, b -> m_7379_()));

        urlBox = new EditBox(f_96547_, cx - 100, cy + 12, 200, 20, Component.m_237119_());
        urlBox.m_94199_(1000);
        urlBox.m_94182_(false);
        // Editors start from the stored URL, or from the configured default when none is stored.
        // Others see the stored URL in grey, and m_86600_ keeps it in sync.
        if (canEdit) {
            String url = radio.streamURL.isEmpty() ? ClientConfig.DEFAULT_URL.get() : radio.streamURL;
            urlBox.m_94144_(url);
        } else {
            urlBox.m_94144_(radio.streamURL);
            urlBox.m_94202_(0xA0A0A0);
        }
        m_142416_(urlBox);
        m_94718_(urlBox);

        // Holds no user input; m_86600_ overwrites its text on every tick.
        volumeBox = new EditBox(f_96547_, cx - 6, cy - 1, 50, 20, Component.m_237119_());
        volumeBox.m_94199_(3);
        volumeBox.m_94182_(false);
        volumeBox.m_94186_(false);
        m_142416_(volumeBox);
    }

    private void addControl(SpriteButton b) {
        // SpriteButton reads this flag to choose the dimmed tint and to turn off the hover sprite,
        // so non-editors see greyed controls.
        b.f_93623_ = canEdit;
        m_142416_(b);
    }

    @Override
    public void m_86600_() {
        urlBox.m_94120_();
        // Shows the volume on a 0–10 scale with a leading space, for example 0.7 displays as " 7".
        volumeBox.m_94144_(" " + (int) (radio.volume * 10));
        // For non-editors, any local edit or server change is replaced with the entity's URL on
        // the next tick.
        if (!canEdit && !urlBox.m_94155_().equals(radio.streamURL)) {
            urlBox.m_94144_(radio.streamURL);
        }
        if (radio.m_58901_()) {
            m_7379_();
        }
    }

    @Override
    public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTick) {
        m_7333_(poseStack);
        RenderSystem.m_157427_(GameRenderer::m_172817_);
        RenderSystem.m_157429_(1f, 1f, 1f, 1f);
        RenderSystem.m_157456_(0, BACKGROUND);
        int x = (f_96543_ - GUI_WIDTH) / 2;
        // Places the background 25 pixels below true centre, for example (300 - 252) / 2 + 25 = 49
        // when f_96544_ is 300.
        int y = (f_96544_ - GUI_HEIGHT) / 2 + 25;
        m_93228_(poseStack, x, y, 0, 0, GUI_WIDTH, GUI_HEIGHT);
        if (!canEdit) {
            f_96547_.m_92889_(poseStack, Component.m_237115_("dragonsradiomod.gui.copy_only"),
                    f_96543_ / 2f - 100f, f_96544_ / 2f + 2f, 0xA0A0A0);
        }
        super.m_6305_(poseStack, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Enter starts or stops playback only for editors; everyone else falls through to the
        // normal key handling.
        if (canEdit && (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER)) {
            togglePlay();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    private void togglePlay() {
        String typed = urlBox.m_94155_().trim();
        String lower = typed.toLowerCase(Locale.ROOT);
        // Plain URLs complete at once. .m3u and .pls addresses, matched without regard to case,
        // are fetched in supplyAsync because opening them reads from the network. thenAcceptAsync
        // with f_96541_::execute then runs the result back on the client executor. A null or blank
        // result shows a chat message and sends nothing. Otherwise the packet requests the
        // opposite of isPlaying as it is when the callback runs, together with the current volume.
        CompletableFuture<String> entry = CompletableFuture.completedFuture(typed);
        if (lower.endsWith(".m3u")) {
            entry = CompletableFuture.supplyAsync(() -> firstEntryFromM3u(typed));
        } else if (lower.endsWith(".pls")) {
            entry = CompletableFuture.supplyAsync(() -> firstEntryFromPls(typed));
        }
        entry.thenAcceptAsync(url -> {
            if (url == null || url.isBlank()) {
                if (f_96541_ != null && f_96541_.f_91074_ != null) {
                    f_96541_.f_91074_.m_5661_(Component.m_237115_("msg.not_correct_stream"), false);
                }
                return;
            }
            RadioNetwork.sendToServer(RadioActionPacket.togglePlay(radio.m_58899_(), url, !radio.isPlaying, radio.volume));
        }, f_96541_::execute);
    }

    private void changeVolume(float delta) {
        // Rounds to one decimal place to absorb float drift, for example 0.7 + 0.1 gives 0.8.
        // Results outside (0, 1] are dropped, so 0.1 - 0.1 = 0 sends nothing and the volume stays
        // at 0.1.
        float vol = Math.round((radio.volume + delta) * 10.0f) / 10.0f;
        if (vol > 0 && vol <= 1) {
            RadioNetwork.sendToServer(RadioActionPacket.setVolume(radio.m_58899_(), vol));
        }
    }

    private void setUrlFromPlaylist(String url) {
        if (url != null) {
            urlBox.m_94198_();
            urlBox.m_94144_(url);
        }
    }

    private void removeFromPlaylist() {
        Playlists.remove(urlBox.m_94155_());
        // After removal the box shows the playlist's current entry, or the configured default when
        // Playlists returns null.
        String next = Playlists.currentEntry();
        urlBox.m_94144_(next != null ? next : ClientConfig.DEFAULT_URL.get());
    }

    /**
     * Returns the first line that is neither blank nor a # directive. Returns null when no such
     * line exists or reading fails; failures are logged.
     */
    private static String firstEntryFromM3u(String m3uUrl) {
        try (BufferedReader reader = open(m3uUrl)) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    return line;
                }
            }
        } catch (IOException e) {
            DragonsRadioMod.LOGGER.warn("Failed to parse m3u '{}'", m3uUrl, e);
        }
        return null;
    }

    /**
     * Takes the first line containing "http" and keeps the text from that point on, so a line like
     * File1=http... yields everything from http onward. Returns null when no line matches or
     * reading fails.
     */
    private static String firstEntryFromPls(String plsUrl) {
        try (BufferedReader reader = open(plsUrl)) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                int index = line.indexOf("http");
                if (index >= 0) {
                    return line.substring(index);
                }
            }
        } catch (IOException e) {
            DragonsRadioMod.LOGGER.warn("Failed to parse pls '{}'", plsUrl, e);
        }
        return null;
    }

    /**
     * Decodes the stream from MP3Player.openStream as UTF-8. The callers' try-with-resources
     * closes the reader.
     */
    private static BufferedReader open(String url) throws IOException {
        return new BufferedReader(new InputStreamReader(MP3Player.openStream(url), StandardCharsets.UTF_8));
    }
}
