// Stand-in for Minecraft's SoundSource: the one category MindCollapse's sounds are played in.
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
