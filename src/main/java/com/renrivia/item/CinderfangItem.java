/*
 * Fire-themed sword whose hit and right-click effects run only on the server. A melee hit sets the
 * target burning, and if the target was already burning it also deals 26 fire damage with lava and
 * flame bursts. Right-click casts a view ray up to 32 blocks and starts the item cooldown. It then
 * hands EffectScheduler a 30-tick callback that drops fireballs and repeatedly burns creatures
 * around the aimed point. While the sword is in the selected slot, its holder is kept extinguished
 * and under fire resistance.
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
import net.minecraft.world.entity.projectile.LargeFireball;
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
 * CINDERFANG — Fire sword.
 *
 * On hit: Ignite — sets the target on fire (10s). Already-burning targets
 * combust for bonus fire damage.
 * Right-click: "Meteor Storm" — aims at where you look, then meteors rain
 * in that area leaving magma carpets and burning anything nearby.
 * While held: fire resistance, and burning is put out.
 */
public class CinderfangItem extends SwordItem {

    /**
     * At 20 ticks a second, 140 ticks keeps the storm unusable for 7 seconds, and use() fails
     * while the cooldown runs.
     */
    private static final int STORM_COOLDOWN_TICKS = 140;
    /**
     * Length of the aim ray in blocks. A ray that hits nothing falls back to the point exactly
     * this far along the view.
     */
    private static final double AIM_RANGE = 32.0;

    /**
     * The 5 is added on top of the material's damage bonus, and -2.4 off the base attack speed of
     * 4 leaves 1.6 swings a second.
     */
    public CinderfangItem(Item.Properties settings) {
        super(ModToolMaterials.CINDERFANG, settings.attributes(
            SwordItem.createAttributes(ModToolMaterials.CINDERFANG, 5, -2.4F)));
    }

