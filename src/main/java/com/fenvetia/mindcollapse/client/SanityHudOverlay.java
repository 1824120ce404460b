/*
 * Draws the sanity HUD layer, registered above all other overlays on the mod bus. Each frame it
 * tints a silhouette texture and fills it from the bottom in proportion to a smoothed display
 * value. Below set thresholds it also adds a blood overlay and fleeting red messages, and for 500
 * ms after triggerScreamer is called it shows a fading full-screen image. The effects share static
 * timers and random state; the shader colour is set per branch and reset to white at the end.
 */
package com.fenvetia.mindcollapse.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.fenvetia.mindcollapse.MindCollapse;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Visual Overlay for Sanity & Psychological Effects.
 */
@Mod.EventBusSubscriber(modid = MindCollapse.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class SanityHudOverlay {

    private static final ResourceLocation HUMAN_SILHOUETTE = new ResourceLocation(MindCollapse.MODID, "textures/gui/human_sanity.png");
    private static final ResourceLocation SCREAMER_TEXTURE = new ResourceLocation(MindCollapse.MODID, "textures/gui/screamer.png");
    private static final ResourceLocation BLOOD_OVERLAY = new ResourceLocation(MindCollapse.MODID, "textures/gui/blood_overlay.png");

    private static final Random RANDOM = new Random();
    /**
     * Carried between frames; it trails currentSanity and sets the fill height, while the colour
     * and alpha use currentSanity directly.
     */
    private static float displaySanity = 100.0f;
    private static long lastTextEffectTime = 0;
    private static String currentTextEffect = "";
    /**
     * Starts at 0, so before any trigger the elapsed time is far past 500 ms and no screamer is
     * drawn.
     */
    private static long screamerStartTime = 0;
    private static int screamerType = 0;

    public static void triggerScreamer() {
        screamerStartTime = System.currentTimeMillis();
        screamerType = RANDOM.nextInt(3);
    }

    private static final String[] PSYCH_MESSAGES = {
            "Who is behind you?", "Don't look back.", "They are watching.",
            "It's just a dream.", "Wake up.", "Help me.", "Run.",
            "I see you.", "Stop moving.", "YOU ARE NEXT."
    };

    public static final IGuiOverlay HUD_SANITY = (gui, guiGraphics, partialTick, width, height) -> {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91066_.f_92062_ || mc.f_91074_ == null) return;

        float currentSanity = ClientSanityData.getSanity();
        displaySanity = Mth.m_14179_(0.05f, displaySanity, currentSanity);

        RenderSystem.enableBlend();

        // Blood Overlay (Low Sanity)
        if (currentSanity < 30.0f) {
            // Scales up to 0.6 alpha: at sanity 15 it is 0.3, and at 0 it is 0.6.
            float bloodAlpha = (30.0f - currentSanity) / 30.0f * 0.6f;
            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, bloodAlpha);
            guiGraphics.m_280163_(BLOOD_OVERLAY, 0, 0, 0, 0, width, height, width, height);
        }

        int x = 10;
        int y = height / 2 - 32;

        // Fade out if sanity is high
        float alpha = 1.0f;
        if (currentSanity > 90.0f) {
            // Rises from 0.1 at sanity 100 to 0.6 just above 90, giving 0.35 at 95; at 90 and
            // below alpha stays 1.0.
            alpha = (100.0f - currentSanity) / 10.0f * 0.5f + 0.1f;
        }

        RenderSystem.setShaderColor(0.1f, 0.1f, 0.1f, alpha * 0.5f);
        guiGraphics.m_280163_(HUMAN_SILHOUETTE, x, y, 0, 0, 32, 64, 64, 64);

        // Example: displaySanity 75 gives a 48-pixel fill.
        int fillHeight = (int) ((displaySanity / 100.0f) * 64);
        int color = getSanityColor(currentSanity);

        // Splits the 0xRRGGBB colour into 0..1 channels; 0x3498DB gives about 0.20, 0.60 and 0.86.
        RenderSystem.setShaderColor(((color >> 16) & 0xFF) / 255.0f, ((color >> 8) & 0xFF) / 255.0f,
                (color & 0xFF) / 255.0f, alpha);
        // (y + 64) - fillHeight puts the top of the fill fillHeight pixels above the silhouette's
        // bottom edge; a 32-pixel fill covers the lower half.
        guiGraphics.m_280163_(HUMAN_SILHOUETTE, x, (y + 64) - fillHeight, 32, 64 - fillHeight, 32, fillHeight, 64, 64);

        // Psychological Text Effects
        if (currentSanity < 40.0f) {
            long time = System.currentTimeMillis();
            // A new message needs 5 s since the last one and must then win a 2% roll on some
            // frame, so the gap after those 5 s is random.
            if (time - lastTextEffectTime > 5000 && RANDOM.nextFloat() < 0.02f) {
                currentTextEffect = PSYCH_MESSAGES[RANDOM.nextInt(PSYCH_MESSAGES.length)];
                lastTextEffectTime = time;
            }

            // currentTextEffect starts empty and lastTextEffectTime starts at 0, so nothing is
            // drawn until a message has been picked.
            if (time - lastTextEffectTime < 2000 && !currentTextEffect.isEmpty()) {
                // Full opacity for the first 1.5 s, then a fade over the last 500 ms: 1800 ms in
                // gives 0.4.
                float textAlpha = Math.min(1.0f, (2000 - (time - lastTextEffectTime)) / 500.0f);
                // Position is re-randomized each frame within a 100-pixel box; the colour is red
                // with alpha in the top byte, at least 4, as the font draws a lower alpha opaque.
                guiGraphics.m_280430_(mc.f_91062_, Component.m_237113_(currentTextEffect),
                        (width / 2) - 50 + RANDOM.nextInt(100), (height / 2) - 50 + RANDOM.nextInt(100),
                        0xFF0000 | (Math.max(4, (int) (textAlpha * 255)) << 24));
            }
        }

        // Visual Screamer
        long screamerTime = System.currentTimeMillis() - screamerStartTime;
        if (screamerTime < 500) {
            // Fades linearly, with 250 ms in giving 0.5 alpha; the image is displaced by -10..9 px
            // on each frame.
            float sAlpha = 1.0f - (screamerTime / 500.0f);
            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, sAlpha);
            int sx = RANDOM.nextInt(20) - 10;
            int sy = RANDOM.nextInt(20) - 10;
            guiGraphics.m_280163_(SCREAMER_TEXTURE, sx, sy, 0, 0, width, height, width, height);
        }

        // Restores white so the tints set above do not carry into other overlays.
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        RenderSystem.disableBlend();
    };

    @SubscribeEvent
    public static void registerOverlays(RegisterGuiOverlaysEvent event) {
        // registerAboveAll places this layer after the vanilla overlays, so it draws on top of
        // them.
        event.registerAboveAll("sanity_hud", HUD_SANITY);
    }

    /**
     * Four bands with exclusive lower bounds: 71 is blue, exactly 70 is yellow, 40 is red, and 15
     * and below is dark red.
     */
    private static int getSanityColor(float sanity) {
        if (sanity > 70) return 0x3498DB;
        if (sanity > 40) return 0xF1C40F;
        if (sanity > 15) return 0xE74C3C;
        return 0x550000;
    }
}
