// Stand-in for Minecraft's ServerPlayer: chat and packets reach the one client of the stand-in game, which logs them.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;
import net.minecraft.world.entity.player.Player;
import standin.Game;

public class ServerPlayer extends Player {
    public final Connection f_8906_ = new Connection();

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    public void m_213846_(Component message) {
        Game.log("[chat] " + message.getString());
    }

    public static class Connection {
        /**
         * Only block update packets are accepted here, unlike Minecraft's send, which takes any
         * packet.
         */
        public void m_9829_(ClientboundBlockUpdatePacket packet) {
            BlockPos pos = packet.pos();
            Game.log("[block] " + pos.x() + " " + pos.y() + " " + pos.z() + " " + packet.state().name());
        }
    }
}
