/*
 * Shakes and floats the client GUI as sanity falls. Container screens get a random offset when
 * sanity is below 50 and the GUI-glitch option is on, with a new offset picked at most every 50
 * ms. The in-game HUD drifts on a slow sine and cosine path below 30, and below 20 sometimes draws
 * a faint, displaced region of the vanilla widgets texture. Each Pre handler that changes the pose
 * has a Post handler that checks the same conditions and makes the paired call.
 */
package com.fenvetia.mindcollapse.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.fenvetia.mindcollapse.MindCollapse;
import com.fenvetia.mindcollapse.config.ModConfig;

import java.util.Random;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = MindCollapse.MODID, value = Dist.CLIENT)
public class GuiAnimationHandler {

    private static final Random RANDOM = new Random();
    private static float shakeX = 0;
    private static float shakeY = 0;

    /**
     * Shared by all container screens, so the 50 ms throttle is global, not per screen.
     */
    private static long lastShakeTime = 0;

    @SubscribeEvent
    public static void onScreenDrawPre(ScreenEvent.Render.Pre event) {
        if (!ModConfig.ENABLE_GUI_GLITCHES.get()) return;
        if (!(event.getScreen() instanceof AbstractContainerScreen))
            return;

        float sanity = ClientSanityData.getSanity();
        if (sanity < 50) {
            // Intensity runs from 0 at sanity 50 to 1 at 0, doubles below 15 and is scaled by
            // shakeIntensity; sanity 10 gives 0.8, then 1.6, times 1.0 by default.
            float intensity = (50 - sanity) / 50.0f;
            if (sanity < 15)
                intensity *= 2.0f;
            intensity *= ModConfig.SHAKE_INTENSITY.get().floatValue();

            long time = System.currentTimeMillis();
            // Holds the offset for 50 ms so the screen jumps about 20 times a second rather than
            // every frame; between updates the last offset is reused.
            if (time - lastShakeTime > 50) {
                // Offsets span ±5 × intensity pixels, reaching ±10 at sanity 0 with the default
                // shakeIntensity of 1.0.
                shakeX = (RANDOM.nextFloat() - 0.5f) * 10.0f * intensity;
                shakeY = (RANDOM.nextFloat() - 0.5f) * 10.0f * intensity;
                lastShakeTime = time;
            }

            event.getGuiGraphics().m_280168_().m_85836_();
            event.getGuiGraphics().m_280168_().m_252880_(shakeX, shakeY, 0);
        }
    }

    @SubscribeEvent
    public static void onScreenDrawPost(ScreenEvent.Render.Post event) {
        // Same config and screen checks as onScreenDrawPre, so the two handlers stay in step.
        if (!ModConfig.ENABLE_GUI_GLITCHES.get()) return;
        if (!(event.getScreen() instanceof AbstractContainerScreen))
            return;

        float sanity = ClientSanityData.getSanity();
        // Uses the same sanity < 50 test as the Pre handler so this call is made on the same
        // frames as the calls there.
        if (sanity < 50) {
            event.getGuiGraphics().m_280168_().m_85849_();
        }
    }

    @SubscribeEvent
    public static void onRenderGuiPre(RenderGuiEvent.Pre event) {
        float sanity = ClientSanityData.getSanity();
        if (sanity < 30.0f) {
            float intensity = (30.0f - sanity) / 30.0f;
            // In seconds, so the vertical drift repeats about every 3.1 s and the horizontal drift
            // about every 4.2 s.
            double time = System.currentTimeMillis() / 1000.0;

            // At sanity 0 the HUD moves up to ±5 px vertically and ±3 px horizontally; at 15 it
            // moves half that.
            float floatY = (float) Math.sin(time * 2.0) * 5.0f * intensity;
            float floatX = (float) Math.cos(time * 1.5) * 3.0f * intensity;

            event.getGuiGraphics().m_280168_().m_85836_();
            event.getGuiGraphics().m_280168_().m_252880_(floatX, floatY, 0);

            // Rolled each frame, so the overlay appears on about one frame in twenty while sanity
            // is below 20.
            if (sanity < 20 && RANDOM.nextFloat() < 0.05f) {
                drawGlitchOverlay(event.getGuiGraphics(), event.getWindow().m_85445_(),
                        event.getWindow().m_85446_());
            }
        }
    }

    @SubscribeEvent
    public static void onRenderGuiPost(RenderGuiEvent.Post event) {
        float sanity = ClientSanityData.getSanity();
        // Must match the sanity < 30 test in onRenderGuiPre so the calls pair up.
        if (sanity < 30.0f) {
            event.getGuiGraphics().m_280168_().m_85849_();
        }
    }

    private static void drawGlitchOverlay(GuiGraphics graphics, int width, int height) {
        RenderSystem.enableBlend();
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 0.3f);
        // 182 is twice 91, so x centres the strip; on a 320-wide screen x is 69, and y sits 22
        // above the bottom.
        int x = width / 2 - 91;
        int y = height - 22;

        // The offsets add -5..4 horizontally and -2..1 vertically, so each flicker lands slightly
        // off the base position.
        graphics.m_280218_(new ResourceLocation("minecraft", "textures/gui/widgets.png"),
                x + RANDOM.nextInt(10) - 5,
                y + RANDOM.nextInt(4) - 2,
                0, 0, 182, 22);

        // Resetting colour and blend keeps the 0.3 alpha from leaking into later drawing.
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        RenderSystem.disableBlend();
    }
}
