package com.renrivia.item;

import com.renrivia.ModToolMaterials;
import com.renrivia.ability.AbilityFx;
import com.renrivia.ability.EffectScheduler;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/**
 * Terrabreaker — on hit it knocks the target back, slows it and raises a small
 * tremor. Its right-click is a SEISMIC SLAM: the caster is warded and given
 * Resistance, everything nearby is blasted upward, and expanding tremor rings
 * fracture the ground, shake cameras and damage whatever they pass over.
 */
public class TerrabreakerItem extends SwordItem {

    private static final int SLAM_COOLDOWN_TICKS = 200;
    private static final int QUAKE_DURATION = 50;      // ticks of aftershocks

    public TerrabreakerItem(Properties settings) {
        super(ModToolMaterials.TERRABREAKER, settings.attributes(
                SwordItem.createAttributes(ModToolMaterials.TERRABREAKER, 6, -3.0f)));
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        Level world = attacker.level();
        if (!world.isClientSide) {
            target.knockback(2.0D, attacker.getX() - target.getX(), attacker.getZ() - target.getZ());
            target.hasImpulse = true;
            target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 100, 2));
            if (world instanceof ServerLevel sw) {
                AbilityFx.eruptGround(sw, target.position(), 2.0, 0.5, 6);
                sw.playSound(null, target.blockPosition(), SoundEvents.STONE_BREAK,
                        SoundSource.PLAYERS, 1.0f, 0.5f);
            }
        }
        return super.hurtEnemy(stack, target, attacker);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level world, Player user, InteractionHand hand) {
        ItemStack stack = user.getItemInHand(hand);

        // A cooldown check runs on both sides, so a slam still on cooldown returns fail without
        // scheduling anything or swinging.
        if (user.getCooldowns().isOnCooldown(this)) return InteractionResultHolder.fail(stack);

        // All world changes run only on the server; the client just swings and reports success so
        // the hand animates at once.
        if (!world.isClientSide && world instanceof ServerLevel sw) {
            Vec3 epicenter = user.position();
            // Every ground-breaking call below gets this radius, so blocks within 2.5 of the
            // epicenter stay intact and the caster is not buried.
            final double SAFE = 2.5; // radius around the caster that never breaks

            // Protect the caster from their own slam.
            AbilityFx.wardCaster(user, 200);
            // Amplifier 4 is Resistance V, which cancels all incoming damage for the 200 ticks,
            // covering the whole 50-tick quake.
            user.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 200, 4));

            // The stomp: damage, launch and slow everything within 16 blocks.
            for (LivingEntity e : AbilityFx.livingIn(sw, epicenter, 16, user)) {
                // Damage is tagged as a player attack, so kills and aggro are credited to the
                // user.
                e.hurt(user.damageSources().playerAttack(user), 34.0F);
                // The vertical speed is replaced rather than added, so a falling mob is still
                // thrown up at 1.3 while its horizontal motion is kept.
                e.setDeltaMovement(e.getDeltaMovement().x, 1.3, e.getDeltaMovement().z);
                // Without this flag the new velocity may not be synced to clients and the launch
                // would look like a stutter.
                e.hasImpulse = true;
                e.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 120, 2));
            }
            AbilityFx.craterize(sw, epicenter, 8, SAFE);
            AbilityFx.fractureGround(sw, epicenter, 13, SAFE);
            AbilityFx.eruptGround(sw, epicenter, 12, 1.3, 110, SAFE);
            AbilityFx.shakeCameras(sw, epicenter, 22, 50);
            sw.playSound(null, user.blockPosition(), SoundEvents.GENERIC_EXPLODE.value(),
                    SoundSource.PLAYERS, 1.4f, 0.4f);

            // The lambda captures the epicenter once, so the quake stays where the slam began even
            // if the user moves away.
            EffectScheduler.schedule(sw, QUAKE_DURATION, (w, tick, total) -> {
                double prog = (double) tick / total;
                // At tick 0 the ring is 3 blocks; at tick 25 of 50 it is 3 + 0.5 * 17 = 11.5; at
                // the end it reaches 20.
                double r = 3 + prog * 17;                   // tremor ring grows
                // the ground heaves at the tremor front every pulse
                AbilityFx.eruptGround(w, epicenter, r, 0.8, 22, SAFE);
                // ring of smoke at the tremor front
                AbilityFx.ring(w, ParticleTypes.CAMPFIRE_COSY_SMOKE, epicenter, r, 40, 0.05);
                // seismic scar etched along the fracture front
                AbilityFx.carpet(w, epicenter, r, Math.max(SAFE, r - 3),
                        Blocks.MAGMA_BLOCK.defaultBlockState(), 16, 0.12f);
                // dust rising as the front advances
                AbilityFx.dust(w, epicenter.add(0, 1.0, 0), 0.45f, 0.3f, 0.18f, 3, 40,
                        r * 0.6, 0.15);
                // every 12 ticks: a new ring of breaks
                if (tick % 12 == 0) {
                    // With 50 ticks, ticks 0, 12, 24, 36 and 48 each fracture at the current
                    // radius.
                    AbilityFx.fractureGround(w, epicenter, r, SAFE);
                }
                // every 5 ticks: camera shake, a boom and explosion particles
                if (tick % 5 == 0) {
                    AbilityFx.shakeCameras(w, epicenter, 24, 22);
                    w.playSound(null, BlockPos.containing(epicenter), SoundEvents.GENERIC_EXPLODE.value(),
                            SoundSource.PLAYERS, 1.1f, 0.45f);
                    w.sendParticles(ParticleTypes.EXPLOSION, epicenter.x, epicenter.y + 0.3,
                            epicenter.z, 4, r / 2, 0.3, r / 2, 0);
                }
                // every 10 ticks the shockwave damages and slows everything inside the ring
                if (tick % 10 == 0) {
                    // This hits everything inside the whole disc, not just the front, so a mob
                    // staying near the center is struck on every tenth tick.
                    for (LivingEntity e : AbilityFx.livingIn(w, epicenter, r, user)) {
                        e.hurt(user.damageSources().playerAttack(user), 10.0F);
                        e.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 40, 2));
                    }
                }
            });
            // The cooldown is set on the server only, after the quake is scheduled; 200 ticks is
            // 10 seconds at 20 ticks per second.
            user.getCooldowns().addCooldown(this, SLAM_COOLDOWN_TICKS); // 10s
        }
        user.swing(hand);
        return InteractionResultHolder.sidedSuccess(stack, world.isClientSide());
    }

    @Override
    public void inventoryTick(ItemStack stack, Level world, Entity entity, int slot, boolean selected) {
        // Holding the blade cancels fall damage.
        if (!world.isClientSide && selected && entity instanceof LivingEntity living) {
            // This runs every tick only while the blade is the selected slot, so switching items
            // just before landing brings fall damage back.
            living.fallDistance = 0.0f;
        }
        super.inventoryTick(stack, world, entity, slot, selected);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context,
                                List<Component> tooltip, TooltipFlag type) {
        tooltip.add(Component.literal("On hit: earth-shattering knockback + tremor")
                .withStyle(ChatFormatting.GOLD));
        tooltip.add(Component.literal("Right-click: Seismic Slam — a screen-shaking earthquake")
                .withStyle(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.literal("Shatters the land into rubble in a wide radius")
                .withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.literal("You are unharmed at the eye — no burial, burns or fall")
                .withStyle(ChatFormatting.GRAY));
        super.appendHoverText(stack, context, tooltip, type);
    }
}
