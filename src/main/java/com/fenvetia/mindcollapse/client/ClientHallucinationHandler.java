/*
 * Distorts the client camera when the cached sanity from ClientSanityData is low: below 15 the
 * field of view swings on a sine wave, and below 30 the pitch and yaw occasionally jump by a small
 * random amount. Both effects scale with an intensity that is 0 at the threshold and 1 at sanity
 * 0.
 */
package com.fenvetia.mindcollapse.client;

import com.fenvetia.mindcollapse.MindCollapse;

import java.util.Random;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = MindCollapse.MODID, value = Dist.CLIENT)
public class ClientHallucinationHandler {

    private static final Random RANDOM = new Random();

    @SubscribeEvent
    public static void onComputeFov(ViewportEvent.ComputeFov event) {
        // Dizzy/Blur effect on low sanity
        float sanity = ClientSanityData.getSanity();
        if (sanity < 15.0f) {
            float intensity = (15.0f - sanity) / 15.0f;
            // Distort FOV
            float distortion = (float) Math.sin(System.currentTimeMillis() / 500.0) * 5.0f * intensity;
            event.setFOV(event.getFOV() + distortion);
        }
    }

    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        // Jitter camera randomly
        float sanity = ClientSanityData.getSanity();
        if (sanity < 30.0f) {
            float intensity = (30.0f - sanity) / 30.0f;

            // At sanity 0 a jitter happens on 2% of calls, each axis moving by up to ±1 degree.
            if (RANDOM.nextFloat() < 0.02f * intensity) { // Randomly jitter
                event.setPitch(event.getPitch() + (RANDOM.nextFloat() - 0.5f) * 2.0f);
                event.setYaw(event.getYaw() + (RANDOM.nextFloat() - 0.5f) * 2.0f);
            }
        }
    }
}
