// Stand-in for Minecraft's GuiGraphics: each draw is logged at its place after the pose stack's translation.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import standin.Game;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        blit(texture, x, y, u, v, width, height);
    }

    /**
     * textureWidth and textureHeight are ignored here, whereas Minecraft divides u and v by them
     * to find the region to draw.
     */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        blit(texture, x, y, u, v, width, height);
    }

    public void m_280430_(Minecraft.Font font, Component text, int x, int y, int color) {
        Game.log(String.format("[text] %s at %s color %08x", text.getString(), at(x, y), color));
    }

    /**
     * Draws nothing: each blit is only logged, with the shader colour and blend flag; an error
     * line is also logged for any mod texture missing from resources.
     */
    private void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height) {
        float[] c = RenderSystem.getShaderColor();
        Game.log(String.format("[draw] %s %s %.0f %.0f %d %d color %.2f %.2f %.2f %.2f%s", texture, at(x, y), u, v, width, height,
                c[0], c[1], c[2], c[3], RenderSystem.blend ? " blend" : ""));
        if (!texture.namespace().equals("minecraft") && Game.class.getResource("/assets/" + texture.namespace() + "/" + texture.path()) == null) {
            Game.log("[error] texture " + texture + " is not in the resources");
        }
    }

    private String at(int x, int y) {
        float[] translation = pose.translation();
        return String.format("%.1f %.1f", x + translation[0], y + translation[1]);
    }
}
