// Stand-in for Minecraft's Level: blocks, entities, one light level and day or night, set by the stand-in game.
package net.minecraft.world.level;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import standin.Game;

public class Level {
    public boolean f_46443_;
    public int light = 15;
    public boolean day = true;
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();

    /**
     * The position is ignored: one light value for the whole level, unlike Minecraft's
     * per-position brightness.
     */
    public int m_46803_(BlockPos pos) {
        return light;
    }

    public boolean m_46461_() {
        return day;
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    /**
     * Empty means no stored entry, so a stored air state counts as occupied; Minecraft checks
     * whether the state is air.
     */
    public boolean m_46859_(BlockPos pos) {
        return !blocks.containsKey(pos);
    }

    public void m_7967_(Entity entity) {
        entities.add(entity);
        Game.log(String.format("[spawn] %s at %.1f %.1f %.1f", entity, entity.m_20185_(), entity.m_20186_(), entity.m_20189_()));
    }

    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        ResourceLocation id = sound.location();
        Game.log(String.format("[sound] %s at %.1f %.1f %.1f %.2f %.2f", id, x, y, z, volume, pitch));
        try (InputStream list = Level.class.getResourceAsStream("/assets/" + id.namespace() + "/sounds.json")) {
            if (!id.namespace().equals("minecraft") && (list == null || !new String(list.readAllBytes()).contains("\"" + id.path() + "\""))) {
                Game.log("[error] sound " + id + " is not listed in its sounds.json");
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
