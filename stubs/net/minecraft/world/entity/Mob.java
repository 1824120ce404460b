// Stand-in for Minecraft's Mob: a target, and a navigation that heads straight for an entity each tick until it is stopped.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Mob extends LivingEntity {
    private LivingEntity target;
    private final PathNavigation navigation = new PathNavigation();

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public LivingEntity m_5448_() {
        return target;
    }

    public void m_6710_(LivingEntity target) {
        this.target = target;
    }

    public PathNavigation m_21573_() {
        return navigation;
    }

    @Override
    public void m_8119_() {
        if (navigation.entity != null) navigation.m_5624_(navigation.entity, navigation.speed);
        super.m_8119_();
    }

    public class PathNavigation {
        private Entity entity;
        private double speed;

        /**
         * Sets a straight-line motion of speed times the movement-speed attribute toward the
         * entity, with no pathfinding and no return value, unlike Minecraft's moveTo.
         */
        public void m_5624_(Entity entity, double speed) {
            this.entity = entity;
            this.speed = speed;
            Vec3 way = new Vec3(entity.m_20185_() - m_20185_(), entity.m_20186_() - m_20186_(), entity.m_20189_() - m_20189_()).m_82541_();
            double step = speed * attribute(Attributes.f_22279_);
            m_20256_(new Vec3(way.f_82479_ * step, way.f_82480_ * step, way.f_82481_ * step));
        }

        public void m_26573_() {
            entity = null;
        }
    }
}
