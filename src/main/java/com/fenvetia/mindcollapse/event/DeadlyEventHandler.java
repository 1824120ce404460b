/*
 * Deals physical harm on the server at very low sanity. Each end-of-tick the handler reads the
 * sanity capability and runs two independent checks on the player's own tick counter. Below 10,
 * every 600 ticks a 5% roll calls triggerHeartAttack. At 0 or less, every 100 ticks a 10% roll
 * deals 4 damage with a message. Because 600 is a multiple of 100, both can happen on the same
 * tick.
 */
package com.fenvetia.mindcollapse.event;

import com.fenvetia.mindcollapse.MindCollapse;
import com.fenvetia.mindcollapse.capability.SanityCapability;
import com.fenvetia.mindcollapse.util.ModSounds;

import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = MindCollapse.MODID)
public class DeadlyEventHandler {
    private static final Random RANDOM = new Random();

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.side.isServer() && event.phase == TickEvent.Phase.END) {
            ServerPlayer player = (ServerPlayer) event.player;
            player.getCapability(SanityCapability.INSTANCE).ifPresent(sanity -> {
                float s = sanity.getSanity();

                // A heart attack fires on 5% of checks, and 30% of those go on to the 20-damage
                // hit. That is about 1.5% per check.
                if (s < 10.0f && player.f_19797_ % 600 == 0) { // Every 30 seconds
                    if (RANDOM.nextFloat() < 0.05f) {
                        triggerHeartAttack(player);
                    }
                }

                if (s <= 0.0f && player.f_19797_ % 100 == 0) { // Every 5 seconds
                    // Checks fall 5 seconds apart with a 10% rate, so at zero sanity this averages
                    // one hit every 50 seconds.
                    if (RANDOM.nextFloat() < 0.1f) {
                        player.m_6469_(player.m_269291_().m_269264_(), 4.0f);
                        player.m_213846_(Component.m_237113_("§4Your mind is shattering..."));
                    }
                }
            });
        }
    }

    /**
     * The effects and the sound are always applied. Only the final damage is rolled.
     */
    private static void triggerHeartAttack(ServerPlayer player) {
        // Heart failure logic: temporary blindness and slowness
        player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100, 0));
        // Both effects last 100 ticks, five seconds. This one uses amplifier 2, which is level
        // III.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 2));
        
        // Play heartbeat sound
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), 
            ModSounds.HEARTBEAT.get(), player.m_5720_(), 1.0f, 1.0f);

        // Actual heart failure death chance
        if (RANDOM.nextFloat() < 0.3f) {
            // 20 damage equals a default player's full 20 health. The message is sent whether or
            // not the hit kills.
            player.m_6469_(player.m_269291_().m_269425_(), 20.0f);
            player.m_213846_(Component.m_237113_("§4Your heart couldn't take the terror."));
        }
    }
}
