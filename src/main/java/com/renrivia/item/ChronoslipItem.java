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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/**
 * CHRONOSLIP — a fast blade woven from frozen time.
 * Melee: heavy Slowness + Mining Fatigue on target.
 * Right-click: "Temporal Collapse" — a 3-second time field: the user is cleansed,
 * heals and gains Resistance and Speed; every entity inside is walled in and frozen
 * in place, then a final burst damages and flings them. Long cooldown.
 */
public class ChronoslipItem extends SwordItem {

    /**
     * Ticks at 20 per second: 240 ticks is 12 s and 60 ticks is 3 s.
     */
    private static final int WARP_COOLDOWN_TICKS = 240; // 12 s warp cooldown
    private static final int FIELD_DURATION = 60;       // 3 s time freeze
    private static final double RADIUS = 16.0;

    public ChronoslipItem(Item.Properties settings) {
        super(ModToolMaterials.CHRONOSLIP,
                settings.attributes(SwordItem.createAttributes(ModToolMaterials.CHRONOSLIP, 5, -2.4F)));
    }

    // ── strike: heavy slow ───────────────────────────────────────────────────────

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        var world = attacker.level();
        if (!world.isClientSide) {
            target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 140, 3));
            target.addEffect(new MobEffectInstance(MobEffects.DIG_SLOWDOWN, 140, 2));
            if (world instanceof ServerLevel sw) {
                sw.sendParticles(ParticleTypes.ENCHANT, target.getX(), target.getY(0.6),
                        target.getZ(), 24, 0.4, 0.5, 0.4, 0.6);
            }
            world.playSound(null, target.blockPosition(),
                    SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 0.7f, 0.5f);
        }
        return super.hurtEnemy(stack, target, attacker);
    }

    // ── right-click: time freeze + delayed shatter ──────────────────────────────

    @Override
    public InteractionResultHolder<ItemStack> use(Level world, Player user, InteractionHand hand) {
        ItemStack stack = user.getItemInHand(hand);
        if (user.getCooldowns().isOnCooldown(this)) {
            return InteractionResultHolder.fail(stack);
        }
        if (!world.isClientSide && world instanceof ServerLevel sw) {
            Vec3 center = user.position().add(0, 1, 0);

            // the caster flickers out of normal time: full cleanse + untouchable + quick
            user.removeAllEffects();
            user.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 140, 1));
            user.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 80, 2));
            user.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 80, 1));

            // a ring of tinted glass walls the field in for its duration
            AbilityFx.wallRing(sw, center, RADIUS, 6, Blocks.TINTED_GLASS.defaultBlockState(), FIELD_DURATION);

            user.getCooldowns().addCooldown(this, WARP_COOLDOWN_TICKS);
            sw.playSound(null, user.blockPosition(), SoundEvents.BEACON_ACTIVATE, SoundSource.PLAYERS, 1f, 1.7f);

            // every entity caught in the field is held frozen until the last tick,
            // then the field bursts
            EffectScheduler.schedule(sw, FIELD_DURATION, (w, tick, total) -> {
                w.sendParticles(ParticleTypes.ENCHANT, center.x, center.y, center.z, 60, 11.2, 1.5, 11.2, 0.9);
                AbilityFx.ring(w, ParticleTypes.END_ROD, center, 14.4, 60, 0);
                AbilityFx.dust(w, center.add(0, 1.5, 0), 0.4f, 0.9f, 1f, 2.5f, 50, 9.6, 0.05);

                // The list is refreshed each tick, so entities entering mid-field are frozen too,
                // and ones that leave are released.
                List<LivingEntity> caught = AbilityFx.livingIn(w, center, RADIUS, user);
                // Every tick except the last holds; the burst runs once, on tick total - 1.
                if (tick < total - 1) {
                    // freeze in place and weaken for the hold
                    for (LivingEntity e : caught) {
                        // Zeroing velocity with hasImpulse set makes the server push the stop to
                        // clients; fallDistance is reset so a frozen mid-air entity takes no
                        // stored fall damage.
                        e.setDeltaMovement(0, 0, 0);
                        e.hasImpulse = true;
                        e.fallDistance = 0;
                        // The short slowness and weakness effects are renewed every tick, so they
                        // wear off about one second after the field ends; particles and icons are
                        // hidden.
                        e.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 10, 250, false, false, false));
                        e.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 20, 3, false, false, false));
                        e.addEffect(new MobEffectInstance(MobEffects.DIG_SLOWDOWN, 20, 10, false, false, false));
                    }
                } else {
                    // FINAL BURST: damage and fling every trapped entity
                    for (LivingEntity e : caught) {
                        // Unlike the Chaos blast, players other than the user are caught here as
                        // well.
                        e.hurt(user.damageSources().magic(), 38f);
                        AbilityFx.launch(e, center, 2.2, 0.8);
                    }
                    w.sendParticles(ParticleTypes.FLASH, center.x, center.y, center.z, 3, 0, 0, 0, 0);
                    w.sendParticles(ParticleTypes.END_ROD, center.x, center.y, center.z, 200, 8, 1.5, 8, 0.6);
                    AbilityFx.shakeCameras(w, center, 20, 20);
                    w.playSound(null, user.blockPosition(), SoundEvents.AMETHYST_BLOCK_BREAK,
                            SoundSource.PLAYERS, 1.4f, 0.7f);
                }
            });
        }
        user.swing(hand);
        return InteractionResultHolder.sidedSuccess(stack, world.isClientSide());
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.literal("On hit: heavy Slowness + Mining Fatigue").withStyle(ChatFormatting.AQUA));
        tooltip.add(Component.literal("Right-click: Temporal Collapse — freeze time, then implode")
                .withStyle(ChatFormatting.DARK_AQUA));
        super.appendHoverText(stack, context, tooltip, flag);
    }
}
