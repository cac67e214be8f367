// Stand-in for the game's LargeFireball (see README): it starts at its owner with its heading; it
// does not fly or explode here.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LargeFireball extends Entity {

    public LargeFireball(EntityType<? extends LargeFireball> type, Level level) {
        super(type, level);
    }

    public LargeFireball(Level level, LivingEntity owner, Vec3 movement, int explosionPower) {
        this(EntityType.FIREBALL, level);
        setPos(owner.getX(), owner.getY(), owner.getZ());
        // explosionPower is ignored here.
        setDeltaMovement(movement);
    }
}
