// Stand-in for NeoForge's LivingDeathEvent (see README): posted when a living entity dies.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public final class LivingDeathEvent extends Event implements ICancellableEvent {

    private final DamageSource source;

    /**
     * The entity argument is dropped here; NeoForge's LivingDeathEvent keeps it for getEntity().
     */
    public LivingDeathEvent(LivingEntity entity, DamageSource source) {
        this.source = source;
    }

    public DamageSource getSource() {
        return source;
    }
}
