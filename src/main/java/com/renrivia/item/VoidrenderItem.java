/*
 * Implements a sword whose melee hit blinds and nauseates the target and adds a separate magic
 * hit. Its right-click teleports the player along the look direction, capped at a block short of
 * any surface. It then hands a 44-tick effect to EffectScheduler, which pulls and damages living
 * entities within 18 blocks of a fixed point above the landing spot and finally detonates them.
 * All world changes run only on the server. An item cooldown set there makes further uses fail
 * until it expires.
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
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Voidrender — an End-themed blade.
 * On-hit curses the target with blindness + nausea and deals void damage.
 * Right-click cracks open a rift: blink up to 32 blocks in the direction you
 * face, then the rift collapses — pulling every nearby entity to its core
 * and detonating them for heavy damage.
 */
public class VoidrenderItem extends SwordItem {

    /**
     * use() checks this cooldown before anything else, so right-clicks made while it runs return
     * fail.
     */
    private static final int RIFT_COOLDOWN_TICKS = 100; // 5 seconds
    /**
     * Length of the blink ray from the eye; when nothing is hit, the destination is exactly this
     * far along the view vector.
     */
    private static final double BLINK_RANGE        = 32.0;

    public VoidrenderItem(Properties settings) {
        // The 5 and -2.2 are attack damage and attack speed modifiers passed with the material to
        // build this sword's attributes.
        super(ModToolMaterials.VOIDRENDER, settings
            .attributes(SwordItem.createAttributes(ModToolMaterials.VOIDRENDER, 5, -2.2f)));
    }

