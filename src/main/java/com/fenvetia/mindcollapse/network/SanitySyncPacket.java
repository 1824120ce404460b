/*
 * Wraps one float on its way to the client: toBytes writes it as four bytes, the buffer
 * constructor reads it back, and handle queues ClientSanityData.setSanity on the main game thread.
 */
package com.fenvetia.mindcollapse.network;

import com.fenvetia.mindcollapse.client.ClientSanityData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Carries the server's sanity value to the player's client, where it becomes ClientSanityData.
 */
public class SanitySyncPacket {
    private final float sanity;

    public SanitySyncPacket(float sanity) {
        this.sanity = sanity;
    }

    /**
     * Must read exactly what toBytes wrote, in the same order, or the value is garbled.
     */
    public SanitySyncPacket(FriendlyByteBuf buf) {
        this.sanity = buf.readFloat();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeFloat(sanity);
    }

    public void handle(Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> ClientSanityData.setSanity(sanity));
        context.get().setPacketHandled(true);
    }
}
