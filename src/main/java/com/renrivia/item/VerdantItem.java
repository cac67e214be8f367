/*
 * Sword item that poisons on hit and heals its wielder. Its right-click, on the server, buffs the
 * caster, starts the cooldown and hands EffectScheduler a callback for ERUPTION_DURATION pulses.
 * Each pulse turns tick/total into a radius, plants trunks and canopy on every third tick, sprays
 * particles and hits living entities in a band around that radius. The number of entities hit in a
 * pulse sets how much the caster is healed. While the item is selected, Poison and Wither are
 * stripped from its holder on every inventory tick.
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
 * Verdant — a nature blade. Lifesteal, poison, and a violent right-click
 * "Nature's Wrath": a primeval forest erupts outward, growing ring by ring —
 * oak columns cracking up through the ground with flowering azalea canopies.
 * Everything caught in the growth is launched, poisoned, heavily slowed and
 * snared in weakness.
 */
public class VerdantItem extends SwordItem {

    private static final int WRATH_COOLDOWN_TICKS = 180;
    /**
     * Passed to the scheduler as the pulse count; the lambda receives it back as total.
     */
    private static final int ERUPTION_DURATION = 46;  // ticks to fill the ring

    public VerdantItem(Properties settings) {
        super(ModToolMaterials.VERDANT, settings.attributes(
                SwordItem.createAttributes(ModToolMaterials.VERDANT, 5, -2.3f)));
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        Level world = attacker.level();
        if (!world.isClientSide) {
            target.addEffect(new MobEffectInstance(MobEffects.POISON, 140, 2));
            // Flat 3 health per hit, with no link to the damage dealt.
            attacker.heal(3.0F); // lifeleech
            if (world instanceof ServerLevel sw) {
                sw.sendParticles(ParticleTypes.HAPPY_VILLAGER, target.getX(), target.getY(0.7),
                        target.getZ(), 16, 0.4, 0.4, 0.4, 0.0);
            }
        }
        return super.hurtEnemy(stack, target, attacker);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level world, Player user, InteractionHand hand) {
        ItemStack stack = user.getItemInHand(hand);

        // While the cooldown runs, this fails on both sides before any buff or swing happens.
        if (user.getCooldowns().isOnCooldown(this)) return InteractionResultHolder.fail(stack);

        // Only the server applies effects and schedules pulses; the client only swings and reports
        // success.
        if (!world.isClientSide && world instanceof ServerLevel sw) {
            // Captured once, so every later pulse stays centred where the caster stood, even if
            // the caster moves.
            Vec3 center = user.position();
            user.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 240, 2));
            user.addEffect(new MobEffectInstance(MobEffects.SATURATION, 60, 2));
            // The cooldown starts before scheduling here, unlike the other abilities, which start
            // it afterwards.
            user.getCooldowns().addCooldown(this, WRATH_COOLDOWN_TICKS);
            sw.playSound(null, user.blockPosition(), SoundEvents.GRASS_BREAK, SoundSource.PLAYERS, 1.4f, 0.5f);

