/*
 * Defines a sword whose melee hits poison the target and spread a weaker poison to living entities
 * near it. Its right-click starts a contagion cloud that grows over time. All gameplay effects run
 * only on the server side. The cloud is a callback given to EffectScheduler, which calls it with
 * (level, tick, total) over 90 ticks. The callback works out a radius from tick/total and uses it
 * for particles, block carpeting and periodic damage pulses. The cooldown is checked on both sides
 * but added only on the server, before the cloud is scheduled.
 */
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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class BlightfangItem extends SwordItem {

    /**
     * 160 ticks is 8 seconds at 20 ticks per second.
     */
    private static final int BURST_COOLDOWN_TICKS = 160;
    /**
     * The target's bounding box is grown by this many blocks in every direction to find entities
     * for the spread.
     */
    private static final double SPREAD_RANGE = 5.0;

    public BlightfangItem(Properties settings) {
        // createAttributes adds 4 to the material's attack damage and applies -2.2 to attack
        // speed.
        super(ModToolMaterials.BLIGHTFANG,
                settings.attributes(SwordItem.createAttributes(ModToolMaterials.BLIGHTFANG, 4, -2.2f)));
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        Level world = attacker.level();
        if (!world.isClientSide) {
            // Primary target is heavily poisoned.
            target.addEffect(new MobEffectInstance(MobEffects.POISON, 20 * 8, 2));
            target.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 20 * 6, 0));

            // Spread contagion to nearby enemies.
            AABB box = target.getBoundingBox().inflate(SPREAD_RANGE);
            // The filter leaves out the attacker, the target and dead entities. Any other living
            // entity in the box is affected, including players and passive mobs.
            List<LivingEntity> nearby = world.getEntitiesOfClass(LivingEntity.class, box,
                    e -> e != attacker && e != target && e.isAlive());
            for (LivingEntity e : nearby) {
                // Spread victims get Poison II for 6 seconds, which is shorter and weaker than the
                // primary target's poison.
                e.addEffect(new MobEffectInstance(MobEffects.POISON, 20 * 6, 1));
                // The pattern match gives access to sendParticles, which exists only on
                // ServerLevel.
                if (world instanceof ServerLevel sl) {
                    sl.sendParticles(ParticleTypes.SNEEZE,
                            e.getX(), e.getY(0.6), e.getZ(), 12, 0.3, 0.4, 0.3, 0.04);
                }
            }

            if (world instanceof ServerLevel sl) {
                sl.sendParticles(ParticleTypes.SNEEZE,
                        target.getX(), target.getY(0.6), target.getZ(), 20, 0.4, 0.4, 0.4, 0.04);
            }
            // Passing a null player sends the sound to every nearby listener, the attacker
            // included.
            world.playSound(null, target.blockPosition(),
                    SoundEvents.SPIDER_HURT, SoundSource.PLAYERS, 0.8f, 0.6f);
        }
        return super.hurtEnemy(stack, target, attacker);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level world, Player user, InteractionHand hand) {
        ItemStack stack = user.getItemInHand(hand);
        // The cooldown is checked on both sides, so the client also gets a fail result while the
        // sword is cooling down.
        if (user.getCooldowns().isOnCooldown(this)) return InteractionResultHolder.fail(stack);

        if (!world.isClientSide && world instanceof ServerLevel sl) {
            // The centre is captured once, so the cloud stays where it was cast even if the user
            // moves away.
            Vec3 center = user.position().add(0, 0.5, 0);
            user.getCooldowns().addCooldown(this, BURST_COOLDOWN_TICKS);
            sl.playSound(null, user.blockPosition(), SoundEvents.WITCH_DRINK, SoundSource.PLAYERS, 1.0f, 0.7f);

            // Expanding contagion cloud.
            EffectScheduler.schedule(sl, 3 * 30, (level, tick, total) -> {
                // The radius grows linearly from 3 at tick 0 towards 18 as tick nears total. For
                // example, at tick 45 of 90 the radius is 10.5, and the ring below gets (int)(10.5
                // * 6) = 63 points.
                double r = 3.0 + ((double) tick / total) * 15.0;
                level.sendParticles(ParticleTypes.SNEEZE, center.x, center.y + 0.5, center.z,
                        120, r * 0.6, 1.0, r * 0.6, 0.04);
                AbilityFx.ring(level, ParticleTypes.SNEEZE, center, r, (int) (r * 6), 0.05);
                if (tick % 4 == 0) {
                    // Sculk is laid down only on every fourth tick.
                    AbilityFx.carpet(level, center, r, Blocks.SCULK.defaultBlockState(), 30, 0.18f);
                }
                AbilityFx.dust(level, center.add(0, 1, 0), 0.3f, 0.7f, 0.15f, 3.0f, 60, r * 0.6, 0.1);
                if (tick % 8 == 0) AbilityFx.shakeCameras(level, center, 14.0, 10);

                // Damage and effects are applied once every 8 ticks, the same ticks on which the
                // cameras shake.
                if (tick % 8 == 0) {
                    for (LivingEntity e : AbilityFx.livingIn(level, center, r, user)) {
                        e.invulnerableTime = 0; // the last pulse's damage immunity would swallow this one
                        // Each pulse deals 5 magic damage, then applies Poison IV for 4 s, Wither
                        // II for 3 s, Nausea for 4 s and Weakness II for 4 s.
                        e.hurt(user.damageSources().magic(), 5.0f);
                        e.addEffect(new MobEffectInstance(MobEffects.POISON, 20 * 4, 3));
                        e.addEffect(new MobEffectInstance(MobEffects.WITHER, 20 * 3, 1));
                        e.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 20 * 4, 0));
                        e.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 20 * 4, 1));
                    }
                }
            });
        }

        user.swing(hand);
        // sidedSuccess returns SUCCESS on the client and CONSUME on the server.
        return InteractionResultHolder.sidedSuccess(stack, world.isClientSide());
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.literal("On hit: Poison + Nausea that spreads to nearby foes")
                .withStyle(ChatFormatting.GREEN));
        tooltip.add(Component.literal("Right-click: Contagion Cloud — a lingering plague")
                .withStyle(ChatFormatting.DARK_GREEN));
        super.appendHoverText(stack, context, tooltip, flag);
    }
}
