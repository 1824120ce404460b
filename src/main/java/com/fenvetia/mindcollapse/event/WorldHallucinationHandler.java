package com.fenvetia.mindcollapse.event;

import com.fenvetia.mindcollapse.MindCollapse;
import com.fenvetia.mindcollapse.capability.SanityCapability;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = MindCollapse.MODID)
public class WorldHallucinationHandler {
    private static final Random RANDOM = new Random();

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.side.isServer() && event.phase == TickEvent.Phase.END) {
            ServerPlayer player = (ServerPlayer) event.player;
            player.getCapability(SanityCapability.INSTANCE).ifPresent(sanity -> {
                float s = sanity.getSanity();
                // This applies below 30 and rolls every 400 ticks (20 seconds). The chance is (30
                // − s)/100: 30% at s = 0 and 10% at s = 20.
                if (s < 30 && player.f_19797_ % 400 == 0) {
                    if (RANDOM.nextFloat() < (30.0f - s) / 100.0f) {
                        triggerFakeBlock(player);
                    }
                }
            });
        }
    }

    private static void triggerFakeBlock(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        BlockPos playerPos = player.m_20183_();
        
        // Find a spot near the player
        BlockPos randomPos = playerPos.m_7918_(RANDOM.nextInt(10) - 5, RANDOM.nextInt(3) - 1, RANDOM.nextInt(10) - 5);
        
        // The fake block is sent only when m_46859_ accepts the position.
        if (level.m_46859_(randomPos)) {
            BlockState fakeState = RANDOM.nextBoolean() ? Blocks.f_50091_.m_49966_() : Blocks.f_50087_.m_49966_();
            // The packet goes only to this player. The server's block is unchanged, and other
            // players see nothing.
            player.f_8906_.m_9829_(new ClientboundBlockUpdatePacket(randomPos, fakeState));
            
            // Remove it after some time to make it a "glitch"
            new Thread(() -> {
                try {
                    // The revert waits 2 to 5 seconds on its own thread, then runs on the server
                    // thread. It is sent only if the player is still in the same level object, and
                    // shows the block that is really there now.
                    Thread.sleep(2000 + RANDOM.nextInt(3000));
                    level.m_7654_().execute(() -> {
                        if (player.m_9236_() == level) {
                            player.f_8906_.m_9829_(new ClientboundBlockUpdatePacket(randomPos, level.m_8055_(randomPos)));
                        }
                    });
                } catch (InterruptedException ignored) {}
            }).start();
        }
    }
}
