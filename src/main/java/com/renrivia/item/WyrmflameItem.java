package com.renrivia.item;

import com.renrivia.ModToolMaterials;
import com.renrivia.ability.AbilityFx;
import com.renrivia.ability.EffectScheduler;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Wyrmflame — a dragon-forged blade.
 * On-hit ignites targets and deals bonus dragonfire damage.
 * Right-click unleashes a Dragon's Breath: a forward fire cone that
 * ignites all creatures in the arc, while the wielder gains slow falling
 * and fire resistance (a short hover).
 */
public class WyrmflameItem extends SwordItem {

    /**
     * Cooldown in ticks: 160 ticks at 20 per second gives the 8 seconds.
     */
    private static final int BREATH_COOLDOWN_TICKS = 160; // 8 seconds

    public WyrmflameItem(Properties settings) {
        super(ModToolMaterials.WYRMFLAME, settings
            .attributes(SwordItem.createAttributes(ModToolMaterials.WYRMFLAME, 5, -2.4f)));
    }

    // ── On-hit: set enemy ablaze ──────────────────────────────────────────────

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        Level world = attacker.level();
        if (!world.isClientSide) {
            // Ignition and the extra burn damage apply only on the server. They come on top of the
            // normal sword hit.
            target.igniteForSeconds(8f);
            target.invulnerableTime = 0; // the swing's damage immunity would swallow this hit
            target.hurt(attacker.damageSources().onFire(), 10f);

            if (world instanceof ServerLevel sw) {
                sw.sendParticles(ParticleTypes.FLAME,
                    target.getX(), target.getY(0.6), target.getZ(),
                    30, 0.4, 0.5, 0.4, 0.1);
            }
        }
        return super.hurtEnemy(stack, target, attacker);
    }

    // ── Right-click: Dragon's Breath ──────────────────────────────────────────

    @Override
    public InteractionResultHolder<ItemStack> use(Level world, Player user, InteractionHand hand) {
        ItemStack stack = user.getItemInHand(hand);
        if (user.getCooldowns().isOnCooldown(this))
            return InteractionResultHolder.fail(stack);

        if (!world.isClientSide && world instanceof ServerLevel sw) {
            // The cooldown is set before the breath is scheduled, so the use is spent even if the
            // effect is cut short.
            user.getCooldowns().addCooldown(this, BREATH_COOLDOWN_TICKS);

            // Short hover (slow fall during the breath)
            user.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 200, 0));
            // Both effects run 200 ticks (10 s), which outlasts the 50-tick breath. Fire
            // resistance also shields the wielder from their own flames.
            user.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 200, 0));

            sw.playSound(null, user.blockPosition(),
                SoundEvents.ENDER_DRAGON_GROWL, SoundSource.PLAYERS, 1.5f, 0.8f);

            // ── Dragon's Breath: a sweeping cone of fire over 2.5 seconds ────
            EffectScheduler.schedule(sw, 50, (w, tick, total) -> {
                // Eye position and view are re-read every tick, so the cone follows where the
                // player is aiming.
                Vec3 eye = user.getEyePosition();
                Vec3 dir = user.getViewVector(1.0f);

                // Build a cone of flame particles fanning out from the mouth
                for (int i = 1; i <= 26; i++) {
                    // The cone runs along 26 steps of 0.7 blocks, reaching about 18.2 blocks.
                    // Spread grows from 0.21 at i=1 to 1.71 at i=26.
                    double spread = 0.15 + i * 0.06; // wider as it travels
                    Vec3 p = eye.add(dir.scale(i * 0.7));
                    w.sendParticles(ParticleTypes.DRAGON_BREATH,
                        p.x, p.y, p.z, 10, spread, spread, spread, 0.03);
                    w.sendParticles(ParticleTypes.FLAME,
                        p.x, p.y, p.z, 8, spread, spread, spread, 0.05);
                    // Lava particles are added only on every third step (i = 3, 6, … 24) to keep
                    // the count down.
                    if (i % 3 == 0) {
                        w.sendParticles(ParticleTypes.LAVA,
                            p.x, p.y, p.z, 2, spread, spread, spread, 0.1);
                    }
                }
                AbilityFx.dust(w, eye.add(dir.scale(7)), 1.0f, 0.35f, 0.03f, 4.0f, 60, 3.0, 0.2);

                // Scorch everything inside the cone (broad reach, narrow target)
                Vec3 coneCenter = eye.add(dir.scale(11.0));
                for (LivingEntity e : AbilityFx.livingIn(w, coneCenter, 14.0, user)) {
                    // The aim point is the target's mid-body, not its feet, so tall mobs are
                    // judged by their centre.
                    Vec3 toE = e.position().add(0, e.getEyeHeight() * 0.5, 0)
                                          .subtract(eye).normalize();
                    // A dot product above 0.35 keeps targets within about 69.5 degrees of the view
                    // direction.
                    if (dir.dot(toE) > 0.35) {
                        e.igniteForSeconds(12f);
                        // Ignition is renewed every tick, but the 12 damage comes only on even
                        // ticks. That is up to 25 hits over 50 ticks.
                        if (tick % 2 == 0) {
                            e.invulnerableTime = 0; // the last pulse's damage immunity would swallow this one
                            e.hurt(user.damageSources().onFire(), 12f);
                        }
                    }
                }

                // Camera shake and flame noise on a slow cycle
                if (tick % 3 == 0) {
                    AbilityFx.shakeCameras(w, user.position(), 14.0, 10);
                    w.playSound(null, user.blockPosition(),
                        SoundEvents.BLAZE_BURN, SoundSource.PLAYERS, 1.4f, 0.5f);
                }
            });
        }

        user.swing(hand);
        return InteractionResultHolder.sidedSuccess(stack, world.isClientSide());
    }

    // ── Periodic tick: keep wielder fire-proof ────────────────────────────────

    @Override
    public void inventoryTick(ItemStack stack, Level world, Entity entity, int slot, boolean selected) {
        // Fire is cleared only while this item sits in the selected hotbar slot, and only when the
        // holder is burning.
        if (selected && entity.isOnFire()) {
            // Holding the blade puts out any fire on the wielder
            entity.setRemainingFireTicks(0);
        }
        super.inventoryTick(stack, world, entity, slot, selected);
    }

    // ── Tooltip ───────────────────────────────────────────────────────────────

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context,
                                List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.literal("On hit: dragonfire — ignite + bonus burn")
            .withStyle(ChatFormatting.GOLD));
        tooltip.add(Component.literal("Right-click: Dragon's Breath — a sustained cone of fire + hover")
            .withStyle(ChatFormatting.RED));
        tooltip.add(Component.literal("Immune to fire while held")
            .withStyle(ChatFormatting.GRAY));
        super.appendHoverText(stack, context, tooltip, flag);
    }
}
