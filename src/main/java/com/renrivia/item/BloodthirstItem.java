/*
 * Defines a sword that trades the wielder's health for power. Each hit adds bonus magic damage
 * that grows with the wielder's missing health, then heals the wielder. Right-click costs 6 HP and
 * gives several buffs, plus a blast that damages and launches nearby entities. Gameplay effects
 * run only on the server side. The health check and the cooldown check run on both sides.
 */
package com.renrivia.item;

import com.renrivia.ModToolMaterials;
import com.renrivia.ability.AbilityFx;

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

public class BloodthirstItem extends SwordItem {

    /**
     * 200 ticks is 10 seconds.
     */
    private static final int FRENZY_COOLDOWN_TICKS = 200;
    /** Health (HP) the player spends to fuel the frenzy. */
    private static final float FRENZY_HP_COST = 6.0f;

    public BloodthirstItem(Properties settings) {
        super(ModToolMaterials.BLOODTHIRST,
                settings.attributes(SwordItem.createAttributes(ModToolMaterials.BLOODTHIRST, 4, -2.2f)));
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        Level world = attacker.level();
        if (!world.isClientSide) {
            // The bonus is computed from health before the lifesteal heal below, so this hit's
            // heal does not shrink its own bonus. For example, at 5 of 20 HP the missing fraction
            // is 0.75, which gives 24 bonus damage. At full health the bonus is 0 and the extra
            // hit is skipped.
            float missingFrac = 1.0f - (attacker.getHealth() / attacker.getMaxHealth());
            // Up to +32 bonus damage as the wielder nears death.
            float bonus = missingFrac * 32.0f;
            // The extra hit happens only once the missing fraction is above 0.5/32, which is about
            // 1.6% of max health.
            if (bonus > 0.5f) {
                target.invulnerableTime = 0; // the swing's damage immunity would swallow this hit
                target.hurt(attacker.damageSources().magic(), bonus);
            }
            // Lifesteal
            attacker.heal(3.0f);
            if (world instanceof ServerLevel sl) {
                sl.sendParticles(ParticleTypes.DAMAGE_INDICATOR,
                        target.getX(), target.getY(0.6), target.getZ(), 16, 0.4, 0.4, 0.4, 0.1);
                AbilityFx.dust(sl, target.position().add(0, 1, 0), 0.7f, 0.02f, 0.05f, 2.5f, 30, 0.6, 0.3);
            }
            world.playSound(null, attacker.blockPosition(),
                    SoundEvents.PLAYER_ATTACK_STRONG, SoundSource.PLAYERS, 0.8f, 0.6f);
        }
        return super.hurtEnemy(stack, target, attacker);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level world, Player user, InteractionHand hand) {
        ItemStack stack = user.getItemInHand(hand);
        if (user.getCooldowns().isOnCooldown(this)) return InteractionResultHolder.fail(stack);
        // The user needs more than 7 HP to use the frenzy, so at exactly 7 HP it fails. The
        // message is sent only from the server, and the true flag shows it above the hotbar
        // instead of in chat.
        if (user.getHealth() <= FRENZY_HP_COST + 1.0f) {
            if (!world.isClientSide) {
                user.displayClientMessage(Component.literal("Too weak to bleed for power.")
                        .withStyle(ChatFormatting.GRAY), true);
            }
            return InteractionResultHolder.fail(stack);
        }

        if (!world.isClientSide && world instanceof ServerLevel sl) {
            // setHealth changes health directly instead of dealing damage. Because of the guard
            // above, the result is always above the floor of 1.
            user.setHealth(Math.max(1.0f, user.getHealth() - FRENZY_HP_COST));
            user.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 20 * 10, 1));
            user.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 20 * 10, 1));
            user.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 20 * 15, 2));
            user.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 20 * 10, 0));
            user.getCooldowns().addCooldown(this, FRENZY_COOLDOWN_TICKS);
            sl.sendParticles(ParticleTypes.DAMAGE_INDICATOR, user.getX(), user.getY(0.6), user.getZ(),
                    60, 0.8, 0.8, 0.8, 0.3);

            AbilityFx.dust(sl, user.position().add(0, 1, 0), 0.75f, 0.02f, 0.05f, 3.0f, 60, 1.2, 0.4);
            // Every living entity found within 10 blocks takes 15 magic damage and is launched
            // away from the user. The user heals 2 HP per entity, so hitting five entities gives
            // 10 HP back.
            for (LivingEntity e : AbilityFx.livingIn(sl, user.position().add(0, 1, 0), 10.0, user)) {
                e.hurt(user.damageSources().magic(), 15.0f);
                AbilityFx.launch(e, user.position(), 1.8, 0.55);
                user.heal(2.0f);
            }
            world.playSound(null, user.blockPosition(),
                    SoundEvents.RAVAGER_ROAR, SoundSource.PLAYERS, 0.9f, 1.3f);
        }

        user.swing(hand);
        // Swinging happens on both sides. The sided result returns SUCCESS on the client and
        // CONSUME on the server.
        return InteractionResultHolder.sidedSuccess(stack, world.isClientSide());
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // These lines are added before the lines from super, so they appear first in the tooltip.
        tooltip.add(Component.literal("On hit: lifesteal + huge bonus damage as your HP drops")
                .withStyle(ChatFormatting.DARK_RED));
        tooltip.add(Component.literal("Right-click: Blood Frenzy — spend HP for Strength II/Speed II")
                .withStyle(ChatFormatting.RED));
        super.appendHoverText(stack, context, tooltip, flag);
    }
}
