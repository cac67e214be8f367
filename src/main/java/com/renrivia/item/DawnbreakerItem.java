/*
 * Holy-themed sword whose hit and right-click effects run only on the server. A melee hit heals
 * the wielder 2 health. Against entities tagged undead it also adds 18 magic damage and an
 * 8-second ignite. Right-click hands glowstone, glass and sea lantern states to AbilityFx around
 * the caster, grants timed buffs and starts the cooldown. It then schedules a 70-tick wave whose
 * radius grows from 2 toward 24 blocks and hits creatures in a band at its edge. While the sword
 * is selected, a low Regeneration is added whenever none is active.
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
import net.minecraft.tags.EntityTypeTags;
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
 * DAWNBREAKER — Holy sword.
 *
 * On hit: Smite — big bonus vs. undead + ignite; also lifesteal.
 * Right-click: "Divine Cataclysm" — instantly grants the caster Regen III /
 * Absorption IV / Resistance III, then an expanding wall of holy light
 * launches, blinds and damages everything it reaches (more against undead).
 * While held: Regeneration.
 */
public class DawnbreakerItem extends SwordItem {

    /**
     * 12 seconds at 20 ticks a second, checked at the top of use().
     */
    private static final int JUDGMENT_COOLDOWN_TICKS = 240;
    /**
     * Passed to EffectScheduler as the wave's length in ticks.
     */
    private static final int JUDGMENT_DURATION = 70;

    public DawnbreakerItem(Item.Properties settings) {
        super(ModToolMaterials.DAWNBREAKER, settings.attributes(
            SwordItem.createAttributes(ModToolMaterials.DAWNBREAKER, 5, -2.4F)));
    }

