/*
 * Sends fake chat lines to players with sanity below 50, drawn from three fixed pools chosen by
 * how low the sanity is. On each server-side end-of-tick the handler reads the sanity capability.
 * It rolls only when the player's tick counter is a multiple of 800, then passes the sanity value
 * to sendRandomChatMessage, which picks the pool and delivers the line to that player alone. The
 * lines are literal text, so their § codes set the colours.
 */
package com.fenvetia.mindcollapse.event;

import com.fenvetia.mindcollapse.MindCollapse;
import com.fenvetia.mindcollapse.capability.SanityCapability;

import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = MindCollapse.MODID)
public class ChatHallucinationHandler {
    private static final Random RANDOM = new Random();
    
    /**
     * Used only below 40 sanity, in both of the lower bands.
     */
    private static final String[] WHISPERS = {
        "§8[Whisper] Unknown: I'm right behind you.",
        "§8[Whisper] Unknown: Don't turn around.",
        "§8[Whisper] Unknown: It's so cold here.",
        "§8[Whisper] Unknown: Can you hear them?",
        "§8[Whisper] Unknown: They are coming for you.",
        "§8[Whisper] Unknown: Why are you still here?",
        "§8[Whisper] Unknown: It's all your fault.",
        "§8[Whisper] Unknown: Look at the shadows.",
        "§8[Whisper] Unknown: Help me...",
        "§8[Whisper] Unknown: I see you."
    };

    /**
     * Used only below 20 sanity, and there half the time.
     */
    private static final String[] SYSTEM_MESSAGES = {
        "§e[Server] Player Pale_wanderer joined the game",
        "§e[Server] Player Pale_wanderer left the game",
        "§c[Server] Warning: Entity 'The Watcher' has spawned nearby.",
        "§c[Server] Error: Sanity level critical. Connection unstable.",
        "§7[Server] Saving world...",
        "§4[System] RUN.",
        "§4[System] WAKE UP.",
        "§4[System] IT IS NOT REAL."
    };

    /**
     * The only pool from 40 up to 50 and half the pool between 20 and 40. Never used below 20.
     */
    private static final String[] PLAYER_MESSAGES = {
        "<Pale_wanderer> Hey, did you see that?",
        "<Pale_wanderer> Wait, where did you go?",
        "<Pale_wanderer> Is someone there?",
        "<Pale_wanderer> STOP.",
        "<Pale_wanderer> Look behind you!"
    };

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // The server-side check makes the ServerPlayer cast valid. The END filter limits the roll
        // to once per player tick.
        if (event.side.isServer() && event.phase == TickEvent.Phase.END) {
            ServerPlayer player = (ServerPlayer) event.player;
            player.getCapability(SanityCapability.INSTANCE).ifPresent(sanity -> {
                float s = sanity.getSanity();
                // The chance rises linearly as sanity falls. At 30 it is (50-30)/100*0.15 = 0.03,
                // and at 0 it is 0.075.
                if (s < 50 && player.f_19797_ % 800 == 0) { // Every 40 seconds
                    float chance = ((50.0f - s) / 100.0f) * 0.15f;
                    if (RANDOM.nextFloat() < chance) {
                        sendRandomChatMessage(player, s);
                    }
                }
            });
        }
    }

    private static void sendRandomChatMessage(ServerPlayer player, float sanity) {
        String message = "";
        // The bounds are strict. Exactly 20 falls in the middle band, and exactly 40 in the
        // player-lines-only band.
        if (sanity < 20) {
            if (RANDOM.nextBoolean()) message = WHISPERS[RANDOM.nextInt(WHISPERS.length)];
            else message = SYSTEM_MESSAGES[RANDOM.nextInt(SYSTEM_MESSAGES.length)];
        } else if (sanity < 40) {
             if (RANDOM.nextBoolean()) message = PLAYER_MESSAGES[RANDOM.nextInt(PLAYER_MESSAGES.length)];
             else message = WHISPERS[RANDOM.nextInt(WHISPERS.length)];
        } else {
            message = PLAYER_MESSAGES[RANDOM.nextInt(PLAYER_MESSAGES.length)];
        }

        if (!message.isEmpty()) {
            // Only this player receives the line, so nobody else sees the hallucination.
            player.m_213846_(Component.m_237113_(message));
        }
    }
}
