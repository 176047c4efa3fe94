/*
 * Button that draws its face from the buttons.png sprite sheet instead of rendering a text label.
 * The sheet offsets are suppliers read on every draw, so a screen can swap sprites as state
 * changes. When the button is inactive it is drawn with a darker tint and never shows the hover
 * sprite.
 */
package eu.elronor.dragonsradiomod.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.function.IntSupplier;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** Button drawn from the GUI sprite sheet. */
public class SpriteButton extends Button {
    private static final ResourceLocation TEXTURE = new ResourceLocation("dragonsradiomod", "textures/gui/buttons.png");

    /**
     * Evaluated on every draw; the int constructor wraps fixed offsets in constant suppliers.
     */
    private final IntSupplier u;
    private final IntSupplier v;

    public SpriteButton(int x, int y, int width, int height, IntSupplier u, IntSupplier v, OnPress onPress) {
        super(x, y, width, height, Component.m_237119_(), onPress);
        this.u = u;
        this.v = v;
    }

    public SpriteButton(int x, int y, int width, int height, int u, int v, OnPress onPress) {
        this(x, y, width, height, () -> u, () -> v, onPress);
    }

    @Override
    public void m_6303_(PoseStack poseStack, int mouseX, int mouseY, float partialTick) {
        RenderSystem.m_157427_(GameRenderer::m_172817_);
        RenderSystem.m_157456_(0, TEXTURE);
        // An inactive button is tinted to 0.4 so it looks disabled.
        if (f_93623_) {
            RenderSystem.m_157429_(1f, 1f, 1f, 1f);
        } else {
            RenderSystem.m_157429_(0.4f, 0.4f, 0.4f, 1.0f);
        }
        RenderSystem.m_69478_();
        RenderSystem.m_69453_();
        // The hovered sprite sits directly below the normal one in the sheet
        int hoverOffset = f_93623_ && m_198029_() ? 2 * (f_93619_ / 2) : 0;
        // The hover offset rounds odd heights down: a height of 8 shifts by 8, a height of 7
        // shifts by 6.
        m_93228_(poseStack, f_93620_, f_93621_, u.getAsInt(), v.getAsInt() + hoverOffset, f_93618_, f_93619_);
        RenderSystem.m_69461_();
        // Resets the tint to 1,1,1,1 so the dimming does not carry over to whatever is drawn next.
        RenderSystem.m_157429_(1f, 1f, 1f, 1f);
    }
}