    /**
     * Undead status comes from the entity type tag, so only types in that tag take the 18 bonus
     * and catch fire. Every hit still heals the attacker 2 health.
     */
    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        Level world = attacker.level();
        if (!world.isClientSide) {
            if (target.getType().is(EntityTypeTags.UNDEAD)) {
                target.invulnerableTime = 0; // the swing's damage immunity would swallow this hit
                target.hurt(attacker.damageSources().magic(), 18.0f);
                target.igniteForSeconds(8.0f);
            }
            attacker.heal(2.0f); // lifesteal
            // The particles are sent only through a ServerLevel, which is the type a server-side
            // level has.
            if (world instanceof ServerLevel sw) {
                sw.sendParticles(ParticleTypes.END_ROD, target.getX(),
                    target.getY(0.9), target.getZ(), 30, 0.3, 0.5, 0.3, 0.15);
                AbilityFx.dust(sw, target.position().add(0, 1, 0), 1f, 0.95f, 0.4f, 2f, 20, 0.5, 0.1);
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
            Vec3 center = user.position();
            // Outer edge of the wave, and also the range of the camera shake at cast time.
            final double radius = 24.0;

            // Holy ground + pillars around the caster.
            AbilityFx.carpet(sw, center, 9, Blocks.GLOWSTONE.defaultBlockState(), 55, 0.55f);
            AbilityFx.carpet(sw, center, 5, Blocks.WHITE_STAINED_GLASS.defaultBlockState(), 55, 0.5f);
            // Eight pillars spaced 45 degrees apart on a circle of radius 4. For i = 2, a = pi/2,
            // and the pillar sits 4 blocks along +z.
            for (int i = 0; i < 8; i++) {
                double a = 2 * Math.PI * i / 8.0;
                AbilityFx.column(sw, center.add(Math.cos(a) * 4, 0, Math.sin(a) * 4),
                    16, Blocks.SEA_LANTERN.defaultBlockState(), 55);
            }

            // Instant self-buffs (Regen III / Absorption IV / Resistance III).
            int buffTicks = 300; // 15s
            user.addEffect(new MobEffectInstance(MobEffects.REGENERATION, buffTicks, 2));
            // Absorption gets buffTicks * 2, so it lasts 600 ticks (30 seconds) against 15 seconds
            // for the other two. Amplifier 3 is level IV and 2 is level III.
            user.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, buffTicks * 2, 3));
            user.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, buffTicks, 2));
            AbilityFx.shakeCameras(sw, center, radius, 30);

            user.getCooldowns().addCooldown(this, JUDGMENT_COOLDOWN_TICKS);
            sw.playSound(null, user.blockPosition(),
                SoundEvents.BEACON_POWER_SELECT, SoundSource.PLAYERS, 1.5f, 1.2f);

            // Wall of light expanding from the caster out to the full radius.
            EffectScheduler.schedule(sw, JUDGMENT_DURATION, (w, tick, total) -> {
                // Progress climbs from 0 toward 1 over the wave, and r maps it onto 2..24. At tick
                // 35 of 70, r = 2 + 0.5 * 22 = 13.
                double prog = (double) tick / total;
                double r = 2 + prog * (radius - 2);

                // 30 particle bursts 0.7 apart form a column over the cast point, about 20 blocks
                // high.
                for (int y = 0; y < 30; y++) {
                    w.sendParticles(ParticleTypes.END_ROD, center.x, center.y + y * 0.7,
                        center.z, 4, 0.35, 0.2, 0.35, 0.02);
                }
                AbilityFx.wallRing(w, center, r, 1, Blocks.GLOWSTONE.defaultBlockState(), 10);
                // The particle count grows with the radius, so the ring stays dense as it widens:
                // at r = 13 it uses 78 particles.
                AbilityFx.ring(w, ParticleTypes.END_ROD, center.add(0, 0.3, 0),
                    r, (int) (r * 6), 0.1);
                AbilityFx.dust(w, center.add(0, 1.5, 0), 1f, 0.92f, 0.35f, 3f, 50, r * 0.5, 0.1);

                // Searching out to r + 2 matches the outer edge of the hit band below, so every
                // entity the band could hit is a candidate.
                for (LivingEntity e : AbilityFx.livingIn(w, center, r + 2, user)) {
                    double d = e.position().distanceTo(center);
                    // The band runs from 3 inside to 2 outside the current radius, so at r = 13 it
                    // takes entities 10 to 15 blocks away. The edge moves about 0.31 blocks a
                    // tick, so an entity can stay in the band for several ticks.
                    if (d >= r - 3 && d <= r + 2) {
                        boolean undead = e.getType().is(EntityTypeTags.UNDEAD);
                        // Only the vertical speed is replaced, with 0.9 upward, and horizontal
                        // motion is kept. hasImpulse marks the velocity as changed.
                        e.setDeltaMovement(e.getDeltaMovement().x, 0.9, e.getDeltaMovement().z);
                        e.hasImpulse = true;
                        // Undead take double damage, 60 against 30.
                        e.hurt(user.damageSources().magic(), undead ? 60f : 30f);
                        e.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 120, 0));
                        if (undead) e.igniteForSeconds(12.0f);
                        for (int y = 0; y < 16; y++) {
                            w.sendParticles(ParticleTypes.END_ROD, e.getX(),
                                e.getY() + y * 0.6, e.getZ(), 3, 0.2, 0.1, 0.2, 0.01);
                        }
                    }
                }

                // Every sixth tick adds a shake reaching 2 blocks past the full radius. The sound
                // plays at the user's position at that tick, not at the wave centre.
                if (tick % 6 == 0) {
                    AbilityFx.shakeCameras(w, center, radius + 2, 18);
                    w.playSound(null, user.blockPosition(),
                        SoundEvents.BEACON_ACTIVATE, SoundSource.PLAYERS, 1.0f, 1.4f);
                }
            });
        }

        user.swing(hand);
        return InteractionResultHolder.sidedSuccess(stack, world.isClientSide());
    }

    @Override
    public void inventoryTick(ItemStack stack, Level world, Entity entity, int slot, boolean selected) {
        // Any active Regeneration, including the level III from the right-click, holds off the
        // passive one until it ends.
        if (!world.isClientSide && selected && entity instanceof LivingEntity living
                && !living.hasEffect(MobEffects.REGENERATION)) {
            // This 50-tick Regeneration, shown as ambient with its icon hidden, is re-applied
            // once it has run out: renewed every tick, it would never reach the mark it heals on.
            living.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 50, 0,
                true, false, false));
        }
        super.inventoryTick(stack, world, entity, slot, selected);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context,
                                List<Component> tooltip, TooltipFlag flag) {
        // Literal text, added ahead of whatever the superclass appends.
        tooltip.add(Component.literal("On hit: Smite — big bonus vs. undead + lifesteal")
            .withStyle(ChatFormatting.YELLOW));
        tooltip.add(Component.literal("Right-click: Divine Cataclysm — expanding shockwave of holy fire")
            .withStyle(ChatFormatting.GOLD));
        tooltip.add(Component.literal("Regeneration while held")
            .withStyle(ChatFormatting.GRAY));
        super.appendHoverText(stack, context, tooltip, flag);
    }
}
