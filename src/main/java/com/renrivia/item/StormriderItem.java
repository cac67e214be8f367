/*
 * Makes a sword whose hits spawn visual lightning on the target and chain 19 magic damage to up to
 * six nearby living entities, and whose right-click launches the player along their gaze. The dash
 * zaps and knocks back everything near the takeoff point. It then hands EffectScheduler a 40-tick
 * callback that keeps striking random spots around that same point. Every bolt is spawned
 * visual-only, so all damage comes from explicit hurt calls.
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
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Stormrider: hits call lightning on neighbours (chain); right-click rocket-dashes along facing and leaves a storm at the takeoff point. */
public class StormriderItem extends SwordItem {

    /**
     * 30 ticks, shorter than the 40-tick storm, so a second dash can start while the first storm
     * is still running.
     */
    private static final int DASH_COOLDOWN_TICKS = 30; // 1.5s
    /**
     * Blocks added on each side of the target's bounding box when searching for chain targets.
     */
    private static final double CHAIN_RANGE = 10.0;
    /**
     * Cap on extra entities zapped per hit, not counting the struck target.
     */
    private static final int MAX_CHAINS = 6;

    public StormriderItem(Item.Properties settings) {
        // Adds 4 damage and a -2.1 speed offset over the material's base.
        super(ModToolMaterials.STORMRIDER, settings.attributes(SwordItem.createAttributes(ModToolMaterials.STORMRIDER, 4, -2.1f)));
    }

    /**
     * Spawns a visual-only bolt at the entity's feet; visual-only bolts do no damage and light no
     * fires, so callers apply damage themselves.
     */
    private static void arc(ServerLevel sw, LivingEntity to) {
        LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(sw);
        // create can return null, in which case no bolt appears but the caller's damage still
        // applies.
        if (bolt != null) {
            bolt.setVisualOnly(true);
            bolt.moveTo(to.getX(), to.getY(), to.getZ());
            sw.addFreshEntity(bolt);
        }
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        Level world = attacker.level();
        if (!world.isClientSide && world instanceof ServerLevel sw) {
            arc(sw, target);
            // Chain to nearby living entities
            AABB box = target.getBoundingBox().inflate(CHAIN_RANGE);
            // Dead entities, the attacker and the target are excluded; the order of the returned
            // list decides which six are zapped when more are in range.
            List<LivingEntity> nearby = world.getEntitiesOfClass(LivingEntity.class, box,
                e -> e != attacker && e != target && e.isAlive());
            int chained = 0;
            for (LivingEntity e : nearby) {
                if (chained >= MAX_CHAINS) break;
                arc(sw, e);
                // 19 magic damage per chained entity; the struck target itself only gets the arc
                // and the normal swing.
                e.hurt(attacker.damageSources().magic(), 19.0f); // chain zap
                chained++;
            }
            sw.playSound(null, target.blockPosition(), SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.PLAYERS, 0.5f, 1.8f);
        }
        return super.hurtEnemy(stack, target, attacker);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level world, Player user, InteractionHand hand) {
        ItemStack stack = user.getItemInHand(hand);
        if (user.getCooldowns().isOnCooldown(this)) return InteractionResultHolder.fail(stack);

        if (!world.isClientSide && world instanceof ServerLevel sw) {
            // Captured before the velocity change; the shock field and the storm are both anchored
            // here, not where the player lands.
            Vec3 launchPoint = user.position();
            // Rocket-dash upward along facing
            Vec3 dir = user.getViewVector(1.0F);
            // Horizontal speed is 2.8 times the view direction; vertical speed is 2.4 times it
            // plus 0.4, so looking level still gives a 0.4 upward kick and looking straight up
            // gives 2.8.
            user.setDeltaMovement(dir.x * 2.8, dir.y * 2.4 + 0.4, dir.z * 2.8);
            user.hasImpulse = true;
            // Clears only the fall distance gathered before takeoff; falling after the leap still
            // counts.
            user.fallDistance = 0;
            // The launch itself discharges: a static field snaps out at takeoff
            for (LivingEntity e : AbilityFx.livingIn(sw, launchPoint, 7.5, user)) {
                arc(sw, e);
                e.hurt(user.damageSources().magic(), 18.0f);
                // Pushes entities away from the takeoff point with horizontal speed up to 1.4 and
                // a fixed 0.7 upward; the vertical part of the direction is dropped.
                Vec3 kb = e.position().subtract(launchPoint).normalize().scale(1.4);
                e.setDeltaMovement(kb.x, 0.7, kb.z);
                e.hasImpulse = true;
            }
            sw.sendParticles(ParticleTypes.CLOUD, launchPoint.x, launchPoint.y + 0.3, launchPoint.z, 80, 0.6, 0.3, 0.6, 0.2);
            sw.sendParticles(ParticleTypes.ELECTRIC_SPARK, user.getX(), user.getY(0.5), user.getZ(), 60, 0.6, 0.6, 0.6, 0.5);
            AbilityFx.dust(sw, launchPoint.add(0, 1, 0), 1f, 1f, 0.45f, 3.0f, 50, 2.0, 0.3);
            // A local thunderstorm gathers where you took off — the sky keeps raining on that spot while you fall
            EffectScheduler.schedule(sw, 40, (w, tick, dur) -> {
                // Strikes every third tick of the 40-tick run.
                if (tick % 3 == 0) {
                    // Offsets are uniform within ±7 blocks on x and z, while y stays at the
                    // takeoff height.
                    double ox = (w.getRandom().nextDouble() - 0.5) * 14, oz = (w.getRandom().nextDouble() - 0.5) * 14;
                    Vec3 s = launchPoint.add(ox, 0, oz);
                    LightningBolt b = EntityType.LIGHTNING_BOLT.create(w);
                    if (b != null) {
                        b.setVisualOnly(true);
                        b.moveTo(s.x, s.y, s.z);
                        w.addFreshEntity(b);
                    }
                    // Each strike hits living entities within 6 blocks of its spot for 14 magic
                    // damage.
                    for (LivingEntity e : AbilityFx.livingIn(w, s, 6, user)) {
                        e.invulnerableTime = 0; // the last pulse's damage immunity would swallow this one
                        e.hurt(user.damageSources().magic(), 14f);
                    }
                    AbilityFx.dust(w, s.add(0, 1, 0), 1f, 1f, 0.4f, 3.0f, 40, 1.5, 0.3);
                }
            });
            // Set after the dash and storm setup; the cooldown check at the top blocks another use
            // for 30 ticks.
            user.getCooldowns().addCooldown(this, DASH_COOLDOWN_TICKS);
            sw.playSound(null, user.blockPosition(), SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.PLAYERS, 0.8f, 1.4f);
        }
        user.swing(hand);
        return InteractionResultHolder.sidedSuccess(stack, world.isClientSide());
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext tooltipContext, List<Component> tooltip, TooltipFlag tooltipFlag) {
        // The "6" here is plain text, separate from MAX_CHAINS, so changing the constant means
        // changing this line too.
        tooltip.add(Component.literal("On hit: chain lightning to up to 6 foes").withStyle(ChatFormatting.YELLOW));
        tooltip.add(Component.literal("Right-click: Gale Dash — rocket leap + thunderclap").withStyle(ChatFormatting.AQUA));
        super.appendHoverText(stack, tooltipContext, tooltip, tooltipFlag);
    }
}