            EffectScheduler.schedule(sw, ERUPTION_DURATION, (w, tick, total) -> {
                // The cast to double avoids integer division, which would leave prog at 0 for
                // every tick below total.
                double prog = (double) tick / total;
                // Radius is linear in progress: tick 23 of 46 gives prog 0.5 and r = 2 + 11.5 =
                // 13.5.
                double r = 2 + prog * 23;                    // growing from 2 → 25
                if (tick % 3 == 0) {                         // a new cohort of trees every third tick
                    int trees = 8;
                    for (int i = 0; i < trees; i++) {
                        // Eight trunks spaced 2π/8 radians (45°) apart; adding tick * 0.2 turns
                        // each cohort by a different angle, so successive rings do not line up
                        // radially.
                        double a = (2 * Math.PI * i / trees) + tick * 0.2;
                        Vec3 base = center.add(Math.cos(a) * r, 0, Math.sin(a) * r);
                        // nextInt(3) yields 0 to 2, so trunk height is 4, 5 or 6.
                        int h = 4 + w.getRandom().nextInt(3);
                        AbilityFx.column(w, base, h, Blocks.OAK_LOG.defaultBlockState(), 30);
                        // blooming canopy rolls in with the trunks
                        AbilityFx.carpet(w, base, 1.6, Blocks.FLOWERING_AZALEA_LEAVES.defaultBlockState(), 30, 0.8f);
                    }
                }
                // the ring of growth erupts outward
                AbilityFx.eruptGround(w, center, r, 0.5, 12);
                // The particle spread scales with r so the blossom haze keeps up with the widening
                // ring.
                w.sendParticles(ParticleTypes.SPORE_BLOSSOM_AIR, center.x, center.y + 0.8,
                        center.z, 80, r * 0.6, 1.0, r * 0.6, 0.02);
                // pollen dust rolls through the new growth
                AbilityFx.dust(w, center.add(0, 1.0, 0), 0.3f, 0.85f, 0.25f, 3, 60, r * 0.6, 0.1);
                // Counts the entities hit in this pulse only; it resets on every call.
                int hits = 0;
                // livingIn gathers everything within r + 2; the distance check below trims that
                // disc to a ring.
                for (LivingEntity e : AbilityFx.livingIn(w, center, r + 2, user)) {
                    double d = e.position().distanceTo(center);
                    // The band runs from 3 inside the front to 2 beyond it, 5 blocks wide; at r =
                    // 13.5 it covers distances 10.5 to 15.5.
                    if (d >= r - 3 && d <= r + 2) {
                        // launch upward, damage and snare everything at the growth front
                        e.setDeltaMovement(e.getDeltaMovement().x, 1.0, e.getDeltaMovement().z);
                        // Marks the upward velocity just set as an impulse.
                        e.hasImpulse = true;
                        // Uses the magic damage source, not a player attack, so the hit is not
                        // credited to the caster as melee.
                        e.hurt(user.damageSources().magic(), 13.0F);
                        e.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 120, 6)); // snared
                        e.addEffect(new MobEffectInstance(MobEffects.POISON, 160, 3));
                        e.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 160, 1));
                        // Two health per entity caught: three entities in one pulse heal the
                        // caster by 6.
                        hits++;
                    }
                }
                // lifedrain from the snared
                if (hits > 0) user.heal(hits * 2.0F);
            });
        }
        user.swing(hand);
        // Reports success on the client and consume on the server, as sidedSuccess does.
        return InteractionResultHolder.sidedSuccess(stack, world.isClientSide());
    }

    @Override
    public void inventoryTick(ItemStack stack, Level world, Entity entity, int slot, boolean selected) {
        if (!world.isClientSide && selected && entity instanceof LivingEntity living) {
            // Runs on every inventory tick while selected, so Poison and Wither are cleared as
            // fast as they are applied; this also covers this item's own Poison if it ever lands
            // on its holder.
            living.removeEffect(MobEffects.POISON);
            living.removeEffect(MobEffects.WITHER);
        }
        super.inventoryTick(stack, world, entity, slot, selected);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context,
                                List<Component> tooltip, TooltipFlag type) {
        // The tooltip lines are fixed text and do not read the stack, so they must be edited by
        // hand to match any change in the numbers above.
        tooltip.add(Component.literal("On hit: heavy Poison + life leech")
                .withStyle(ChatFormatting.GREEN));
        tooltip.add(Component.literal("Right-click: Nature's Wrath — an erupting primeval forest")
                .withStyle(ChatFormatting.DARK_GREEN));
        tooltip.add(Component.literal("Purges Poison & Wither while held")
                .withStyle(ChatFormatting.GRAY));
        super.appendHoverText(stack, context, tooltip, type);
    }
}
