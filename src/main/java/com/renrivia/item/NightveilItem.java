/*
 * Makes a sword whose melee hits add Darkness to the target and, if the wielder is invisible, turn
 * into a backstab. Right-click (Vanish) grants invisibility and movement buffs, then blasts nearby
 * mobs with debuffs. The two paths connect through the Invisibility effect: use() applies it for
 * 200 ticks and hurtEnemy() removes it on the backstab hit, so one Vanish yields one backstab
 * unless invisibility comes from elsewhere. All world changes happen only on the server; the
 * client side just swings and reports the result.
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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/** Nightveil: hits inflict Darkness and deal bonus damage + Weakness if the wielder is Invisible (backstab). Vanish grants a stealth window. */
public class NightveilItem extends SwordItem {

    /**
     * 180 ticks, shorter than the 200-tick invisibility from use(), so a new Vanish can be cast
     * about one second before the previous stealth runs out.
     */
    private static final int VANISH_COOLDOWN_TICKS = 9 * 20; // 9s

    public NightveilItem(Item.Properties settings) {
        // Adds 4 to the material's base attack damage and sets an attack speed offset of -2.1
        // through the vanilla sword attribute helper.
        super(ModToolMaterials.NIGHTVEIL, settings.attributes(SwordItem.createAttributes(ModToolMaterials.NIGHTVEIL, 4, -2.1f)));
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        Level world = attacker.level();
        if (!world.isClientSide) {
            target.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 100, 0));
            // Backstab: invisibility turns a hit into a devastating shadow strike
            if (attacker.hasEffect(MobEffects.INVISIBILITY)) {
                target.invulnerableTime = 0; // the swing's damage immunity would swallow this hit
                // A flat 48 magic damage on top of the normal swing, dealt as a separate hurt
                // call.
                target.hurt(attacker.damageSources().magic(), 48.0f);
                // Amplifier 2 is Weakness III, lasting 160 ticks (8 s).
                target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 160, 2));
                // Removing invisibility here is what limits a backstab to the first hit after
                // Vanish.
                attacker.removeEffect(MobEffects.INVISIBILITY);
                if (attacker instanceof Player pl)
                    pl.displayClientMessage(Component.literal("\uD83D\uDDE1 Backstab!").withStyle(ChatFormatting.DARK_GRAY), true);
                world.playSound(null, target.blockPosition(), SoundEvents.PLAYER_ATTACK_CRIT, SoundSource.PLAYERS, 1.2f, 0.5f);
                if (world instanceof ServerLevel sw) {
                    sw.sendParticles(ParticleTypes.CRIT, target.getX(), target.getY(0.6), target.getZ(), 60, 0.4, 0.5, 0.4, 0.6);
                    sw.sendParticles(ParticleTypes.SQUID_INK, target.getX(), target.getY(0.6), target.getZ(), 30, 0.4, 0.5, 0.4, 0.05);
                }
            } else if (world instanceof ServerLevel sw) {
                // Plain hits get a smaller ink puff of 16 particles instead of the backstab's crit
                // and ink burst.
                sw.sendParticles(ParticleTypes.SQUID_INK, target.getX(), target.getY(0.6), target.getZ(), 16, 0.3, 0.4, 0.3, 0.02);
            }
        }
        // The result of the vanilla sword handling is returned unchanged after the custom effects.
        return super.hurtEnemy(stack, target, attacker);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level world, Player user, InteractionHand hand) {
        ItemStack stack = user.getItemInHand(hand);
        // On cooldown the use fails on both sides and nothing below runs, not even the swing
        // animation.
        if (user.getCooldowns().isOnCooldown(this)) return InteractionResultHolder.fail(stack);

        if (!world.isClientSide && world instanceof ServerLevel sw) {
            user.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, 200, 0));
            user.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 200, 1));
            user.addEffect(new MobEffectInstance(MobEffects.JUMP, 200, 1));
            user.getCooldowns().addCooldown(this, VANISH_COOLDOWN_TICKS);
            // Vanish detonation: ink burst blinds and hobbles everything close
            for (LivingEntity e : AbilityFx.livingIn(sw, user.position().add(0, 1, 0), 12.0, user)) {
                e.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 140, 0));
                e.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 140, 2));
                e.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 180, 1));
            }
            sw.sendParticles(ParticleTypes.SQUID_INK, user.getX(), user.getY(0.6), user.getZ(), 140, 3.5, 1.2, 3.5, 0.1);
            sw.sendParticles(ParticleTypes.LARGE_SMOKE, user.getX(), user.getY(0.5), user.getZ(), 80, 0.6, 0.8, 0.6, 0.03);
            world.playSound(null, user.blockPosition(), SoundEvents.PHANTOM_AMBIENT, SoundSource.PLAYERS, 0.8f, 0.6f);
        }
        user.swing(hand);
        return InteractionResultHolder.sidedSuccess(stack, world.isClientSide());
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext tooltipContext, List<Component> tooltip, TooltipFlag tooltipFlag) {
        tooltip.add(Component.literal("On hit: Darkness — devastating backstab from stealth").withStyle(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.literal("Right-click: Vanish — Invisibility + Speed II + Jump").withStyle(ChatFormatting.GRAY));
        super.appendHoverText(stack, tooltipContext, tooltip, tooltipFlag);
    }
}
