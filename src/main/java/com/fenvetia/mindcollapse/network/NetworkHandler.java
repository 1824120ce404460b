/*
 * Creates the mod's single Forge SimpleChannel and registers SanitySyncPacket as message id 0 with
 * its encoder, decoder and handler. sendToPlayer then routes any registered message to one
 * ServerPlayer through PacketDistributor.PLAYER.
 */
package com.fenvetia.mindcollapse.network;

import com.fenvetia.mindcollapse.MindCollapse;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's one channel; register() runs once from the mod constructor, before anything is sent.
 */
public class NetworkHandler {
    private static final String PROTOCOL_VERSION = "1";
    private static SimpleChannel INSTANCE;

    public static void register() {
        // Both ends must report the version string "1" to accept each other, because a different
        // string fails both equality checks.
        INSTANCE = NetworkRegistry.newSimpleChannel(new ResourceLocation(MindCollapse.MODID, "main"),
                () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);
        INSTANCE.registerMessage(0, SanitySyncPacket.class, SanitySyncPacket::toBytes, SanitySyncPacket::new,
                SanitySyncPacket::handle);
    }

    public static <MSG> void sendToPlayer(MSG message, ServerPlayer player) {
        // INSTANCE is null until register() has run, so a call made before it throws a
        // NullPointerException.
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), message);
    }
}
