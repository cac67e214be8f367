// Stand-in for the game's LightningBolt (see README): it strikes nothing here, visual or not, and
// is gone after its two ticks, as in the game.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {

    private int life = 2;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    /**
     * Ignored here; nothing is struck either way.
     */
    public void setVisualOnly(boolean visualOnly) {
    }

    @Override
    public void tick() {
        super.tick();
        if (--life < 0) discard();
    }
}
