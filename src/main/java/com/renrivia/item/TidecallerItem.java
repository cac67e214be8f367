/*
 * Sword item whose melee hit shoves, slows and clears fire from its target. Its right-click, on
 * the server, buffs the caster and hands EffectScheduler a callback for TORRENT_DURATION pulses.
 * Each pulse derives a ring radius from its tick, raises glass and ice wall rings at that radius,
 * emits particles and strikes only living entities in a band around the rim. The origin is
 * captured once when the ability fires. While the item is selected, short hidden water effects are
 * renewed on every inventory tick.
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
 * Tidecaller — a trident of the deep. Its hits douse fire and knock back; its
 * right-click raises a MAELSTROM: an expanding ring wall of glass-and-ice
 * "water" that launches, extinguishes, damages and slows anything caught at
 * its rim.
 */
public class TidecallerItem extends SwordItem {

    /**
     * Started only on the server, after the pulses have been scheduled.
     */
    private static final int SURGE_COOLDOWN_TICKS = 140;
    /**
     * Handed to the scheduler as the pulse count and received back in the lambda as total, which
     * this lambda never reads.
     */
    private static final int TORRENT_DURATION = 26;   // ticks the wall expands

    public TidecallerItem(Properties settings) {
        super(ModToolMaterials.TIDECALLER, settings.attributes(
                SwordItem.createAttributes(ModToolMaterials.TIDECALLER, 5, -2.2f)));
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        Level world = attacker.level();
        if (!world.isClientSide) {
            // Passing attacker-minus-target offsets as the direction pushes the target away from
            // the attacker.
            target.knockback(1.8D, attacker.getX() - target.getX(), attacker.getZ() - target.getZ());
            target.hasImpulse = true;
            target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 80, 2));
            target.setRemainingFireTicks(0); // douse
            if (world instanceof ServerLevel sw) {
                sw.sendParticles(ParticleTypes.SPLASH, target.getX(), target.getY(0.8),
                        target.getZ(), 60, 0.6, 0.7, 0.6, 0.6);
                AbilityFx.dust(sw, target.position().add(0, 1.0, 0), 0.2f, 0.55f, 1.0f, 2, 30, 0.6, 0.2);
            }
        }
        return super.hurtEnemy(stack, target, attacker);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level world, Player user, InteractionHand hand) {
        ItemStack stack = user.getItemInHand(hand);

        // While the cooldown runs, this fails on both sides, so no buffs, sound or swing happen.
        if (user.getCooldowns().isOnCooldown(this)) return InteractionResultHolder.fail(stack);

        // Only the server buffs, schedules and starts the cooldown; the client only swings and
        // reports success.
        if (!world.isClientSide && world instanceof ServerLevel sw) {
            // Captured once and closed over by the lambda, so every pulse stays centred here even
            // after the caster moves.
            Vec3 origin = user.position();

            // Douse the caster and grant aquatic buffs.
            user.setRemainingFireTicks(0);
            user.addEffect(new MobEffectInstance(MobEffects.DOLPHINS_GRACE, 200, 2));
            user.addEffect(new MobEffectInstance(MobEffects.WATER_BREATHING, 200, 0));
            sw.playSound(null, user.blockPosition(), SoundEvents.PLAYER_SPLASH_HIGH_SPEED,
                    SoundSource.PLAYERS, 1.4f, 0.5f);

            EffectScheduler.schedule(sw, TORRENT_DURATION, (w, tick, total) -> {
                // Radius depends on tick alone and grows 1.8 per pulse: tick 10 gives 1.5 + 18 =
                // 19.5.
                double r = 1.5 + tick * 1.8;                 // ~47 block terminus
                // the wall itself: a tall tidal band on the pulse front
                AbilityFx.wallRing(w, origin, r, 3,
                        (tick % 2 == 0 ? Blocks.LIGHT_BLUE_STAINED_GLASS : Blocks.BLUE_STAINED_GLASS).defaultBlockState(), 8);
                // every third pulse a band of packed ice trails just behind the front
                if (tick % 3 == 0) {
                    // Offset 0.6 inward, so the ice band sits just inside the glass band.
                    AbilityFx.wallRing(w, origin, r - 0.6, 2, Blocks.PACKED_ICE.defaultBlockState(), 8);
                }
                // The particle count scales with the radius, truncated to int, so density along
                // the ring stays roughly even: r = 19.5 gives 234.
                AbilityFx.ring(w, ParticleTypes.FALLING_WATER, origin.add(0, 1.2, 0), r, (int)(r * 12), 0.2);
                w.sendParticles(ParticleTypes.SPLASH, origin.x, origin.y + 1.0, origin.z,
                        60, r * 0.5, 1.0, r * 0.5, 0.7);
                AbilityFx.dust(w, origin.add(0, 1.2, 0), 0.15f, 0.5f, 1.0f, 2.5f, 40, r * 0.5, 0.2);
                // the rim hits hard: launch, extinguish, damage and slow
                for (LivingEntity e : AbilityFx.livingIn(w, origin, r + 2, user)) {
                    // Distance is measured from the fixed origin, not from the caster's current
                    // position.
                    double dist = e.position().distanceTo(origin);
                    // This keeps only a band 4.5 blocks wide around the front, from 2.5 inside to
                    // 2 beyond it; at r = 19.5 that is 17 to 21.5.
                    if (dist >= r - 2.5 && dist <= r + 2) {
                        AbilityFx.launch(e, origin, 3.6, 0.85);
                        e.setRemainingFireTicks(0);
                        // Credited to the caster as a player attack.
                        e.hurt(user.damageSources().playerAttack(user), 14.0F);
                        e.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 60, 2));
                    }
                }
                // Only pulses whose tick is a multiple of 4 shake cameras and play rain.
                if (tick % 4 == 0) {
                    AbilityFx.shakeCameras(w, origin, 16, 12);
                    // Uses the caster's current block position, re-read on each pulse, so the
                    // sound follows the caster rather than the origin.
                    w.playSound(null, user.blockPosition(), SoundEvents.WEATHER_RAIN,
                            SoundSource.PLAYERS, 1.2f, 0.7f);
                }
            });
            // Fixed at 140 ticks, regardless of how long the pulses run.
            user.getCooldowns().addCooldown(this, SURGE_COOLDOWN_TICKS);
        }
        user.swing(hand);
        return InteractionResultHolder.sidedSuccess(stack, world.isClientSide());
    }

    @Override
    public void inventoryTick(ItemStack stack, Level world, Entity entity, int slot, boolean selected) {
        if (!world.isClientSide && selected && entity instanceof LivingEntity living) {
            // Renewed every tick with a 40-tick duration, so the effect never lapses while held
            // and ends at most 40 ticks after the item is deselected. The flags make it ambient,
            // with no particles and no icon.
            living.addEffect(new MobEffectInstance(MobEffects.CONDUIT_POWER, 40, 0, true, false, false));
            living.addEffect(new MobEffectInstance(MobEffects.WATER_BREATHING, 40, 0, true, false, false));
        }
        super.inventoryTick(stack, world, entity, slot, selected);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context,
                                List<Component> tooltip, TooltipFlag type) {
        tooltip.add(Component.literal("On hit: wave knockback + Slowness + douse")
                .withStyle(ChatFormatting.AQUA));
        tooltip.add(Component.literal("Right-click: Maelstrom — a wall of water erupts outward")
                .withStyle(ChatFormatting.BLUE));
        tooltip.add(Component.literal("Conduit Power & Water Breathing while held")
                .withStyle(ChatFormatting.GRAY));
        super.appendHoverText(stack, context, tooltip, type);
    }
}
