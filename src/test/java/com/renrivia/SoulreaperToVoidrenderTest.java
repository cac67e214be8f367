/*
 * Drives the swords from Soulreaper to Voidrender through the host's attack, right-click and tick
 * paths. It checks what each hit, power and held passive leaves on Withers, Ender Dragons, pigs,
 * the player and the blocks. Withers start at 300 health and dragons at 200, and the expected
 * values are worked from those. Where a second hit must land, ten ticks pass first to outlast the
 * hurt immunity left by the first hit. Each power's temporary blocks are checked to revert, and
 * the held passive is checked over a tick or more.
 */
package com.renrivia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renrivia.item.SoulreaperItem;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Jobs 5 to 12: each sword's hit, power and held passive, through the host's own paths. */
class SoulreaperToVoidrenderTest extends ModFixture {

    @Test
    void soulreaperWithersAndDrainsPerSoulThenSpendsTheSoulsOnAScaledMaelstrom() {
        SoulreaperItem reaper = (SoulreaperItem) ModItems.SOULREAPER.get();
        wield(reaper);
        // Ten souls banked before the hit; the hit's bonus, the heal and the maelstrom's reach all
        // scale from this count.
        reaper.setCharge(held(), 10);
        player.setHealth(10);
        WitherBoss struck = spawn(EntityType.WITHER, 0.5, 2.5);
        player.attack(struck);
        // 13 from the blade, then 10 souls x 1.4 bonus; 2 + 10 x 0.15 healed.
        assertEquals(300 - 13 - 14, struck.getHealth(), 1e-3);
        // Amplifier 2 is Wither III.
        assertEquals(2, struck.getEffect(MobEffects.WITHER).getAmplifier());
        assertEquals(13.5f, player.getHealth(), 1e-3);

        // 10 souls widen the maelstrom from 9 to 17 blocks: a pig 12 away is caught.
        LivingEntity pig = spawn(EntityType.PIG, 0.5, 12.5);
        // The power answers CONSUME, empties the souls to 0 and puts the sword on cooldown.
        assertEquals(InteractionResult.CONSUME, use());
        assertEquals(0, reaper.getCharge(held()));
        assertTrue(player.getCooldowns().isOnCooldown(reaper));
        // Sixty ticks let the maelstrom play out; by then both the pig and the Wither hurt by the
        // hit are dead.
        run(60);
        assertFalse(pig.isAlive());
        assertFalse(struck.isAlive());
    }

