/*
 * Ice-themed sword whose hit and right-click effects run only on the server. Melee hits slow the
 * target and add 200 frozen ticks, capped at 500; reaching 240 deals 24 freeze damage and clears
 * the freeze. Right-click clips a 32-block view ray and spawns four visual-only lightning bolts at
 * the aimed point. It also hands ice block states to AbilityFx there and starts the cooldown. It
 * then schedules 40 ticks of snow, in which every eighth tick freezes, slows and damages creatures
 * within 10 blocks. While the sword is selected, the holder's frozen ticks are reset to zero.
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
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * FROSTBITE — Ice sword.
 *
 * On hit: Slow + deep freeze (a fully frozen target SHATTERS for bonus
 * burst damage).
 * Right-click: "Thunderclap" — lightning volley at the aimed point (the aim
 * ray is clipped server-side), then a sheet of ice on the ground with
 * lingering slow, freeze buildup, and damage ticks.
 * Immunity: freezing while held.
 */
public class FrostbiteItem extends SwordItem {

    /**
     * One hit adds 200 frozen ticks, so a target starting at 0 needs a second hit. A target that
     * already has 40 or more, such as after one 140-tick right-click pulse, shatters on the first
     * hit.
     */
    private static final int SHATTER_THRESHOLD = 240;
    /**
     * 7 seconds at 20 ticks a second.
     */
    private static final int THUNDER_COOLDOWN_TICKS = 140;
    private static final double THUNDER_RANGE = 32.0;

    public FrostbiteItem(Item.Properties settings) {
        super(ModToolMaterials.FROSTBITE, settings.attributes(
            SwordItem.createAttributes(ModToolMaterials.FROSTBITE, 5, -2.4F)));
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        Level world = attacker.level();
        if (!world.isClientSide) {
            // Amplifier 2 is Slowness III, applied for 100 ticks on every hit.
            target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 100, 2));

            // Trace: a target at 0 goes to 200, below the threshold, and the next hit brings it to
            // 400 and shatters. The cap only matters when freeze is already high, for example 400
            // from pulses goes to 500.
            int frozen = Math.min(target.getTicksFrozen() + 200, 500);
            target.setTicksFrozen(frozen);

