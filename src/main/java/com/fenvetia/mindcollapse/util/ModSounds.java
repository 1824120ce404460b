/*
 * Registers this mod's sound events with Forge and keeps one handle per sound so other code can
 * play it. Each static field calls registerSoundEvent during class initialization. That call only
 * queues a supplier in the deferred register, keyed by the field's name string. Nothing is built
 * until register attaches the deferred register to the mod event bus and Forge runs registration.
 * So register has to be called with the mod bus during startup, and the handles only resolve to
 * real SoundEvents after that registration pass.
 */
package com.fenvetia.mindcollapse.util;

import com.fenvetia.mindcollapse.MindCollapse;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {

    /**
     * This must stay above every sound field. Static initializers run in textual order, so if it
     * were declared later it would still be null when the first registerSoundEvent call runs, and
     * class loading would fail.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MindCollapse.MODID);

    /**
     * Each string is the registry path under the mod id, so "whisper" becomes the sound id
     * modid:whisper. Names must be unique within this register and use only characters that a
     * ResourceLocation path allows.
     */
    public static final RegistryObject<SoundEvent> WHISPER = registerSoundEvent("whisper");
    public static final RegistryObject<SoundEvent> BREATH = registerSoundEvent("breath");
    public static final RegistryObject<SoundEvent> SCREAM = registerSoundEvent("scream");
    public static final RegistryObject<SoundEvent> GLITCH = registerSoundEvent("glitch");
    public static final RegistryObject<SoundEvent> WATCHER_SPAWN = registerSoundEvent("watcher_spawn");

    public static final RegistryObject<SoundEvent> PANIC = registerSoundEvent("panic");
    public static final RegistryObject<SoundEvent> HEARTBEAT = registerSoundEvent("heartbeat");
    /**
     * The field name and the id differ here: code refers to FOOTSTEPS, but the registered sound is
     * footsteps_behind. Sound definitions have to use the id, not the field name.
     */
    public static final RegistryObject<SoundEvent> FOOTSTEPS = registerSoundEvent("footsteps_behind");
    public static final RegistryObject<SoundEvent> LAUGH = registerSoundEvent("laugh");
    public static final RegistryObject<SoundEvent> SCRATCH = registerSoundEvent("scratch");
    public static final RegistryObject<SoundEvent> DISTORTION = registerSoundEvent("distortion");
    public static final RegistryObject<SoundEvent> SHADOW_HISS = registerSoundEvent("shadow_hiss");
    public static final RegistryObject<SoundEvent> CREEPY_CHILD = registerSoundEvent("creepy_child");
    public static final RegistryObject<SoundEvent> DOOR_SLAM = registerSoundEvent("door_slam");
    public static final RegistryObject<SoundEvent> STATIC_NOISE = registerSoundEvent("static_noise");

    public static final RegistryObject<SoundEvent> VOICES_IN_HEAD = registerSoundEvent("voices_in_head");
    public static final RegistryObject<SoundEvent> CLOCK_TICKING = registerSoundEvent("clock_ticking");
    public static final RegistryObject<SoundEvent> DISTANT_CRY = registerSoundEvent("distant_cry");
    public static final RegistryObject<SoundEvent> METALLIC_DRAG = registerSoundEvent("metallic_drag");
    public static final RegistryObject<SoundEvent> WOOD_CREAK = registerSoundEvent("wood_creak");
    public static final RegistryObject<SoundEvent> WATER_DRIP = registerSoundEvent("water_drip");
    public static final RegistryObject<SoundEvent> GLASS_SHATTER = registerSoundEvent("glass_shatter");

    public static final RegistryObject<SoundEvent> GROWL_LOW = registerSoundEvent("growl_low");
    public static final RegistryObject<SoundEvent> WINGS_FLAP = registerSoundEvent("wings_flap");
    public static final RegistryObject<SoundEvent> CHAINS_RATTLING = registerSoundEvent("chains_rattling");

    public static final RegistryObject<SoundEvent> BONE_CRACK = registerSoundEvent("bone_crack");
    public static final RegistryObject<SoundEvent> HUMMING_EERIE = registerSoundEvent("humming_eerie");
    public static final RegistryObject<SoundEvent> WHISTLE_DISTANT = registerSoundEvent("whistle_distant");
    public static final RegistryObject<SoundEvent> PIANO_NOTE = registerSoundEvent("piano_note");
    public static final RegistryObject<SoundEvent> RADIO_STATIC = registerSoundEvent("radio_static");
    public static final RegistryObject<SoundEvent> TEETH_CHATTER = registerSoundEvent("teeth_chatter");
    public static final RegistryObject<SoundEvent> SOBBING = registerSoundEvent("sobbing");
    public static final RegistryObject<SoundEvent> CROW_CAW = registerSoundEvent("crow_caw");
    public static final RegistryObject<SoundEvent> WIND_HOWL_INTERIOR = registerSoundEvent("wind_howl_interior");
    public static final RegistryObject<SoundEvent> THUMP_CEILING = registerSoundEvent("thump_ceiling");
    public static final RegistryObject<SoundEvent> SCRAPING_WALL = registerSoundEvent("scraping_wall");
    public static final RegistryObject<SoundEvent> BREATH_HEAVY = registerSoundEvent("breath_heavy");
    /**
     * The left and right whisper entries are two separate ids, each registered independently like
     * every other entry.
     */
    public static final RegistryObject<SoundEvent> WHISPER_LEFT = registerSoundEvent("whisper_left");
    public static final RegistryObject<SoundEvent> WHISPER_RIGHT = registerSoundEvent("whisper_right");
    public static final RegistryObject<SoundEvent> INSECT_BUZZ = registerSoundEvent("insect_buzz");
    public static final RegistryObject<SoundEvent> HEARTBEAT_FAST = registerSoundEvent("heartbeat_fast");

    // Registration method
    private static RegistryObject<SoundEvent> registerSoundEvent(String name) {
        // The supplier is lazy, so the SoundEvent is built only when Forge fires registration, not
        // when the class loads. It reuses the same name for the registry key and the
        // ResourceLocation, which keeps the two identical.
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation(MindCollapse.MODID, name)));
    }

    /**
     * Hands the queued entries to the given bus so they are created during the registry event. It
     * must receive the mod event bus and be called before registration happens, or none of the
     * sounds above will exist.
     */
    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}