    /**
     * Runs after a hit lands and does nothing extra on the client. The superclass result is
     * returned on both sides.
     */
    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        Level world = attacker.level();
        if (!world.isClientSide) {
            // Read before igniting: checked afterwards, the fresh 10-second ignite would make
            // every hit count as a combust.
            boolean wasBurning = target.isOnFire();
            target.igniteForSeconds(10.0F);

            if (wasBurning) {
                // Combust — already-burning foe detonates
                target.invulnerableTime = 0; // the swing's damage immunity would swallow this hit
                // Comes on top of the sword's normal hit, with a fire damage source rather than
                // the player's attack.
                target.hurt(attacker.damageSources().onFire(), 26.0F);
                if (world instanceof ServerLevel sw) {
                    sw.sendParticles(ParticleTypes.LAVA, target.getX(),
                        target.getY(0.5), target.getZ(), 40, 0.5, 0.6, 0.5, 0.2);
                    sw.sendParticles(ParticleTypes.FLAME, target.getX(),
                        target.getY(0.6), target.getZ(), 60, 0.6, 0.7, 0.6, 0.15);
                    AbilityFx.dust(sw, target.position().add(0, 1, 0), 1.0f, 0.35f, 0.05f, 2.5f, 30, 0.6, 0.2);
                }
                // A null player means the sound is sent to every nearby client, the attacker
                // included.
                world.playSound(null, target.blockPosition(),
                    SoundEvents.BLAZE_SHOOT, SoundSource.PLAYERS, 1.2f, 0.6f);
            } else if (world instanceof ServerLevel sw) {
                sw.sendParticles(ParticleTypes.FLAME, target.getX(), target.getY(0.6),
                    target.getZ(), 30, 0.5, 0.5, 0.5, 0.1);
            }
        }
        return super.hurtEnemy(stack, target, attacker);
    }

    /**
     * The meteor center comes from a ray cast on the server side along the
     * player's view, clipped against blocks.
     */
    @Override
    public InteractionResultHolder<ItemStack> use(Level world, Player user, InteractionHand hand) {
        ItemStack stack = user.getItemInHand(hand);

        // The cooldown check runs on both sides, so the client also refuses the use without
        // swinging.
        if (user.getCooldowns().isOnCooldown(this)) {
            return InteractionResultHolder.fail(stack);
        }

        // Aiming, cooldown and the storm are server-only. The client only swings and reports
        // success below.
        if (!world.isClientSide && world instanceof ServerLevel sw) {
            Vec3 start = user.getEyePosition();
            Vec3 dir = user.getViewVector(1.0f);
            Vec3 end = start.add(dir.scale(AIM_RANGE));

            // OUTLINE shapes with Fluid.NONE stop the ray on block outlines, while water and lava
            // surfaces are passed through.
            BlockHitResult hit = world.clip(new ClipContext(start, end,
                ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, user));
            // If looking at the sky, aim at max range along the ray.
            Vec3 target = hit.getType() == HitResult.Type.MISS ? end : hit.getLocation();

            // Started before any meteor falls, so a second right-click during the storm fails at
            // the check above.
            user.getCooldowns().addCooldown(this, STORM_COOLDOWN_TICKS);
            sw.playSound(null, user.blockPosition(),
                SoundEvents.GHAST_SHOOT, SoundSource.PLAYERS, 1.3f, 0.7f);

            // 30 ticks of meteor fire at the aimed point.
            final int storm = 30;
            // The lambda captures the aimed point and the user. Each call receives the level, the
            // current tick and the total length.
            EffectScheduler.schedule(sw, storm, (w, tick, total) -> {
                // A meteor spawns every third tick from tick 0, so there are 10 meteors over the
                // 30-tick storm.
                if (tick % 3 == 0) {
                    // Each offset lies in -4 to 4, so meteors scatter over an 8 by 8 square
                    // centred on the aimed point.
                    double ox = (w.getRandom().nextDouble() - 0.5) * 8;
                    double oz = (w.getRandom().nextDouble() - 0.5) * 8;
                    // Heads straight down with explosion power 3 and has the user as owner.
                    LargeFireball meteor = new LargeFireball(w, user,
                        new Vec3(0, -1, 0), 3);
                    // Spawned 22 blocks above the aimed point. A sky-aimed cast uses the ray's far
                    // end, which can be in mid-air.
                    meteor.setPos(target.x + ox, target.y + 22, target.z + oz);
                    w.addFreshEntity(meteor);
                    AbilityFx.carpet(w, target, 5,
                        Blocks.MAGMA_BLOCK.defaultBlockState(), 30, 0.4f);
                }
                // The radius is 2 + (tick % 10) * 0.5, so it grows from 2 to 6.5 and then snaps
                // back every 10 ticks. At tick 7 it is 5.5.
                AbilityFx.ring(w, ParticleTypes.FLAME, target.add(0, 0.3, 0),
                    2 + (tick % 10 * 0.5), 40, 0.05);
                w.sendParticles(ParticleTypes.LAVA, target.x, target.y + 0.5,
                    target.z, 20, 4, 0.5, 4, 0.1);
                AbilityFx.dust(w, target.add(0, 1, 0), 1f, 0.3f, 0.02f, 3f, 30, 4, 0.1);
                // Camera shake fires only on every fourth tick.
                if (tick % 4 == 0) AbilityFx.shakeCameras(w, target, 18, 12);

                for (LivingEntity e : AbilityFx.livingIn(w, target, 8.0, user)) {
                    // Damage pulses land on every sixth tick, and each one re-lights the entity
                    // for 6 seconds.
                    if (tick % 6 == 0) {
                        e.igniteForSeconds(6.0f);
                        e.invulnerableTime = 0; // the last pulse's damage immunity would swallow this one
                        e.hurt(user.damageSources().onFire(), 10.0f);
                    }
                }
            });
        }

        user.swing(hand);
        return InteractionResultHolder.sidedSuccess(stack, world.isClientSide());
    }

    /**
     * Called each tick for the stack's slot. The selected test limits the effect to the held
     * hotbar slot. The 60-tick fire resistance is renewed every tick, so it never lapses while
     * held, and it shows no particles or icon.
     */
    @Override
    public void inventoryTick(ItemStack stack, Level world, Entity entity, int slot, boolean selected) {
        if (!world.isClientSide && selected && entity instanceof LivingEntity living) {
            living.setRemainingFireTicks(0);
            living.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 60, 0,
                false, false, false));
        }
        super.inventoryTick(stack, world, entity, slot, selected);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context,
                                List<Component> tooltip, TooltipFlag flag) {
        // Literal text, so these lines are not translated. They are added before the superclass
        // call, so they come first.
        tooltip.add(Component.literal("On hit: Ignite — burning foes Combust for big damage")
            .withStyle(ChatFormatting.GOLD));
        tooltip.add(Component.literal("Right-click: Meteor Storm — fireballs + a molten field")
            .withStyle(ChatFormatting.RED));
        tooltip.add(Component.literal("Immune to fire & lava while held")
            .withStyle(ChatFormatting.GRAY));
        super.appendHoverText(stack, context, tooltip, flag);
    }
}