    // ── On-hit effects ────────────────────────────────────────────────────────

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        Level world = attacker.level();
        if (!world.isClientSide) {
            // Durations are in ticks: 80 ticks of blindness and 120 of nausea, both at amplifier 0
            // (level I).
            target.addEffect(new MobEffectInstance(MobEffects.BLINDNESS,  80,  0));
            target.addEffect(new MobEffectInstance(MobEffects.CONFUSION,  120, 0));
            target.invulnerableTime = 0; // the swing's damage immunity would swallow this hit
            target.hurt(attacker.damageSources().magic(), 9f);

            // Particles are centred at 60% of the target's height.
            if (world instanceof ServerLevel sw) {
                sw.sendParticles(ParticleTypes.PORTAL,
                    target.getX(), target.getY(0.6), target.getZ(),
                    30, 0.4, 0.5, 0.4, 0.6);
            }
            world.playSound(null, target.blockPosition(),
                SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 0.6f, 1.5f);
        }
        // The effects above are extra; the parent's result is returned unchanged.
        return super.hurtEnemy(stack, target, attacker);
    }

    // ── Right-click: rift blink ────────────────────────────────────────────────

    @Override
    public InteractionResultHolder<ItemStack> use(Level world, Player user, InteractionHand hand) {
        ItemStack stack = user.getItemInHand(hand);
        // This check runs on both sides, so the client also reports failure during cooldown.
        if (user.getCooldowns().isOnCooldown(this))
            return InteractionResultHolder.fail(stack);

        // The client skips this block and only swings and returns success.
        if (!world.isClientSide && world instanceof ServerLevel sw) {
            // Ray-cast to find blink destination (stop a block before any wall)
            Vec3 start   = user.getEyePosition();
            Vec3 dir     = user.getViewVector(1.0f);
            Vec3 end     = start.add(dir.scale(BLINK_RANGE));
            // OUTLINE stops the ray at block shapes, and Fluid.NONE lets it pass through water and
            // lava.
            BlockHitResult hit = world.clip(new ClipContext(
                start, end,
                ClipContext.Block.OUTLINE,
                ClipContext.Fluid.NONE,
                user));

            Vec3 from = user.position();
            // dir is unit length, so a hit steps back one block along the ray: a wall 10 blocks
            // ahead of the eye gives a point 9 blocks ahead.
            Vec3 dest = (hit.getType() == HitResult.Type.MISS)
                ? end
                : hit.getLocation().subtract(dir.scale(1.0));

            user.teleportTo(dest.x, dest.y, dest.z);
            // Resetting fall distance keeps a fall before the blink from being counted on landing.
            user.fallDistance = 0;

            // Captured once after the teleport; every scheduled tick uses this fixed point even if
            // the player moves.
            Vec3 rift = user.position().add(0, 1.0, 0);

            // ── Phase 1: rift blink trail ─────────────────────────────────────
            sw.sendParticles(ParticleTypes.REVERSE_PORTAL,
                from.x, from.y + 1, from.z, 80, 0.5, 1.0, 0.5, 0.2);
            sw.playSound(null, user.blockPosition(),
                SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1.2f, 0.7f);

            // The cooldown is set only on the server, after the teleport has happened.
            user.getCooldowns().addCooldown(this, RIFT_COOLDOWN_TICKS);

            // ── Phase 2: the rift opens around you ───────────────────────────
            EffectScheduler.schedule(sw, 44, (w, tick, total) -> {
                w.sendParticles(ParticleTypes.PORTAL,
                    rift.x, rift.y, rift.z, 240, 0.6, 1.4, 0.6, 2.2);
                // The ring radius shrinks by 0.16 per tick, e.g. 8.0 at tick 0 and 1.6 at tick 40.
                AbilityFx.ring(w, ParticleTypes.REVERSE_PORTAL, rift, 8.0 - tick * 0.16, 60, 0.15);
                AbilityFx.dust(w, rift, 0.55f, 0.05f, 0.85f, 4.0f, 90, 4.0, 0.30);
                // The obsidian ring and first shake happen only on the first tick.
                if (tick == 0) {
                    // The hole itself appears in the world for a moment
                    AbilityFx.wallRing(w, rift, 8.0, 4, Blocks.OBSIDIAN.defaultBlockState(), 42);
                    AbilityFx.shakeCameras(w, rift, 18.0, 25);
                }
                // Queried afresh each tick, so entities that enter the 18-block radius later are
                // pulled too.
                List<LivingEntity> caught = AbilityFx.livingIn(w, rift, 18.0, user);
                // Every tick from total - 3 onward takes the collapse branch instead of pulling.
                if (tick < total - 3) {
                    // Gravity well: drag everything toward the core, rend as you pull
                    for (LivingEntity e : caught) {
                        AbilityFx.pull(e, rift, 1.6, 0.10);
                        // Damage and blindness land on ticks 0, 4, 8 and so on, while the pull
                        // runs every tick.
                        if (tick % 4 == 0) {
                            e.invulnerableTime = 0; // the last pulse's damage immunity would swallow this one
                            e.hurt(user.damageSources().magic(), 12f);
                            e.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 60, 0));
                        }
                    }
                } else {
                    // Collapse: detonate everyone caught in the crush
                    for (LivingEntity e : caught) {
                        e.invulnerableTime = 0; // the last pulse's damage immunity would swallow this one
                        // Each collapse tick deals 32 magic damage, then throws the entity away
                        // from the rift.
                        e.hurt(user.damageSources().magic(), 32f);
                        AbilityFx.launch(e, rift, 2.2, 0.8);
                    }
                    w.sendParticles(ParticleTypes.REVERSE_PORTAL,
                        rift.x, rift.y, rift.z, 300, 1.0, 1.0, 1.0, 0.8);
                    AbilityFx.shakeCameras(w, rift, 18.0, 20);
                }
            });
        }

        user.swing(hand);
        // sidedSuccess reports success on the client and consume on the server.
        return InteractionResultHolder.sidedSuccess(stack, world.isClientSide());
    }

    // ── Tooltip ───────────────────────────────────────────────────────────────

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context,
                                List<Component> tooltip, TooltipFlag flag) {
        // The custom lines are added before whatever the parent appends.
        tooltip.add(Component.literal("On hit: Blindness + Nausea + void damage")
            .withStyle(ChatFormatting.DARK_PURPLE));
        tooltip.add(Component.literal("Right-click: Void Rift — blink + pull & rend")
            .withStyle(ChatFormatting.LIGHT_PURPLE));
        super.appendHoverText(stack, context, tooltip, flag);
    }
}
