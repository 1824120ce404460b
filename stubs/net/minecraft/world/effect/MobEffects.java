// Stand-in for Minecraft's MobEffects: the two MindCollapse applies, with their names.
package net.minecraft.world.effect;

public enum MobEffects {
    f_19610_("blindness"), f_19597_("slowness");

    private final String name;

    MobEffects(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
