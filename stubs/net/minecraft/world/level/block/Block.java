// Stand-in for Minecraft's Block: a name and its default state.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final BlockState defaultState;

    public Block(String name) {
        defaultState = new BlockState(name);
    }

    public BlockState m_49966_() {
        return defaultState;
    }
}
