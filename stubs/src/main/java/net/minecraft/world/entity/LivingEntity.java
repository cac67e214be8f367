// Stand-in for the game's LivingEntity (see README): health, death, damage immunity, effects and
// knockback. Effects are kept and count down; only Regeneration does anything here.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public class LivingEntity extends Entity {

    public int hurtTime;
    public boolean swinging;

    private float health;
    private float lastHurt;
    private final float maxHealth;
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        maxHealth = type.maxHealth;
        health = maxHealth;
    }

    /**
     * One server tick: fire burns down, the damage immunity wears off and every effect counts down;
     * Regeneration heals 1 whenever its ticks left are a multiple of 50 >> amplifier.
     */
    @Override
    public void tick() {
        super.tick();
        if (invulnerableTime > 0) invulnerableTime--;
        effects.values().removeIf(effect -> {
            int interval = 50 >> effect.getAmplifier();
            if (effect.getEffect() == MobEffects.REGENERATION && (interval == 0 || effect.getDuration() % interval == 0)) heal(1);
            return !effect.tick();
        });
    }

    public float getHealth() {
        return health;
    }

    public float getMaxHealth() {
        return maxHealth;
    }

    public void setHealth(float health) {
        this.health = Math.max(0, Math.min(maxHealth, health));
    }

    public void heal(float amount) {
        if (health > 0) setHealth(health + amount);
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0;
    }

    /**
     * Refused on the client, for the dead, and while invulnerable unless the source is the kill
     * source. A blow opens 20 ticks of immunity; in their first half a later blow only deals what
     * it has over the last one, and none at all if it is no larger. A blow that takes health to 0
     * kills and posts LivingDeathEvent.
     */
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide || !isAlive()
                || isInvulnerable() && source != damageSources().genericKill()) {
            return false;
        }
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            setHealth(health - (amount - lastHurt));
        } else {
            setHealth(health - amount);
            hurtTime = 10;
            invulnerableTime = 20;
        }
        lastHurt = amount;
        if (health <= 0) NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
        return true;
    }

    public void kill() {
        hurt(damageSources().genericKill(), Float.MAX_VALUE);
    }

    /**
     * Any effect is taken here; the game refuses some, such as Poison on the undead.
     */
    public boolean addEffect(MobEffectInstance effect) {
        MobEffectInstance old = effects.get(effect.getEffect());
        if (old == null || effect.getAmplifier() > old.getAmplifier()
                || effect.getAmplifier() == old.getAmplifier() && effect.getDuration() > old.getDuration()) {
            effects.put(effect.getEffect(), effect);
            return true;
        }
        return false;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return effects.containsKey(effect);
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return effects.get(effect);
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        return effects.remove(effect) != null;
    }

    public boolean removeAllEffects() {
        boolean any = !effects.isEmpty();
        effects.clear();
        return any;
    }

    public Map<Holder<MobEffect>, MobEffectInstance> getActiveEffectsMap() {
        return effects;
    }

    /** Pushes away from the direction (x, z), halving the old motion, as the game does. */
    public void knockback(double strength, double x, double z) {
        // No knockback resistance here; the game scales strength down by it first.
        if (strength <= 0) return;
        hasImpulse = true;
        while (x * x + z * z < 1.0E-5) {
            x = (level().getRandom().nextDouble() - level().getRandom().nextDouble()) * 0.01;
            z = (level().getRandom().nextDouble() - level().getRandom().nextDouble()) * 0.01;
        }
        Vec3 old = getDeltaMovement();
        Vec3 push = new Vec3(x, 0, z).normalize().scale(strength);
        setDeltaMovement(old.x / 2 - push.x, onGround() ? Math.min(0.4, old.y / 2 + strength) : old.y, old.z / 2 - push.z);
    }

    public void swing(InteractionHand hand) {
        swinging = true;
    }
}
