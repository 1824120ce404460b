// Stand-in for Minecraft's Attributes: max health, movement speed and attack damage.
package net.minecraft.world.entity.ai.attributes;

public enum Attributes {
    f_22276_, f_22279_, f_22281_
}
