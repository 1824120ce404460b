// Stand-in for Minecraft's client: options, the local player and the font.
package net.minecraft.client;

import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public Player f_91074_;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public static class Options {
        public boolean f_92062_;
    }

    public static class Font {
    }
}
