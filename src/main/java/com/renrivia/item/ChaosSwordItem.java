/*
 * Makes a sword that kills on contact and clears an area on right-click, with both paths routing
 * every kill through the static annihilate helper. A melee hit erases the target and the
 * non-players AbilityFx.livingIn finds within 7 of its midpoint, then plays effects that are
 * stronger for boss-like targets. Right-click picks a point along the gaze, starts the cooldown
 * and erases nearby non-players. It then hands a 70-tick timeline to EffectScheduler that grows,
 * holds and shrinks a carved sphere while erasing non-players each tick. While the sword is
 * selected, its holder is kept unburnt, without fall damage, at full air and at full health.
 */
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
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * CHAOS — a blade of pure chaos that erases existence. It deletes everything it
 * strikes: mobs, players and even the game's bosses (Wither, Ender Dragon) die with
 * a single hit. Right-click detonates an "Apocalypse": a swelling sphere of
 * destruction that expands, erasing every non-player creature it reaches, then collapses.
 */
public class ChaosSwordItem extends SwordItem {

    private static final int APOCALYPSE_COOLDOWN_TICKS = 200; // 10 s
    /**
     * Used as the per-tick kill radius of the timeline and to scale the infall effect (0.7 × 24 =
     * 16.8). The carved blast sphere is sized separately by BLAST_R.
     */
    private static final double APOCALYPSE_RADIUS = 24.0; // how far the singularity devours

    public ChaosSwordItem(Item.Properties settings) {
        // The CHAOS tier, an attack bonus of 19 and a speed modifier of -1.8 are baked into the
        // item's attribute modifiers at construction.
        super(ModToolMaterials.CHAOS,
                settings.attributes(SwordItem.createAttributes(ModToolMaterials.CHAOS, 19, -1.8F)));
    }

    // ── delete an entity outright ────────────────────────────────────────────────

    /** Erases an entity completely. Bypasses every safeguard so even bosses and
     *  invulnerable mobs cannot survive, and makes sure they actually die. */
    public static void annihilate(LivingEntity target, Player user) {
        // This guard lets callers pass whole entity lists without checking whether the user is
        // among them.
        if (target == user) return;
        // Clearing the invulnerable flag and the post-hit damage cooldown matters because
        // hurtEnemy runs right after a hit. There, invulnerableTime is still set, and hurt would
        // otherwise be mostly ignored.
        target.setInvulnerable(false);
        target.invulnerableTime = 0;
        target.hurtTime = 0;

        // The damage is recorded as a player attack by user, so the kill is credited to that
        // player.
        target.hurt(target.damageSources().playerAttack(user), 1_000_000f);
        // These are fallbacks for when hurt was cancelled or absorbed: first health is forced to
        // zero, then kill is called. Each step runs only if the target is still alive.
        if (target.isAlive()) target.setHealth(0f);
        if (target.isAlive()) target.kill();
    }

    /**
     * This is only used to scale effects in hurtEnemy. For example, a mob with 100 max health is
     * not a boss, while one with 200 is.
     */
    private static boolean isBoss(LivingEntity e) {
        return e instanceof WitherBoss
                || e instanceof EnderDragon
                || e.getMaxHealth() >= 150f;
    }

