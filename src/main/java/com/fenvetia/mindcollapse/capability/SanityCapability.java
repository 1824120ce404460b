/*
 * Gives every player entity a sanity value from 0 to 100 that is saved with the entity. The attach
 * handler, found on the Forge bus through the class annotation, adds a Provider to each Player as
 * it is created. The Provider owns one SanityData and exposes it only for the INSTANCE capability,
 * while its NBT methods delegate to SanityData's save and load.
 */
package com.fenvetia.mindcollapse.capability;

import com.fenvetia.mindcollapse.MindCollapse;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.AutoRegisterCapability;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Mod.EventBusSubscriber(modid = MindCollapse.MODID)
public class SanityCapability {

    public static final Capability<SanityData> INSTANCE = CapabilityManager.get(new CapabilityToken<>() {});

    public static void register() {
        // Registration is handled by @AutoRegisterCapability; attachment happens in the attach event
    }

    @SubscribeEvent
    public static void attach(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof Player) {
            // Each attached provider gets its own SanityData starting at 100; non-player entities
            // get nothing, so a lookup of INSTANCE on them comes back empty.
            event.addCapability(new ResourceLocation(MindCollapse.MODID, "sanity"), new Provider());
        }
    }

    @AutoRegisterCapability
    public static class SanityData {
        private float sanity = 100.0f;

        public float getSanity() {
            return sanity;
        }

        public void setSanity(float sanity) {
            // Clamps into [0, 100]: setting 120 stores 100, and setting -5 stores 0.
            this.sanity = Math.max(0, Math.min(100, sanity));
        }

        public void addSanity(float amount) {
            // Goes through setSanity so the sum is clamped; adding -30 at 20 gives 0, not -10.
            setSanity(this.sanity + amount);
        }

        public void copyFrom(SanityData other) {
            // Copies the raw field without going through setSanity's clamp.
            this.sanity = other.sanity;
        }

        public void saveNBTData(CompoundTag nbt) {
            nbt.m_128350_("sanity", sanity);
        }

        public void loadNBTData(CompoundTag nbt) {
            // Assigns the read value directly rather than through setSanity, so no clamping is
            // applied on load.
            this.sanity = nbt.m_128457_("sanity");
        }
    }

    public static class Provider implements ICapabilityProvider, INBTSerializable<CompoundTag> {

        private final SanityData sanityData = new SanityData();
        /**
         * Built once per provider and always supplies the same sanityData, so every lookup sees
         * the same object.
         */
        private final LazyOptional<SanityData> optional = LazyOptional.of(() -> sanityData);

        @NotNull
        @Override
        public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
            if (cap == INSTANCE) {
                // The identity check above ensures T is SanityData here; cast only changes the
                // generic type.
                return optional.cast();
            }
            return LazyOptional.empty();
        }

        @Override
        public CompoundTag serializeNBT() {
            CompoundTag nbt = new CompoundTag();
            sanityData.saveNBTData(nbt);
            return nbt;
        }

        @Override
        public void deserializeNBT(CompoundTag nbt) {
            sanityData.loadNBTData(nbt);
        }
    }
}
