/*
 * Builds the admin "sanity" command with get, set and restore branches, each acting on the player
 * who runs it. Every branch looks up the sanity capability on that player and silently does
 * nothing if it is absent. set and restore write a value and then send the stored value back to
 * that player's client in a sync packet, so both sides agree.
 */
package com.fenvetia.mindcollapse.util;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.fenvetia.mindcollapse.capability.SanityCapability;
import com.fenvetia.mindcollapse.network.NetworkHandler;
import com.fenvetia.mindcollapse.network.SanitySyncPacket;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class SanityCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("sanity")
                .requires(source -> source.m_6761_(2)) // Admin-only
                .then(Commands.m_82127_("get")
                        .executes(ctx -> {
                            ServerPlayer player = ctx.getSource().m_81375_();
                            player.getCapability(SanityCapability.INSTANCE).ifPresent(sanity -> {
                                // The message is built inside a supplier, so the current value is
                                // read at the moment it is sent.
                                ctx.getSource().m_288197_(() -> Component.m_237113_("Current Sanity: " + sanity.getSanity()), false);
                            });
                            return 1;
                        }))
                .then(Commands.m_82127_("set")
                        .then(Commands.m_82129_("value", FloatArgumentType.floatArg(0, 100))
                                .executes(ctx -> {
                                    float value = FloatArgumentType.getFloat(ctx, "value");
                                    ServerPlayer player = ctx.getSource().m_81375_();
                                    player.getCapability(SanityCapability.INSTANCE).ifPresent(sanity -> {
                                        sanity.setSanity(value);
                                        // The packet carries whatever setSanity stored rather than
                                        // the raw argument, so any adjustment made inside
                                        // setSanity is what the client receives.
                                        NetworkHandler.sendToPlayer(new SanitySyncPacket(sanity.getSanity()), player);
                                        ctx.getSource().m_288197_(() -> Component.m_237113_("Sanity set to " + value), true);
                                    });
                                    // Returns 1 even when the capability was missing and nothing
                                    // changed, so callers cannot tell the two outcomes apart.
                                    return 1;
                                })))
                .then(Commands.m_82127_("restore")
                        .executes(ctx -> {
                            ServerPlayer player = ctx.getSource().m_81375_();
                            player.getCapability(SanityCapability.INSTANCE).ifPresent(sanity -> {
                                // Restore is the same as "set 100", the top of set's allowed
                                // range, followed by the same sync step.
                                sanity.setSanity(100);
                                NetworkHandler.sendToPlayer(new SanitySyncPacket(sanity.getSanity()), player);
                                ctx.getSource().m_288197_(() -> Component.m_237113_("Sanity restored to 100"), true);
                            });
                            return 1;
                        }))
        );
    }
}
