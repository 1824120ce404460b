/*
 * Holds the one sanity value that the client-side effects read, shared statically; it is 0 until
 * setSanity is first called.
 */
package com.fenvetia.mindcollapse.client;

public class ClientSanityData {

    private static float playerSanity;

    public static void setSanity(float sanity) {
        playerSanity = sanity;
    }

    public static float getSanity() {
        return playerSanity;
    }
}