    // ── combat ───────────────────────────────────────────────────────────────────

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        var world = attacker.level();
        // Only a player attacker on the server triggers the erase. Any other attacker gets the
        // plain sword behaviour from super.
        if (!world.isClientSide && attacker instanceof Player user) {
            boolean boss = isBoss(target);
            annihilate(target, user);

            if (world instanceof ServerLevel sw) {
                // This aims the effects at mid-body; for example, a 2-block-tall mob gets a point
                // 1 block above its feet.
                Vec3 at = target.position().add(0, target.getBbHeight() * 0.5, 0);
                // a small shockwave that obliterates anything even near the blow
                for (LivingEntity e : AbilityFx.livingIn(sw, at, 7, user)) {
                    // The target is skipped because it was already handled, and players are never
                    // caught by the shockwave.
                    if (e != target && !(e instanceof Player)) annihilate(e, user);
                }
                AbilityFx.sphere(sw, ParticleTypes.SONIC_BOOM, at, 3, 30, 0);
                AbilityFx.sphereDust(sw, at, 5, 120, 0.6f, 0f, 0.95f, 2.6f);
                sw.sendParticles(ParticleTypes.REVERSE_PORTAL, at.x, at.y, at.z, 160, 1.5, 1.2, 1.5, 1.2);
                AbilityFx.dust(sw, at, 0.6f, 0f, 0.9f, 3f, 60, 0.8, 0.4);
                // A boss hit gives a shake strength of 30 instead of 12.
                AbilityFx.shakeCameras(sw, at, 24, boss ? 30 : 12);
            }
            // A boss hit plays at pitch 0.5 instead of 1.2. The null player makes the sound play
            // for everyone nearby, including the attacker.
            world.playSound(null, target.blockPosition(),
                    SoundEvents.WARDEN_SONIC_BOOM, SoundSource.PLAYERS, 1.4f, boss ? 0.5f : 1.2f);
        }
        // The vanilla sword hit handling still runs after the erase.
        return super.hurtEnemy(stack, target, attacker);
    }

    // ── apocalypse ────────────────────────────────────────────────────────────────

    @Override
    public InteractionResultHolder<ItemStack> use(Level world, Player user, InteractionHand hand) {
        ItemStack stack = user.getItemInHand(hand);
        // The cooldown is checked on both sides, so a blocked use fails without swinging.
        if (user.getCooldowns().isOnCooldown(this)) {
            return InteractionResultHolder.fail(stack);
        }
        // All of the ability runs on the server; the client only swings.
        if (!world.isClientSide && world instanceof ServerLevel sw) {
            // point where the apocalypse blooms — where you are looking
            Vec3 start = user.getEyePosition();
            Vec3 dir = user.getViewVector(1f);
            // This casts an 18-block ray from the eyes against block outlines, ignoring fluids. A
            // wall 6 blocks ahead puts the origin on its surface; open air puts it 10 blocks along
            // the gaze.
            Vec3 end = start.add(dir.scale(18));
            BlockHitResult bhit = world.clip(
                    new ClipContext(start, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, user));
            Vec3 origin = (bhit.getType() == HitResult.Type.MISS) ? start.add(dir.scale(10)) : bhit.getLocation();

            // Amplifier 2 is Regeneration III, lasting 200 ticks.
            user.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 200, 2));
            // The cooldown is set before scheduling. Because 200 ticks outlasts the 70-tick
            // timeline, a second right-click fails while a run is still going.
            user.getCooldowns().addCooldown(this, APOCALYPSE_COOLDOWN_TICKS);

            // The singularity grows, holds while pulling in and erasing everything
            // around it, then contracts and detonates in one final cataclysm.
            final double BLAST_R  = 12.0;   // radius of the blast sphere
            final int GROW_END   = 16;     // radial-blast grow phase
            final int HOLD_END   = 46;     // hold + accretion end
            // Ticks up to 16 grow the sphere, ticks up to 46 hold it, and the rest contract it.
            // TOTAL is the length passed to the scheduler.
            final int TOTAL      = 70;     // then compress + detonate (~3.5 s)

            // ignition
            sw.sendParticles(ParticleTypes.FLASH, origin.x, origin.y, origin.z, 10, 0.3, 0.3, 0.3, 0);
            sw.sendParticles(ParticleTypes.EXPLOSION_EMITTER, origin.x, origin.y, origin.z, 4, 1.0, 1.0, 1.0, 0);
            AbilityFx.sphereDust(sw, origin, 6, 200, 0.7f, 0.05f, 1.0f, 3.0f);
            AbilityFx.shakeCameras(sw, origin, 70, 30);
            sw.playSound(null, BlockPos.containing(origin), SoundEvents.GENERIC_EXPLODE.value(),
                    SoundSource.PLAYERS, 1.6f, 0.4f);
            sw.playSound(null, BlockPos.containing(origin), SoundEvents.ENDER_DRAGON_DEATH,
                    SoundSource.PLAYERS, 1.4f, 0.5f);
            sw.playSound(null, BlockPos.containing(origin), SoundEvents.WARDEN_SONIC_BOOM,
                    SoundSource.PLAYERS, 1.8f, 0.35f);

            // close-quarters flash: obliterate whatever is nearest the singularity's ignition
            for (LivingEntity e : AbilityFx.livingIn(sw, origin, 16, user)) {
                // The first kill wave hits every non-player within 16 of the origin at once,
                // before the timeline begins.
                if (!(e instanceof Player)) ChaosSwordItem.annihilate(e, user);
            }

            // The lambda captures origin and user; its world, tick and total come from the
            // scheduler on each call.
            EffectScheduler.schedule(sw, TOTAL, (aw, tick, total) -> {
                if (tick <= GROW_END) {
                    // the floor splits and detonates outward; the shell is MOLTEN lava
                    double r = BLAST_R * ((double) tick / GROW_END);
                    // At tick 8, r = 6 and prevR = 12 × 7/16 = 5.25. The carve then runs from 2.75
                    // to 6, so each tick only digs a thin band just past the previous radius.
                    double prevR = BLAST_R * ((double) Math.max(0, tick - 1) / GROW_END);
                    AbilityFx.carveSphere(aw, origin, Math.max(0, prevR - 2.5), r);
                    AbilityFx.moltenShell(aw, origin, Math.max(0, r - 2.5), r, 0.6f);
                    // Particle counts scale with the radius; for example, r = 6 gives 36 flames
                    // and 24 end rods.
                    AbilityFx.sphere(aw, ParticleTypes.SOUL_FIRE_FLAME, origin, r, (int) (r * 6), 0.05);
                    AbilityFx.sphere(aw, ParticleTypes.END_ROD, origin, r * 1.05, (int) (r * 4), 0);
                } else if (tick <= HOLD_END) {
                    // sustained detonation: a roiling molten ball with lava dripping from it
                    AbilityFx.moltenShell(aw, origin, BLAST_R - 2.5, BLAST_R, 0.18f);
                    AbilityFx.sphere(aw, ParticleTypes.SOUL_FIRE_FLAME, origin, BLAST_R, 60, 0.04);
                    AbilityFx.sphere(aw, ParticleTypes.END_ROD, origin, BLAST_R * 1.05, 48, 0);
                    AbilityFx.accretion(aw, origin, BLAST_R, tick);
                    AbilityFx.infall(aw, ParticleTypes.SOUL_FIRE_FLAME, origin, APOCALYPSE_RADIUS * 0.7, 48, 0.6);
                } else {
                    // radial contraction: the molten shell catches and folds inward
                    double p = (double) (tick - HOLD_END) / (total - HOLD_END);
                    double r = BLAST_R * (1.0 - p);
                    double prevR = BLAST_R * (1.0 - (double) (tick - 1 - HOLD_END) / (total - HOLD_END));
                    AbilityFx.carveSphere(aw, origin, Math.max(0, r), Math.max(r, prevR));
                    // The floors at 0, 0.1, 0.5, 1 and 2 keep the radii and particle counts
                    // positive as r shrinks toward zero.
                    AbilityFx.moltenShell(aw, origin, Math.max(0, r - 2.5), Math.max(0.1, r), 0.5f);
                    AbilityFx.sphere(aw, ParticleTypes.END_ROD, origin, Math.max(0.5, r) * 1.1,
                            (int) (Math.max(2, r) * 5), 0);
                    AbilityFx.accretion(aw, origin, Math.max(1, r), tick);
                }

                // every non-player creature within reach is pulled in and erased
                for (LivingEntity e : AbilityFx.livingIn(aw, origin, APOCALYPSE_RADIUS, user)) {
                    // Players are never pulled or erased; every other entity found is pulled
                    // toward the origin before being erased.
                    if (e instanceof Player) continue;
                    AbilityFx.pull(e, origin, 2.2, 0);
                    ChaosSwordItem.annihilate(e, user);
                }

                // On every fourth tick, the cameras shake and a low beacon hum plays.
                if (tick % 4 == 0) {
                    AbilityFx.shakeCameras(aw, origin, 60, 10);
                    aw.playSound(null, BlockPos.containing(origin), SoundEvents.BEACON_AMBIENT,
                            SoundSource.PLAYERS, 1.2f, 0.3f);
                }
                if (tick == total - 1) {
                    // FINAL CATACLYSM — clear the dead crater and dissolve the lava shells
                    AbilityFx.carveSphere(aw, origin, 0, BLAST_R + 1);
                    aw.sendParticles(ParticleTypes.FLASH, origin.x, origin.y, origin.z, 12, 0, 0, 0, 0);
                    AbilityFx.sphere(aw, ParticleTypes.END_ROD, origin, 2, 200, 0.7);
                    AbilityFx.sphereDust(aw, origin, 5, 200, 0.7f, 0.1f, 1.0f, 3.0f);
                    AbilityFx.shakeCameras(aw, origin, 64, 25);
                    aw.playSound(null, BlockPos.containing(origin), SoundEvents.GENERIC_EXPLODE.value(),
                            SoundSource.PLAYERS, 1.7f, 0.3f);
                }
            });
        }
        user.swing(hand);
        // A success is returned on both sides once the cooldown check passes.
        return InteractionResultHolder.sidedSuccess(stack, world.isClientSide());
    }

    // ── while held: no fire, no fall damage, no drowning, always at full health ──

    @Override
    public void inventoryTick(ItemStack stack, Level world, Entity entity, int slot, boolean selected) {
        // This applies only while the sword is in the selected slot, on the server, for a living
        // holder.
        if (!world.isClientSide && selected && entity instanceof LivingEntity living) {
            living.setRemainingFireTicks(0);
            living.clearFire();
            living.fallDistance = 0f;
            living.setAirSupply(living.getMaxAirSupply());
            // Health is restored each inventory tick, so damage taken between ticks is undone on
            // the next one.
            if (living.getHealth() < living.getMaxHealth()) living.setHealth(living.getMaxHealth());
        }
        super.inventoryTick(stack, world, entity, slot, selected);
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        // The item always shows the enchantment glint.
        return true;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.literal("Annihilates anything it strikes — even bosses")
                .withStyle(ChatFormatting.DARK_PURPLE));
        tooltip.add(Component.literal("Right-click: Apocalypse — erase all around you")
                .withStyle(ChatFormatting.LIGHT_PURPLE));
        tooltip.add(Component.literal("Unbreakable · forged from pure Chaos")
                .withStyle(ChatFormatting.GRAY));
        // The custom lines come before any lines that super adds.
        super.appendHoverText(stack, context, tooltip, flag);
    }
}
