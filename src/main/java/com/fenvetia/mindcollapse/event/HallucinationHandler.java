/*
 * Plays random horror sounds around players with sanity below 60 and spawns a Watcher near those
 * at 5 or below. On every 100th tick of a player's counter the handler first tries the spawn. That
 * attempt needs the config switch, a per-player cooldown and a 10% roll. The handler then rolls
 * for a sound on its own. spawnWatcher records the spawn tick that the next cooldown check reads.
 * playRandomHorrorSound picks from a sound list filled once at class load.
 */
package com.fenvetia.mindcollapse.event;

import com.fenvetia.mindcollapse.MindCollapse;
import com.fenvetia.mindcollapse.capability.SanityCapability;
import com.fenvetia.mindcollapse.config.ModConfig;
import com.fenvetia.mindcollapse.entity.ModEntities;
import com.fenvetia.mindcollapse.entity.WatcherEntity;
import com.fenvetia.mindcollapse.util.ModSounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = MindCollapse.MODID)
public class HallucinationHandler {
    private static final Random RANDOM = new Random();

    /**
     * Must stay non-empty, since nextInt(size()) throws on a bound of zero.
     */
    private static final List<RegistryObject<SoundEvent>> HORROR_SOUNDS = new ArrayList<>();

    /**
     * The tick count at which each player's last Watcher spawned.
     */
    private static final Map<ServerPlayer, Integer> LAST_WATCHER_SPAWN = new WeakHashMap<>();

