// Stand-in for Minecraft's Player: a named living entity of the player type.
package net.minecraft.world.entity.player;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final String name;

    public Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    public SoundSource m_5720_() {
        return SoundSource.PLAYERS;
    }

    @Override
    public String toString() {
        return name;
    }
}
