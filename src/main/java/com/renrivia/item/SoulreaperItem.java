/*
 * Makes a sword that banks a charge of up to 30 Souls on the stack through ChargeSwordItem's
 * getCharge and setCharge. The stored count scales both melee hits and a right-click area attack.
 * hurtEnemy reads the count without spending it. use() reads it, computes damage, radius and
 * duration, and resets it to zero before scheduling a vortex with EffectScheduler. That callback
 * runs on the server each tick, pulling and damaging entities while the vortex grows, then
 * launching them outward in the final ticks.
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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/** Soul Reaper: kills bank Souls; hits scale lifesteal + bonus damage with banked Souls. Spend all Souls on a Soul Maelstrom. */
public class SoulreaperItem extends ChargeSwordItem {

    public static final int MAX_SOULS = 30;
    /**
     * RGB value passed to the parent constructor along with the charge label and maximum.
     */
    private static final int SOUL_BAR_COLOR = 0x9b4dff;
    /**
     * 140 ticks, set when the maelstrom is cast.
     */
    private static final int NOVA_COOLDOWN_TICKS = 7 * 20; // 7s
    /** Base maelstrom duration before bonus per soul (ticks). */
    private static final int MAELSTROM_BASE_DURATION = 40;

    public SoulreaperItem(Item.Properties settings) {
        // Passes attack damage 7, speed -2.2, the label "Souls", the cap MAX_SOULS and the colour
        // to the charge-sword parent.
        super(ModToolMaterials.SOULREAPER, 7, -2.2f, settings, "Souls", MAX_SOULS, SOUL_BAR_COLOR);
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        Level world = attacker.level();
        if (!world.isClientSide) {
            int souls = getCharge(stack);
            // Bonus damage + lifesteal + extra wither scale with banked Souls
            target.addEffect(new MobEffectInstance(MobEffects.WITHER, 140, 2 + Math.min(2, souls / 12)));
            // Heals 2 plus 0.15 per soul; for example, 30 souls heal 6.5 health per hit.
            attacker.heal(2.0f + souls * 0.15f);
            float bonus = souls * 1.4f;
            // The threshold skips the extra hit only at 0 souls, since one soul already gives 1.4;
            // at 30 souls the bonus is 42.
            if (bonus > 0.5f) {
                target.invulnerableTime = 0; // the swing's damage immunity would swallow this hit
                target.hurt(attacker.damageSources().magic(), bonus);
            }
            if (world instanceof ServerLevel sw) {
                // The particle count grows by one per banked soul.
                sw.sendParticles(ParticleTypes.SOUL, target.getX(), target.getY(0.6), target.getZ(), 24 + souls, 0.4, 0.5, 0.4, 0.05);
            }
            world.playSound(null, attacker.blockPosition(), SoundEvents.SOUL_ESCAPE.value(), SoundSource.PLAYERS, 0.9f, 0.5f);
        }
        return super.hurtEnemy(stack, target, attacker);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level world, Player user, InteractionHand hand) {
        ItemStack stack = user.getItemInHand(hand);
        int souls = getCharge(stack);
        if (!world.isClientSide && world instanceof ServerLevel sw) {
            Vec3 center = user.position().add(0, 1, 0);
            // Scale core power with how many Souls you spend
            float damage = 6.0f + souls * 5.0f;
            double radius = 9.0 + souls * 0.8;
            int duration = MAELSTROM_BASE_DURATION + souls * 2;

            // The reset comes after damage, radius and duration are computed; the callback
            // captures those values, so souls banked during the maelstrom do not change it.
            setCharge(stack, 0); // spend the Souls
            user.getCooldowns().addCooldown(this, NOVA_COOLDOWN_TICKS);
            sw.playSound(null, user.blockPosition(), SoundEvents.WITHER_SPAWN, SoundSource.PLAYERS, 1.5f, 0.9f);

            EffectScheduler.schedule(sw, duration, (w, tick, total) -> {
                // Maelstrom vortex grows over time
                double prog = tick / (double) total;
                for (int k = 0; k < 4; k++) {
                    // Four spiral arms sit a quarter turn apart; over the full run each arm turns
                    // 2.5 times (5π radians).
                    double a = prog * Math.PI * 5 + k * (Math.PI / 2);
                    for (int h = 0; h < 8; h++) {
                        // Each arm climbs 8 steps of 0.8 blocks up and 0.35 blocks out, from
                        // radius 1.2 at the centre height to 3.65 at 5.6 blocks up.
                        double rr = 1.2 + h * 0.35;
                        w.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, center.x + Math.cos(a + h * 0.4) * rr, center.y + h * 0.8, center.z + Math.sin(a + h * 0.4) * rr, 2, 0.05, 0.05, 0.05, 0.02);
                    }
                }
                // The vortex widens as it builds
                AbilityFx.ring(w, ParticleTypes.SOUL, center, radius * (0.3 + 0.7 * prog), 48, 0.1);
                AbilityFx.dust(w, center.add(0, 1.5, 0), 0.55f, 0.35f, 1f, 3.0f, 60, radius * 0.5, 0.15);
                // Every fifth tick the carpet effect is drawn with the soul sand block state
                // within 70% of the radius.
                if (tick % 5 == 0) AbilityFx.carpet(w, center, radius * 0.7, Blocks.SOUL_SAND.defaultBlockState(), 18, 0.2f);
                List<LivingEntity> caught = AbilityFx.livingIn(w, center, radius, user);
                // Ticks below total - 3 are the growth phase; every tick from total - 3 onward
                // runs the final burst, so the launch and the 1.5x damage can hit an entity more
                // than once.
                if (tick < total - 3) {
                    for (LivingEntity e : caught) {
                        AbilityFx.pull(e, center, 1.3, 0.05); // gentle inward pull while growing
                        // Every fourth tick, each caught entity takes the full scaled damage and
                        // Wither III for 140 ticks.
                        if (tick % 4 == 0) {
                            e.invulnerableTime = 0; // the last pulse's damage immunity would swallow this one
                            e.hurt(user.damageSources().magic(), damage);
                            e.addEffect(new MobEffectInstance(MobEffects.WITHER, 140, 2));
                            // Heals 3 per entity per pulse, so total healing grows with the number
                            // of entities caught.
                            user.heal(3.0f); // lifesteal vampirism
                        }
                    }
                } else {
                    for (LivingEntity e : caught) {
                        AbilityFx.launch(e, center, 2.5, 0.9); // final burst: slam outward + up
                        e.invulnerableTime = 0; // the last pulse's damage immunity would swallow this one
                        // 1.5 times the scaled damage, for example 234 at 30 souls.
                        e.hurt(user.damageSources().magic(), damage * 1.5f);
                    }
                    w.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, center.x, center.y, center.z, 200, radius * 0.5, 1.5, radius * 0.5, 0.4);
                    // The shake radius is fixed at 24, whatever the maelstrom radius.
                    AbilityFx.shakeCameras(w, center, 24.0, 25);
                }
            });
        }
        user.swing(hand);
        return InteractionResultHolder.sidedSuccess(stack, world.isClientSide());
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext tooltipContext, List<Component> tooltip, TooltipFlag tooltipFlag) {
        // Shows the stack's current count against the cap of 30.
        tooltip.add(Component.literal("Souls: " + getCharge(stack) + "/" + MAX_SOULS).withStyle(ChatFormatting.DARK_PURPLE));
        tooltip.add(Component.literal("Bank a Soul for every kill you land — with any weapon").withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.literal("On hit: Wither + lifesteal + bonus damage per soul").withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.literal("Right-click: Soul Maelstrom — power scales with your souls").withStyle(ChatFormatting.LIGHT_PURPLE));
        super.appendHoverText(stack, tooltipContext, tooltip, tooltipFlag);
    }
}
