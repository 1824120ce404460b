// Stand-in for Minecraft's Entity with Forge's capabilities: position, look, movement, and the providers attached at construction.
package net.minecraft.world.entity;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public class Entity implements ICapabilityProvider {
    public int f_19797_;
    public float yaw;
    public float pitch;
    private final EntityType<?> type;
    private final Level level;
    private double x;
    private double y;
    private double z;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private boolean removed;
    private boolean capabilitiesValid = true;
    private final Map<ResourceLocation, ICapabilityProvider> capabilities;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities = event.capabilities;
    }

    public Level m_9236_() {
        return level;
    }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    /**
     * Always 0.85 of the type's height, so a player's eyes sit at 1.53 here rather than
     * Minecraft's 1.62.
     */
    public double m_20188_() {
        return y + type.height * 0.85;
    }

    /**
     * partialTick is ignored; Minecraft interpolates from the previous tick's angles.
     */
    public Vec3 m_20252_(float partialTick) {
        double yawRadians = Math.toRadians(yaw);
        double pitchRadians = Math.toRadians(pitch);
        return new Vec3(-Math.sin(yawRadians) * Math.cos(pitchRadians), -Math.sin(pitchRadians), Math.cos(yawRadians) * Math.cos(pitchRadians));
    }

    public void m_7678_(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public void m_20256_(Vec3 motion) {
        deltaMovement = motion;
    }

    public float m_20270_(Entity other) {
        return (float) new Vec3(other.x - x, other.y - y, other.z - z).m_82553_();
    }

    public void m_146870_() {
        removed = true;
        invalidateCaps();
    }

    public boolean m_213877_() {
        return removed;
    }

    /**
     * Only counts the tick and adds the motion; no gravity, drag or collision is applied as in
     * Minecraft.
     */
    public void m_8119_() {
        f_19797_++;
        x += deltaMovement.f_82479_;
        y += deltaMovement.f_82480_;
        z += deltaMovement.f_82481_;
    }

    public DamageSources m_269291_() {
        return new DamageSources();
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (capabilitiesValid && found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    public void invalidateCaps() {
        capabilitiesValid = false;
    }

    public void reviveCaps() {
        capabilitiesValid = true;
    }

    /**
     * Writes only the attached capabilities under ForgeCaps; Minecraft also saves position, motion
     * and the rest of the entity.
     */
    public CompoundTag m_20240_(CompoundTag tag) {
        CompoundTag saved = new CompoundTag();
        capabilities.forEach((key, provider) -> {
            if (provider instanceof INBTSerializable<?> serializable) saved.m_128365_(key.toString(), (CompoundTag) serializable.serializeNBT());
        });
        tag.m_128365_("ForgeCaps", saved);
        return tag;
    }

    @SuppressWarnings("unchecked")
    public void m_20258_(CompoundTag tag) {
        CompoundTag saved = tag.m_128469_("ForgeCaps");
        capabilities.forEach((key, provider) -> {
            if (provider instanceof INBTSerializable<?> serializable) ((INBTSerializable<CompoundTag>) serializable).deserializeNBT(saved.m_128469_(key.toString()));
        });
    }

    @Override
    public String toString() {
        return type.toString();
    }

    public static class DamageSources {
        public DamageSource m_269264_() {
            return new DamageSource();
        }

        public DamageSource m_269425_() {
            return new DamageSource();
        }
    }

    public static class DamageSource {
    }
}
