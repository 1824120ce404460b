/*
 * Declares the mod's settings through Forge's config builder, in three sections for sanity,
 * visuals and the Watcher. The static block runs once at class load. Each push opens a section,
 * the define calls after it add keyed values with their defaults, and the matching pop closes it.
 * SPEC is built only after every value is defined. The handlers call get() at each use instead of
 * caching the value.
 */
package com.fenvetia.mindcollapse.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;

    /**
     * The sanity handler applies drain or regen once per server player tick. With the default
     * 0.01, dark surroundings cost 0.2 sanity per second at 20 ticks per second.
     */
    public static final ForgeConfigSpec.ConfigValue<Double> DRAIN_SPEED;
    public static final ForgeConfigSpec.ConfigValue<Double> REGEN_SPEED;
    public static final ForgeConfigSpec.ConfigValue<Boolean> KEEP_SANITY_ON_DEATH;
    
    public static final ForgeConfigSpec.ConfigValue<Boolean> ENABLE_GUI_GLITCHES;
    public static final ForgeConfigSpec.ConfigValue<Double> SHAKE_INTENSITY;
    
    public static final ForgeConfigSpec.ConfigValue<Boolean> ENABLE_WATCHER;
    public static final ForgeConfigSpec.ConfigValue<Integer> WATCHER_COOLDOWN;

    static {
        BUILDER.push("Sanity Settings");
        
        DRAIN_SPEED = BUILDER.comment("Base speed of sanity drain")
                .define("drainSpeed", 0.01);
        REGEN_SPEED = BUILDER.comment("Base speed of sanity regeneration")
                .define("regenSpeed", 0.02);
        KEEP_SANITY_ON_DEATH = BUILDER.comment("Whether to keep sanity level after death")
                .define("keepSanityOnDeath", false);
        
        BUILDER.pop();

        BUILDER.push("Visual Settings");
        
        ENABLE_GUI_GLITCHES = BUILDER.comment("Enable GUI glitch effects at low sanity")
                .define("enableGuiGlitches", true);
        SHAKE_INTENSITY = BUILDER.comment("Intensity of GUI shaking")
                .define("shakeIntensity", 1.0);
        
        BUILDER.pop();

        BUILDER.push("Watcher Settings");
        
        ENABLE_WATCHER = BUILDER.comment("Enable the Watcher mob at low sanity")
                .define("enableWatcher", true);
        WATCHER_COOLDOWN = BUILDER.comment("Cooldown between Watcher spawns in ticks")
                .define("watcherCooldown", 6000); // 5 minutes

        BUILDER.pop();

        SPEC = BUILDER.build();
    }
}
