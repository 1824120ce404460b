// Stand-in for Minecraft's Direction: MindCollapse names the type only.
package net.minecraft.core;

public enum Direction {
}
