// Stand-in for Minecraft's LivingEntity: attributes from its type, health, hurt and effects, logged.
package net.minecraft.world.entity;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import standin.Game;

public class LivingEntity extends Entity {
    private final AttributeSupplier attributes;
    private float health;

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        if (type.attributes == null) throw new IllegalStateException("No attributes registered for entity type " + type);
        attributes = type.attributes;
        health = (float) attribute(Attributes.f_22276_);
    }

    protected double attribute(Attributes attribute) {
        return attributes.values().getOrDefault(attribute, 0.0);
    }

    /**
     * Only lowers health and logs; no armor, death or return value as in Minecraft.
     */
    public void m_6469_(DamageSource source, float amount) {
        health = Math.max(0, health - amount);
        Game.log("[hurt] " + this + " " + amount + ", health " + health);
    }

    /**
     * Only logs; the effect is not kept.
     */
    public void m_7292_(MobEffectInstance effect) {
        Game.log("[effect] " + this + " " + effect.effect() + " " + effect.duration() + " ticks, amplifier " + effect.amplifier());
    }
}
