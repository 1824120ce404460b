package com.fenvetia.mindcollapse.event;

import com.fenvetia.mindcollapse.MindCollapse;
import com.fenvetia.mindcollapse.capability.SanityCapability;
import com.fenvetia.mindcollapse.config.ModConfig;
import com.fenvetia.mindcollapse.network.NetworkHandler;
import com.fenvetia.mindcollapse.network.SanitySyncPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = MindCollapse.MODID)
public class SanityEventHandler {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.side.isServer() && event.phase == TickEvent.Phase.END) {
            Player player = event.player;
            player.getCapability(SanityCapability.INSTANCE).ifPresent(sanity -> {
                // This runs every tick, so the per-second change is 20 times this value. With the
                // defaults in light, 0.02 per tick gives 0.4 per second. In the dark at night,
                // −0.015 per tick gives −0.3 per second.
                float change = calculateSanityChange(player);
                sanity.addSanity(change);

                // Sync to client every second (20 ticks)
                if (player.f_19797_ % 20 == 0) {
                    NetworkHandler.sendToPlayer(new SanitySyncPacket(sanity.getSanity()), (ServerPlayer) player);
                }
            });
        }
    }

    private static float calculateSanityChange(Player player) {
        float change = 0;
        
        // Darkness drains sanity
        if (player.m_9236_().m_46803_(player.m_20183_()) < 7) {
            change -= ModConfig.DRAIN_SPEED.get().floatValue();
        } else {
            // Safety in light regenerates sanity
            change += ModConfig.REGEN_SPEED.get().floatValue();
        }

        // Night drains a little extra
        if (!player.m_9236_().m_46461_()) {
            // This is a fixed amount with no config key. It applies in both light and dark.
            change -= 0.005f;
        }

        return change;
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Sanity is copied only when the option is on. Otherwise the new player keeps whatever the
        // capability starts with. The original was removed, which invalidated its capabilities, so
        // they are revived for the copy and invalidated again afterwards.
        if (ModConfig.KEEP_SANITY_ON_DEATH.get()) {
            event.getOriginal().reviveCaps();
            event.getOriginal().getCapability(SanityCapability.INSTANCE).ifPresent(oldSanity -> {
                event.getEntity().getCapability(SanityCapability.INSTANCE).ifPresent(newSanity -> {
                    newSanity.copyFrom(oldSanity);
                });
            });
            event.getOriginal().invalidateCaps();
        }
    }

    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            player.getCapability(SanityCapability.INSTANCE).ifPresent(sanity -> {
                NetworkHandler.sendToPlayer(new SanitySyncPacket(sanity.getSanity()), player);
            });
        }
    }
}