    static {
        // Thirty-two sounds are added, so each has a 1 in 32 chance whenever a sound plays.
        HORROR_SOUNDS.add(ModSounds.WHISPER);
        HORROR_SOUNDS.add(ModSounds.BREATH);
        HORROR_SOUNDS.add(ModSounds.FOOTSTEPS);
        HORROR_SOUNDS.add(ModSounds.LAUGH);
        HORROR_SOUNDS.add(ModSounds.SCRATCH);
        HORROR_SOUNDS.add(ModSounds.SHADOW_HISS);
        HORROR_SOUNDS.add(ModSounds.CREEPY_CHILD);
        HORROR_SOUNDS.add(ModSounds.DOOR_SLAM);
        HORROR_SOUNDS.add(ModSounds.CLOCK_TICKING);
        HORROR_SOUNDS.add(ModSounds.DISTANT_CRY);
        HORROR_SOUNDS.add(ModSounds.METALLIC_DRAG);
        HORROR_SOUNDS.add(ModSounds.WOOD_CREAK);
        HORROR_SOUNDS.add(ModSounds.WATER_DRIP);
        HORROR_SOUNDS.add(ModSounds.GLASS_SHATTER);
        HORROR_SOUNDS.add(ModSounds.GROWL_LOW);
        HORROR_SOUNDS.add(ModSounds.WINGS_FLAP);
        HORROR_SOUNDS.add(ModSounds.CHAINS_RATTLING);
        HORROR_SOUNDS.add(ModSounds.BONE_CRACK);
        HORROR_SOUNDS.add(ModSounds.HUMMING_EERIE);
        HORROR_SOUNDS.add(ModSounds.WHISTLE_DISTANT);
        HORROR_SOUNDS.add(ModSounds.PIANO_NOTE);
        HORROR_SOUNDS.add(ModSounds.RADIO_STATIC);
        HORROR_SOUNDS.add(ModSounds.TEETH_CHATTER);
        HORROR_SOUNDS.add(ModSounds.SOBBING);
        HORROR_SOUNDS.add(ModSounds.CROW_CAW);
        HORROR_SOUNDS.add(ModSounds.WIND_HOWL_INTERIOR);
        HORROR_SOUNDS.add(ModSounds.THUMP_CEILING);
        HORROR_SOUNDS.add(ModSounds.SCRAPING_WALL);
        HORROR_SOUNDS.add(ModSounds.BREATH_HEAVY);
        HORROR_SOUNDS.add(ModSounds.WHISPER_LEFT);
        HORROR_SOUNDS.add(ModSounds.WHISPER_RIGHT);
        HORROR_SOUNDS.add(ModSounds.INSECT_BUZZ);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.side.isServer() && event.phase == TickEvent.Phase.END) {
            ServerPlayer player = (ServerPlayer) event.player;
            player.getCapability(SanityCapability.INSTANCE).ifPresent(sanity -> {
                float s = sanity.getSanity();
                // This applies at 5 or below. It rolls 10% every 100 ticks (5 seconds), unless the
                // Watcher is disabled or this player's last one spawned within the cooldown. It shares
                // the 100-tick step with the sound check, so a spawn and a sound can happen on the
                // same tick.
                if (s <= 5 && player.f_19797_ % 100 == 0 && ModConfig.ENABLE_WATCHER.get()) {
                    Integer lastSpawn = LAST_WATCHER_SPAWN.get(player);
                    // No entry passes the cooldown at once. With the default 6000, a spawn at tick
                    // 12000 blocks further spawns until tick 18000. Checks fall on multiples of
                    // 100, so tick 18000 is the first eligible check.
                    if ((lastSpawn == null || player.f_19797_ - lastSpawn >= ModConfig.WATCHER_COOLDOWN.get())
                            && RANDOM.nextFloat() < 0.1f) {
                        spawnWatcher(player);
                    }
                }

                // Horror sounds logic
                if (s < 60 && player.f_19797_ % 100 == 0) { // Every 5 seconds
                    // At 30 sanity the chance is (60-30)/100*0.2 = 0.06.
                    float chance = ((60.0f - s) / 100.0f) * 0.2f; // Up to 12% chance every 5 seconds
                    if (RANDOM.nextFloat() < chance) {
                        playRandomHorrorSound(player, s);
                    }
                }
            });
        }
    }

    private static void playRandomHorrorSound(ServerPlayer player, float sanity) {
        int index = RANDOM.nextInt(HORROR_SOUNDS.size());
        RegistryObject<SoundEvent> soundReg = HORROR_SOUNDS.get(index);
        
        // Volume falls in 0.5 to 1.0 and pitch in 0.8 to 1.2, each drawn independently.
        float volume = 0.5f + RANDOM.nextFloat() * 0.5f;
        float pitch = 0.8f + RANDOM.nextFloat() * 0.4f;

        // Play sound at a random position near the player (but not exactly)
        double offsetX = (RANDOM.nextDouble() - 0.5) * 10.0;
        // X and Z shift by up to 5 blocks each way and Y by up to 2. No check against terrain is
        // made.
        double offsetY = (RANDOM.nextDouble() - 0.5) * 4.0;
        double offsetZ = (RANDOM.nextDouble() - 0.5) * 10.0;

        // A null player argument means the sound is sent to everyone in range of that point, so
        // other players nearby can hear it too.
        player.m_9236_().m_6263_(null, player.m_20185_() + offsetX, player.m_20186_() + offsetY, player.m_20189_() + offsetZ, 
            soundReg.get(), player.m_5720_(), volume, pitch);
    }

    private static void spawnWatcher(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        Vec3 playerPos = player.m_20182_();

        // Spawn in a random direction, 15 to 25 blocks from the player
        double angle = RANDOM.nextDouble() * Math.PI * 2;
        double distance = 15.0 + RANDOM.nextDouble() * 10.0;
        // The Y offset is 0, so the Watcher appears at the player's foot height with no terrain
        // check. An angle of π/2 with distance 20 places it 20 blocks along +Z.
        Vec3 spawnPos = playerPos.m_82520_(Math.cos(angle) * distance, 0, Math.sin(angle) * distance);

        // If create returns null, nothing spawns and no cooldown is recorded.
        WatcherEntity watcher = ModEntities.WATCHER.get().m_20615_(level);
        if (watcher != null) {
            watcher.m_7678_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_, RANDOM.nextFloat() * 360f, 0);
            // WatcherEntity reads this target every tick to decide between freezing and chasing.
            // It is set before the mob is added to the level.
            watcher.m_6710_(player);
            level.m_7967_(watcher);
            // Stores the same tick counter that the cooldown check in onPlayerTick subtracts from.
            LAST_WATCHER_SPAWN.put(player, player.f_19797_);
            
            // Play watcher spawn sound
            level.m_6263_(null, spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_, 
                ModSounds.WATCHER_SPAWN.get(), player.m_5720_(), 1.0f, 1.0f);
        }
    }
}
