/*
 * Edits the radio's client audio state live while keeping a snapshot to undo. The constructor
 * records the master volume and enabled flag from ClientRadioState before any widget exists. The
 * slider, toggle and restart controls change ClientRadioState at once, always passing false as the
 * second argument. Only applyAndClose writes the live values into ClientConfig; m_7379_ instead
 * puts the snapshot back. Both paths then hand control to the parent screen.
 */
package eu.elronor.dragonsradiomod.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import eu.elronor.dragonsradiomod.client.ClientRadioState;
import eu.elronor.dragonsradiomod.config.ClientConfig;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public class RadioAudioSettingsScreen extends Screen {
    private final Screen parent;
    /**
     * Snapshot taken in the constructor, before any control can change state, so m_7379_ can
     * restore the values the screen opened with.
     */
    private final float initialVolume;
    private final boolean initialEnabled;
    /**
     * Kept so the restart handler can refresh this button's label after it turns the radio on.
     */
    private Button toggleButton;

    public RadioAudioSettingsScreen(Screen parent) {
        super(Component.m_237115_("dragonsradiomod.audio.title"));
        this.parent = parent;
        this.initialVolume = ClientRadioState.masterVolume();
        this.initialEnabled = ClientRadioState.isEnabled();
    }

    @Override
    protected void m_7856_() {
        int centerX = f_96543_ / 2 - 100;
        int top = f_96544_ / 6 + 24;
        this.m_142416_(new MasterVolumeSlider(centerX, top));

        // Flips the enabled flag first and then rebuilds the label from the new state, so the text
        // always offers the opposite action.
        this.toggleButton = this.m_142416_(new Button(centerX, top + 28, 200, 20, toggleLabel(), button -> {
            ClientRadioState.setEnabled(!ClientRadioState.isEnabled(), false);
            button.m_93666_(toggleLabel());
        }));
        this.m_142416_(new Button(centerX, top + 56, 200, 20, Component.m_237115_("dragonsradiomod.audio.restart"), button -> {
            // Restarting while disabled also enables the radio, and the toggle label is updated to
            // match before the streams restart.
            if (!ClientRadioState.isEnabled()) {
                ClientRadioState.setEnabled(true, false);
                this.toggleButton.m_93666_(toggleLabel());
            }
            ClientRadioState.restartStreams();
        }));

        this.m_142416_(new Button(f_96543_ / 2 - 102, f_96544_ - 27, 100, 20,
                Component.m_237115_("dragonsradiomod.audio.apply"), button -> applyAndClose()));
        this.m_142416_(new Button(f_96543_ / 2 + 2, f_96544_ - 27, 100, 20,
                CommonComponents.f_130656_, button -> m_7379_()));
    }

    private static Component toggleLabel() {
        return Component.m_237115_(ClientRadioState.isEnabled()
                ? "dragonsradiomod.audio.disable"
                : "dragonsradiomod.audio.enable");
    }

    private void applyAndClose() {
        // Persists the current live values rather than the snapshot. The config entry holds a
        // double, hence the cast from float.
        ClientConfig.MASTER_VOLUME.set((double) ClientRadioState.masterVolume());
        ClientConfig.RADIO_ENABLED.set(ClientRadioState.isEnabled());
        if (f_96541_ != null) {
            f_96541_.m_91152_(parent);
        }
    }

    @Override
    public void m_7379_() {
        // Reverts only the live state; ClientConfig is left as it was, so cancelling never
        // persists anything.
        ClientRadioState.setMasterVolume(initialVolume, false);
        ClientRadioState.setEnabled(initialEnabled, false);
        if (f_96541_ != null) {
            f_96541_.m_91152_(parent);
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTick) {
        m_7333_(poseStack);
        m_93215_(poseStack, f_96547_, f_96539_, f_96543_ / 2, 20, 0xFFFFFF);
        super.m_6305_(poseStack, mouseX, mouseY, partialTick);
    }

    private static class MasterVolumeSlider extends AbstractSliderButton {
        MasterVolumeSlider(int x, int y) {
            // The slider starts at the current master volume, and m_5695_ is called here so the
            // label is filled in before the first drag.
            super(x, y, 200, 20, Component.m_237119_(), ClientRadioState.masterVolume());
            this.m_5695_();
        }

        @Override
        protected void m_5695_() {
            // The value is truncated to a whole percentage, for example 0.456 shows as 45.
            this.m_93666_(Component.m_237110_("dragonsradiomod.audio.master_volume", (int) (this.f_93577_ * 100.0D)));
        }

        @Override
        protected void m_5697_() {
            // Each value change is pushed to ClientRadioState straight away, so the volume can be
            // heard while dragging but is not saved.
            ClientRadioState.setMasterVolume(this.f_93577_, false);
        }
    }
}