    @Test
    void frostbiteShattersAtTheThresholdAndIcesTheAimedPoint() {
        wield(ModItems.FROSTBITE.get());
        WitherBoss struck = spawn(EntityType.WITHER, 0.5, 2.5);
        player.attack(struck);
        // One hit sets 200 frozen ticks and Slowness III and deals 12, taking the Wither from 300
        // to 288.
        assertEquals(200, struck.getTicksFrozen());
        assertEquals(2, struck.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        assertEquals(288, struck.getHealth(), 1e-3);
        // Ten ticks outlast the first hit's hurt immunity, so the second hit lands and doubles the
        // frozen ticks to 400.
        run(10);
        player.attack(struck);
        // 400 frozen ticks pass 240: a 24 shatter, and the freeze starts over.
        assertEquals(288 - 12 - 24, struck.getHealth(), 1e-3);
        assertEquals(0, struck.getTicksFrozen());

        // A wall at z 10 gives the aim a block to hit, so the strike lands there: every bolt falls
        // within 2.5 of z 10.
        wall(10);
        // A dragon 5.5 out and 3 to the side stands near the strike point, in reach of the freeze
        // pulses.
        EnderDragon nearStrike = spawn(EntityType.ENDER_DRAGON, 3.5, 5.5);
        assertEquals(InteractionResult.CONSUME, use());
        assertEquals(4, entities(LightningBolt.class).size());
        assertTrue(entities(LightningBolt.class).stream().allMatch(b -> Math.abs(b.getZ() - 10) <= 2.5));
        assertTrue(count(Blocks.ICE) > 0 && count(Blocks.PACKED_ICE) > 0);
        run(40);
        // Five pulses of 7 freeze damage, each adding 140 frozen ticks up to 500.
        assertEquals(200 - 35, nearStrike.getHealth(), 1e-3);
        assertEquals(500, nearStrike.getTicksFrozen());
        assertEquals(0, entities(LightningBolt.class).size());
        // Ten more ticks and every ice and packed ice cell has reverted.
        run(10);
        assertEquals(0, count(Blocks.ICE) + count(Blocks.PACKED_ICE));

        // The held passive clears the wielder's frozen ticks within one tick.
        player.setTicksFrozen(100);
        run(1);
        assertEquals(0, player.getTicksFrozen());
    }

    @Test
    void cinderfangCombustsBurningFoesAndRainsMeteorsOnTheAimedPoint() {
        wield(ModItems.CINDERFANG.get());
        WitherBoss struck = spawn(EntityType.WITHER, 0.5, 2.5);
        player.attack(struck);
        // One hit sets 200 fire ticks and deals 12.
        assertEquals(200, struck.getRemainingFireTicks());
        assertEquals(288, struck.getHealth(), 1e-3);
        run(10);
        player.attack(struck);
        // The Wither is still burning, so the second hit adds a 26 combustion to the blade's 12.
        assertEquals(288 - 12 - 26, struck.getHealth(), 1e-3);

        wall(10);
        // A Wither 2.5 short of the wall stands inside the magma field around the aimed point.
        WitherBoss nearTarget = spawn(EntityType.WITHER, 0.5, 7.5);
        use();
        run(30);
        // Ten meteors high over the aimed point, a magma field, and five burns of 10.
        assertEquals(10, entities(LargeFireball.class).size());
        assertTrue(entities(LargeFireball.class).stream().allMatch(m -> m.getY() > 20 && Math.abs(m.getZ() - 10) <= 4));
        assertTrue(count(Blocks.MAGMA_BLOCK) > 0);
        // Five burns of 10 take it from 300 to 250.
        assertEquals(250, nearTarget.getHealth(), 1e-3);
        assertTrue(nearTarget.isOnFire());

        // Held, the sword puts out the wielder's fire within a tick and grants Fire Resistance.
        player.setRemainingFireTicks(100);
        run(1);
        assertFalse(player.isOnFire());
        assertTrue(player.hasEffect(MobEffects.FIRE_RESISTANCE));
    }

    @Test
    void dawnbreakerSmitesUndeadAndItsWaveHitsUndeadTwiceAsHard() {
        wield(ModItems.DAWNBREAKER.get());
        player.setHealth(10);
        // The Wither is undead and the dragon is not; the smite and the wave's doubling fall only
        // on the first.
        WitherBoss undead = spawn(EntityType.WITHER, 0.5, 2.5);
        EnderDragon living = spawn(EntityType.ENDER_DRAGON, -4.5, 2.5);
        player.attack(undead);
        player.attack(living);
        // The undead target takes 12 plus an 18 smite and 160 fire ticks; the dragon takes only
        // the 12, and the two hits heal the player from 10 to 14.
        assertEquals(300 - 12 - 18, undead.getHealth(), 1e-3);
        assertEquals(160, undead.getRemainingFireTicks());
        assertEquals(200 - 12, living.getHealth(), 1e-3);
        assertFalse(living.isOnFire());
        assertEquals(14, player.getHealth(), 1e-3);

        // Both are moved out of melee, 10 blocks away along z and along x.
        undead.setPos(0.5, 1, 10.5);
        living.setPos(10.5, 1, 0.5);
        use();
        // The power gives the caster Regeneration III, Absorption IV and Resistance III.
        assertEquals(2, player.getEffect(MobEffects.REGENERATION).getAmplifier());
        assertEquals(3, player.getEffect(MobEffects.ABSORPTION).getAmplifier());
        assertEquals(2, player.getEffect(MobEffects.DAMAGE_RESISTANCE).getAmplifier());
        assertTrue(count(Blocks.GLOWSTONE) > 0 && count(Blocks.SEA_LANTERN) > 0);
        // Steps one tick at a time, for at most 70 ticks, until the Wither's 270 changes, so the
        // checks read health right after the wave's hit.
        for (int t = 0; t < 70 && undead.getHealth() == 270; t++) run(1);
        // Both stand 10 out, so the wave reaches them on the same tick.
        assertEquals(270 - 60, undead.getHealth(), 1e-3);
        // The dragon takes 30, half of the undead Wither's 60.
        assertEquals(188 - 30, living.getHealth(), 1e-3);
        // The wave throws the dragon up at exactly 0.9 and blinds it.
        assertEquals(0.9, living.getDeltaMovement().y, 1e-9);
        assertTrue(living.hasEffect(MobEffects.BLINDNESS));
        run(70);
        // By now every glowstone, sea lantern and white glass cell has reverted.
        assertEquals(0, count(Blocks.GLOWSTONE) + count(Blocks.SEA_LANTERN) + count(Blocks.WHITE_STAINED_GLASS));
        assertTrue(player.hasEffect(MobEffects.REGENERATION));
        // With all effects removed, one tick of holding restores Regeneration, at amplifier 0.
        player.removeAllEffects();
        run(1);
        assertEquals(0, player.getEffect(MobEffects.REGENERATION).getAmplifier());
        // Held, its level-one Regeneration heals 1 every 50 ticks.
        player.setHealth(10);
        run(100);
        assertEquals(12, player.getHealth(), 1e-3);
    }

    @Test
    void tidecallerKnocksBackDousesAndItsWaterWallThrowsFoesOutward() {
        wield(ModItems.TIDECALLER.get());
        WitherBoss struck = spawn(EntityType.WITHER, 0.5, 2.5);
        // The target is set alight first, so the hit's dousing can be seen.
        struck.setRemainingFireTicks(100);
        player.attack(struck);
        // Knocked along +z, its fire out, with Slowness III.
        assertTrue(struck.getDeltaMovement().z > 0);
        assertFalse(struck.isOnFire());
        assertEquals(2, struck.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());

        // Moved 10 out and lit again, ready for the wave.
        struck.setPos(0.5, 1, 10.5);
        struck.setRemainingFireTicks(100);
        // Ten ticks outlast the first hit's hurt immunity.
        run(10);
        use();
        assertTrue(player.hasEffect(MobEffects.DOLPHINS_GRACE) && player.hasEffect(MobEffects.WATER_BREATHING));
        run(5);
        // Five ticks in, the wall's glass is standing.
        assertTrue(count(Blocks.LIGHT_BLUE_STAINED_GLASS) + count(Blocks.BLUE_STAINED_GLASS) > 0);
        run(21);
        // The front passes 10 blocks on ticks 4 to 6, thrown outward each time; the first hit of 14
        // leaves it immune to the next two.
        assertEquals(288 - 14, struck.getHealth(), 1e-3);
        assertEquals(3.6, struck.getDeltaMovement().z, 1e-9);
        // The water leaves it unlit.
        assertFalse(struck.isOnFire());
        // Fifteen more ticks and the glass and packed ice have reverted; Conduit Power comes from
        // holding the sword.
        run(15);
        assertEquals(0, count(Blocks.LIGHT_BLUE_STAINED_GLASS) + count(Blocks.BLUE_STAINED_GLASS) + count(Blocks.PACKED_ICE));
        assertTrue(player.hasEffect(MobEffects.CONDUIT_POWER));
    }

    @Test
    void verdantPoisonsHealsAndItsForestSnaresAndDrainsTheFront() {
        wield(ModItems.VERDANT.get());
        // At 5 health; the hit heals the player to 8 and gives Poison III.
        player.setHealth(5);
        WitherBoss struck = spawn(EntityType.WITHER, 0.5, 2.5);
        player.attack(struck);
        assertEquals(2, struck.getEffect(MobEffects.POISON).getAmplifier());
        assertEquals(8, player.getHealth(), 1e-3);

        struck.setPos(0.5, 1, 10.5);
        // A snapshot of every block before the forest, compared with the world once everything has
        // reverted.
        var ground = new java.util.HashMap<>(level.blocks);
        use();
        run(10);
        // Ten ticks in, there are logs, flowering azalea leaves and heaved ground as falling
        // blocks.
        assertTrue(count(Blocks.OAK_LOG) > 0 && count(Blocks.FLOWERING_AZALEA_LEAVES) > 0);
        assertTrue(entities(FallingBlockEntity.class).size() > 0);
        run(36);
        // The front takes about ten ticks to pass it; the immunity after each hit lets two land.
        assertEquals(288 - 13 * 2, struck.getHealth(), 1e-3);
        // The front snares it with Slowness VII and raises the poison to IV.
        assertEquals(6, struck.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        assertEquals(3, struck.getEffect(MobEffects.POISON).getAmplifier());
        // The drain has healed the player past the 8 left by the hit.
        assertTrue(player.getHealth() > 8);
        // Once the forest and the heaved ground have reverted, the ground is as it was.
        run(40);
        assertTrue(ground.equals(level.blocks));

        // Poison and Wither on the holder are cleared within one tick.
        player.addEffect(new net.minecraft.world.effect.MobEffectInstance(MobEffects.POISON, 100));
        player.addEffect(new net.minecraft.world.effect.MobEffectInstance(MobEffects.WITHER, 100));
        run(1);
        assertFalse(player.hasEffect(MobEffects.POISON) || player.hasEffect(MobEffects.WITHER));
    }

    @Test
    void terrabreakerStompsCratersAndFracturesAroundAWardedCaster() {
        wield(ModItems.TERRABREAKER.get());
        // Struck 6 blocks ahead; the hit knocks it along +z, slows it and throws up falling
        // blocks.
        WitherBoss struck = spawn(EntityType.WITHER, 0.5, 6.5);
        player.attack(struck);
        assertTrue(struck.getDeltaMovement().z > 0);
        assertEquals(2, struck.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        assertTrue(entities(FallingBlockEntity.class).size() > 0);

        // Set alight before the power, so the caster's ward can be seen putting the fire out.
        player.setRemainingFireTicks(100);
        float before = struck.getHealth();
        run(10);
        use();
        // The fracture deals 34 at once and launches the Wither upward at exactly 1.3.
        assertEquals(before - 34, struck.getHealth(), 1e-3);
        assertEquals(1.3, struck.getDeltaMovement().y, 1e-9);
        assertFalse(player.isOnFire());
        // Resistance V on the caster.
        assertEquals(4, player.getEffect(MobEffects.DAMAGE_RESISTANCE).getAmplifier());
        assertTrue(count(Blocks.CRYING_OBSIDIAN) > 0);
        assertTrue(count(Blocks.COARSE_DIRT) + count(Blocks.GRAVEL) > 0);
        // The caster's footing stays whole.
        assertTrue(level.getBlockState(player.blockPosition().below()).is(Blocks.GRASS_BLOCK));
        // Damage keeps coming over the next fifty ticks.
        run(50);
        assertTrue(struck.getHealth() < before - 34);

        // Held, the sword resets fall distance within a tick.
        player.fallDistance = 12;
        run(1);
        assertEquals(0, player.fallDistance);
    }

    @Test
    void voidrenderBlinksUpToTheWallThenItsRiftPullsAndCollapses() {
        wield(ModItems.VOIDRENDER.get());
        WitherBoss struck = spawn(EntityType.WITHER, 0.5, 2.5);
        player.attack(struck);
        // The hit leaves the Wither at 279 and adds Blindness and Confusion.
        assertEquals(288 - 9, struck.getHealth(), 1e-3);
        assertTrue(struck.hasEffect(MobEffects.BLINDNESS) && struck.hasEffect(MobEffects.CONFUSION));

        wall(10);
        // Fall distance is set beforehand to show that the blink clears it.
        player.fallDistance = 5;
        use();
        // One block short of the wall, along the view from the eyes.
        assertEquals(9.0, player.getZ(), 1e-9);
        // 2.62 is the feet height of 1 plus the eye height of 1.62: the player lands where the
        // view ray from the eyes stopped.
        assertEquals(2.62, player.getY(), 1e-6);
        assertEquals(0, player.fallDistance);
        run(1);
        // One tick later the rift is pulling the Wither along +z and obsidian has appeared.
        assertTrue(struck.getDeltaMovement().z > 0);
        assertTrue(count(Blocks.OBSIDIAN) > 0);
        run(43);
        // Eleven rending pulls of 12, then the collapse hits 32 on each of its three ticks.
        assertEquals(279 - 12 * 11 - 32 * 3, struck.getHealth(), 1e-3);
        run(1);
        // One tick after the collapse, the obsidian is gone.
        assertEquals(0, count(Blocks.OBSIDIAN));
    }
}
