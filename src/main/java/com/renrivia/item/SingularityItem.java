/*
 * Makes a sword whose hits lift targets with Levitation and deal extra magic damage, and whose
 * right-click places a gravity well up to 28 blocks along the player's gaze. The well is a
 * server-side callback handed to EffectScheduler for 50 ticks. Each call redraws particles and
 * pulls every living entity within PULL_RADIUS toward the well point, crushing them every fifth
 * tick. The point is computed once at cast time and captured by the callback, so the well stays
 * put even if the player moves.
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
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** The Singularity: hits juggle targets; right-click drops a black hole that drags everything in and crushes it. */
public class SingularityItem extends SwordItem {

    private static final int WELL_COOLDOWN_TICKS = 9 * 20; // 9s
    /**
     * Maximum reach in blocks of the gaze ray used to place the well.
     */
    private static final double WELL_RANGE = 28.0;

    public SingularityItem(Item.Properties settings) {
        // Adds 5 attack damage and a -2.4 attack speed offset over the material's base via the
        // vanilla sword helper.
        super(ModToolMaterials.SINGULARITY, settings.attributes(SwordItem.createAttributes(ModToolMaterials.SINGULARITY, 5, -2.4f)));
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        Level world = attacker.level();
        if (!world.isClientSide) {
            // Juggle: a brief levitation "lift" instead of any knockback
            target.addEffect(new MobEffectInstance(MobEffects.LEVITATION, 30, 4));
            target.invulnerableTime = 0; // the swing's damage immunity would swallow this hit
            // 8 extra magic damage per hit, separate from the swing's own damage.
            target.hurt(attacker.damageSources().magic(), 8.0f);
            if (world instanceof ServerLevel sw) {
                sw.sendParticles(ParticleTypes.PORTAL, target.getX(), target.getY(0.5), target.getZ(), 24, 0.4, 0.5, 0.4, 0.6);
            }
        }
        return super.hurtEnemy(stack, target, attacker);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level world, Player user, InteractionHand hand) {
        ItemStack stack = user.getItemInHand(hand);
        if (user.getCooldowns().isOnCooldown(this)) return InteractionResultHolder.fail(stack);

        if (!world.isClientSide && world instanceof ServerLevel sw) {
            Vec3 start = user.getEyePosition();
            Vec3 dir = user.getViewVector(1.0F);
            Vec3 end = start.add(dir.scale(WELL_RANGE));
            // The ray runs from the eyes 28 blocks along the view direction, stopping at block
            // outlines and passing through fluids.
            BlockHitResult hit = world.clip(new ClipContext(start, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, user));
            // On a miss the well forms in mid-air at the full 28-block end point; otherwise it
            // forms at the exact hit location on the block.
            Vec3 well = hit.getType() == HitResult.Type.MISS ? end : hit.getLocation();
            // The cooldown is set when the ability is cast, not when the well ends; 180 ticks
            // outlasts the 50-tick well, so one player's wells from this sword do not overlap.
            user.getCooldowns().addCooldown(this, WELL_COOLDOWN_TICKS);
            sw.playSound(null, user.blockPosition(), SoundEvents.WARDEN_SONIC_BOOM, SoundSource.PLAYERS, 0.9f, 1.4f);

            // 2.5s of gravity collapse: nothing in range can leave
            EffectScheduler.schedule(sw, 50, (w, tick, _dur) -> {
                // Rebuild the event horizon every tick
                w.sendParticles(ParticleTypes.PORTAL, well.x, well.y, well.z, 200, 0.4, 0.4, 0.4, 2.5);
                w.sendParticles(ParticleTypes.REVERSE_PORTAL, well.x, well.y, well.z, 80, 2.5, 2.5, 2.5, 0.5);
                AbilityFx.accretion(w, well, 6.0, tick);
                AbilityFx.infall(w, ParticleTypes.SCULK_SOUL, well, 20.4, 72, 0.9);
                // The stellar ring orbits the singularity as it closes in
                AbilityFx.ring(w, ParticleTypes.SCULK_SOUL, well, 10 - (tick % 20) * 0.4, 50, 0);
                // Every sixth tick the shell effect is drawn with the black concrete block state
                // and radius 3.0.
                if (tick % 6 == 0) AbilityFx.shell(w, well, 3.0, Blocks.BLACK_CONCRETE.defaultBlockState(), 10, 0.5f);
                // Dust for the gravitic crackle
                AbilityFx.dust(w, well, 0.5f, 0, 0.7f, 3.5f, 100, 6.0, 0.3);
                // The camera shake reaches 2 blocks past the pull radius (26 in total), so
                // entities at the edge feel it too.
                if (tick % 5 == 0) AbilityFx.shakeCameras(w, well, PULL_RADIUS + 2, 12);
                // The list is queried anew each tick, so entities entering the 24-block radius
                // mid-effect are caught as soon as they arrive.
                List<LivingEntity> caught = AbilityFx.livingIn(w, well, PULL_RADIUS, user);
                for (LivingEntity e : caught) {
                    Vec3 pull = well.subtract(e.position());
                    // Distance is floored at 0.5 so that 6 / d stays finite when an entity sits on
                    // the well.
                    double d = Math.max(0.5, pull.length());
                    // Speed is 0.8 + 6 / d, capped at 3: at d = 24 it is 1.05, at d = 10 it is
                    // 1.4, and any d of about 2.73 or less hits the cap of 3.
                    pull = pull.normalize().scale(Math.min(3.0, 0.8 + 6 / d)); // pull harder up close = singularity
                    // Velocity is overwritten, not added, so the entity's own movement is
                    // cancelled each tick while it is caught.
                    e.setDeltaMovement(pull.x, pull.y, pull.z);
                    // hasImpulse marks the velocity change so that it is sent to clients.
                    e.hasImpulse = true;
                    // Resetting each tick means no fall distance builds up while an entity is
                    // being pulled.
                    e.fallDistance = 0;
                    if (tick % 5 == 0) {
                        e.invulnerableTime = 0; // the last pulse's damage immunity would swallow this one
                        // Over a 50-tick run this lands ten times, 130 damage in total if an
                        // entity stays caught throughout.
                        e.hurt(user.damageSources().magic(), 13.0f); // crushing gravity
                    }
                }
            });
        }
        user.swing(hand);
        return InteractionResultHolder.sidedSuccess(stack, world.isClientSide());
    }

    /**
     * Declared below use(), but as a static constant it is initialised before any call; it is the
     * well's catch radius in blocks.
     */
    private static final double PULL_RADIUS = 24.0;

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext tooltipContext, List<Component> tooltip, TooltipFlag tooltipFlag) {
        tooltip.add(Component.literal("On hit: juggle — launches the target skyward").withStyle(ChatFormatting.LIGHT_PURPLE));
        tooltip.add(Component.literal("Right-click: Singularity — a black hole that drags foes in").withStyle(ChatFormatting.DARK_PURPLE));
        super.appendHoverText(stack, tooltipContext, tooltip, tooltipFlag);
    }
}
