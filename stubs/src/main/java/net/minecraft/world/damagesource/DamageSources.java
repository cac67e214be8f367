// Stand-in for the game's DamageSources (see README): the sources the mod and host deal damage with.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

public class DamageSources {

    private final DamageSource magic = new DamageSource("magic", null);
    private final DamageSource freeze = new DamageSource("freeze", null);
    private final DamageSource onFire = new DamageSource("onFire", null);
    private final DamageSource genericKill = new DamageSource("genericKill", null);

    public DamageSource magic() {
        return magic;
    }

    public DamageSource freeze() {
        return freeze;
    }

    public DamageSource onFire() {
        return onFire;
    }

    /** The only source that reaches an invulnerable entity. */
    public DamageSource genericKill() {
        return genericKill;
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource("player", player);
    }
}
