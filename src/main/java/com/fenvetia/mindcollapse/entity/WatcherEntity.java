/*
 * A hostile mob that freezes while its target looks toward it and otherwise paths to that target.
 * Once within 1.5 blocks it deals a huge hit and removes itself. Each tick the base update runs
 * first. The server-side logic then reads the current target, picks freeze or chase through
 * isLookingAtMe, and checks distance last.
 */
package com.fenvetia.mindcollapse.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class WatcherEntity extends Monster {

    public WatcherEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /**
     * Starts from the standard monster attribute set and overrides three entries with 20, 0.5 and
     * 100. ModEntities registers this builder for the Watcher type.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.5D)
                .m_22268_(Attributes.f_22281_, 100.0D);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().f_46443_) {
            LivingEntity target = this.m_5448_();
            if (target != null) {
                // If looked at, stay still. If not looked at, approach the target.
                if (isLookingAtMe(target)) {
                    // Clearing both the motion and the navigation path keeps the mob from drifting
                    // or from following a path it set while unobserved.
                    this.m_20256_(Vec3.f_82478_); // Stay still
                    this.m_21573_().m_26573_();
                } else {
                    this.m_21573_().m_5624_(target, 1.5D);
                }

                // Jumpscare if too close
                if (this.m_20270_(target) < 1.5D) {
                    // The distance check runs after the freeze-or-chase choice on the same tick,
                    // so a frozen Watcher that is already close still strikes. Removal follows the
                    // hit whether or not the hit kills.
                    target.m_6469_(this.m_269291_().m_269264_(), 1000.0f);
                    this.m_146870_(); // Remove after jumpscare
                }
            }
        }
    }

    /**
     * Compares the player's unit view vector with the unit vector from the player to the Watcher,
     * built from X, Z and eye-level Y. A dot product above 0.5 means the angle is under 60
     * degrees. A Watcher dead ahead gives 1.0, and one directly to the side gives 0.
     */
    private boolean isLookingAtMe(LivingEntity player) {
        Vec3 lookDirection = player.m_20252_(1.0f).m_82541_();
        Vec3 toWatcher = new Vec3(this.m_20185_() - player.m_20185_(), this.m_20188_() - player.m_20188_(), this.m_20189_() - player.m_20189_());
        toWatcher = toWatcher.m_82541_();
        return lookDirection.m_82526_(toWatcher) > 0.5D; // Looking roughly towards me
    }
}