            if (frozen >= SHATTER_THRESHOLD) {
                target.invulnerableTime = 0; // the swing's damage immunity would swallow this hit
                target.hurt(attacker.damageSources().freeze(), 24.0f);
                // Cleared after the burst, so the next shatter needs the freeze built up again.
                target.setTicksFrozen(0);
                world.playSound(null, target.blockPosition(),
                    SoundEvents.GLASS_BREAK, SoundSource.PLAYERS, 1.3f, 1.0f);
                if (world instanceof ServerLevel sw) {
                    sw.sendParticles(ParticleTypes.SNOWFLAKE, target.getX(),
                        target.getY(0.5), target.getZ(), 80, 0.6, 0.7, 0.6, 0.2);
                    AbilityFx.dust(sw, target.position().add(0, 1, 0), 0.6f, 0.85f, 1f, 2.5f, 30, 0.6, 0.2);
                }
            } else if (world instanceof ServerLevel sw) {
                sw.sendParticles(ParticleTypes.SNOWFLAKE, target.getX(),
                    target.getY(0.6), target.getZ(), 40, 0.5, 0.5, 0.5, 0.08);
            }
        }
        return super.hurtEnemy(stack, target, attacker);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level world, Player user, InteractionHand hand) {
        ItemStack stack = user.getItemInHand(hand);

        if (user.getCooldowns().isOnCooldown(this)) {
            return InteractionResultHolder.fail(stack);
        }

        if (!world.isClientSide && world instanceof ServerLevel sw) {
            Vec3 s = user.getEyePosition();
            Vec3 dir = user.getViewVector(1.0f);
            Vec3 end = s.add(dir.scale(THUNDER_RANGE));

            BlockHitResult hit = world.clip(new ClipContext(s, end,
                ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, user));
            // A ray that hits nothing targets the point 32 blocks along the view.
            Vec3 strike = hit.getType() == HitResult.Type.MISS ? end : hit.getLocation();

            // Four bolts land within 2.5 blocks of the strike point on each horizontal axis.
            // Visual-only bolts deal no damage and start no fires.
            for (int i = 0; i < 4; i++) {
                double ox = (sw.getRandom().nextDouble() - 0.5) * 5;
                double oz = (sw.getRandom().nextDouble() - 0.5) * 5;
                // create can return null, in which case that bolt is skipped and the loop goes on.
                LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(sw);
                if (bolt != null) {
                    bolt.setVisualOnly(true);
                    bolt.moveTo(strike.x + ox, strike.y, strike.z + oz);
                    sw.addFreshEntity(bolt);
                }
            }

            // Sheet of ice on the ground
            AbilityFx.carpet(sw, strike, 6, Blocks.ICE.defaultBlockState(), 45, 0.6f);
            AbilityFx.carpet(sw, strike, 4, Blocks.PACKED_ICE.defaultBlockState(), 45, 0.4f);
            // The ring is passed a radius of 5.5 and a height of 2.
            AbilityFx.wallRing(sw, strike, 5.5, 2, Blocks.PACKED_ICE.defaultBlockState(), 45);

            // Set only on the server, after the volley and ice are in place.
            user.getCooldowns().addCooldown(this, THUNDER_COOLDOWN_TICKS);
            AbilityFx.shakeCameras(sw, strike, 20, 20);
            sw.playSound(null, user.blockPosition(),
                SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.PLAYERS, 1.0f, 1.2f);

            // Snow and dust appear on every tick, while the freeze pulse below fires only on every
            // eighth tick.
            EffectScheduler.schedule(sw, 40, (w, tick, total) -> {
                w.sendParticles(ParticleTypes.SNOWFLAKE, strike.x, strike.y + 1.5,
                    strike.z, 90, 4, 2, 4, 0.1);
                AbilityFx.dust(w, strike.add(0, 1.5, 0), 0.55f, 0.85f, 1f, 2.5f, 40, 4, 0.1);
                if (tick % 8 == 0) {
                    for (LivingEntity e : AbilityFx.livingIn(w, strike, 10.0, user)) {
                        // Each pulse adds 140 frozen ticks, capped at 500 like the melee path, so
                        // four pulses take a target from 0 to 500. The slowness is level IV for 60
                        // ticks.
                        e.setTicksFrozen(Math.min(e.getTicksFrozen() + 140, 500));
                        e.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 60, 3));
                        e.invulnerableTime = 0; // the last pulse's damage immunity would swallow this one
                        e.hurt(user.damageSources().freeze(), 7f);
                    }
                }
            });
        }

        user.swing(hand);
        return InteractionResultHolder.sidedSuccess(stack, world.isClientSide());
    }

    @Override
    public void inventoryTick(ItemStack stack, Level world, Entity entity, int slot, boolean selected) {
        // There is no client-side guard, so the reset runs on both sides. The > 0 test skips the
        // write when there is nothing to clear. Freeze can build again once another slot is
        // selected.
        if (selected && entity instanceof LivingEntity living
                && living.getTicksFrozen() > 0) {
            living.setTicksFrozen(0);
        }
        super.inventoryTick(stack, world, entity, slot, selected);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context,
                                List<Component> tooltip, TooltipFlag flag) {
        // Literal text, listed ahead of anything the superclass adds.
        tooltip.add(Component.literal("On hit: Slow + deep-freeze (shatters when frozen solid)")
            .withStyle(ChatFormatting.AQUA));
        tooltip.add(Component.literal("Right-click: Thunderclap — lightning volley + a sheet of ice")
            .withStyle(ChatFormatting.BLUE));
        tooltip.add(Component.literal("Immune to freezing while held")
            .withStyle(ChatFormatting.GRAY));
        super.appendHoverText(stack, context, tooltip, flag);
    }
}
