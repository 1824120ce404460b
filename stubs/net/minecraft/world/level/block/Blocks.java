// Stand-in for Minecraft's Blocks: air, and the two that MindCollapse shows.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block f_50016_ = new Block("air");
    public static final Block f_50087_ = new Block("chest");
    public static final Block f_50091_ = new Block("crafting_table");
}
