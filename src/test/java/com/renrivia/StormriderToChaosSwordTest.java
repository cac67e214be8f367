/*
 * Each test wields one sword through the fixture, spawns withers and other mobs at fixed spots
 * ahead of the player, and checks first what a melee hit does, then what the right-click power
 * does over the following ticks, and in some tests what the held passive does. Untouched withers
 * read 300 health, so each wither's expected health is 300 less the hits traced through the test.
 */
package com.renrivia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Jobs 13 to 20: each sword's hit, power and held passive, through the host's own paths. */
class StormriderToChaosSwordTest extends ModFixture {

    @Test
    void stormriderChainsToSixOthersAndDashesOffLeavingAStorm() {
        wield(ModItems.STORMRIDER.get());
        WitherBoss struck = spawn(EntityType.WITHER, 0.5, 2.5);
        List<WitherBoss> near = new ArrayList<>();
        for (int i = 0; i < 8; i++) near.add(spawn(EntityType.WITHER, i - 3.5, 6.5));
        player.attack(struck);
        // 300 less the blade's 11.
        assertEquals(289, struck.getHealth(), 1e-3);
        // Six of the eight withers further out take the chain's 19, and the other two keep full
        // health, so the chain reaches six at most.
        assertEquals(6, near.stream().filter(w -> w.getHealth() == 300 - 19).count());
        assertEquals(2, near.stream().filter(w -> w.getHealth() == 300).count());
        // One bolt for the struck wither plus one for each chained wither: 1 + 6 = 7.
        assertEquals(7, entities(LightningBolt.class).size());

        run(10);
        use();
        // The dash runs along +z, the way the player faces before any turn, with a small lift.
        assertEquals(0.4, player.getDeltaMovement().y, 1e-9);
        assertEquals(2.8, player.getDeltaMovement().z, 1e-9);
        // The static discharge at takeoff: 18 and a throw away from the launch point.
        assertEquals(289 - 18, struck.getHealth(), 1e-3);
        assertEquals(0.7, struck.getDeltaMovement().y, 1e-9);
        assertTrue(struck.getDeltaMovement().z > 0);
        run(40);
        // At least one 14 lands over the next 40 ticks; the bound allows more than one strike.
        assertTrue(struck.getHealth() <= 271 - 14);
        assertFalse(player.getCooldowns().isOnCooldown(ModItems.STORMRIDER.get()));
    }

    @Test
    void bloodthirstHitsHarderAsHealthDropsAndBleedsSixHealthForAFrenzy() {
        wield(ModItems.BLOODTHIRST.get());
        player.setHealth(10);
        WitherBoss struck = spawn(EntityType.WITHER, 0.5, 2.5);
        player.attack(struck);
        // Half health missing: a bonus of 16 on the blade's 11, and 3 back.
        assertEquals(300 - 11 - 16, struck.getHealth(), 1e-3);
        assertEquals(13, player.getHealth(), 1e-3);

        player.setHealth(20);
        run(10);
        assertEquals(InteractionResult.CONSUME, use());
        // The power costs 6 and gives 2 back at once: 20 - 6 + 2 = 16.
        assertEquals(20 - 6 + 2, player.getHealth(), 1e-3);
        // Amplifiers count from zero, so 1 is Strength II and 2 is Absorption III.
        assertEquals(1, player.getEffect(MobEffects.DAMAGE_BOOST).getAmplifier());
        assertEquals(2, player.getEffect(MobEffects.ABSORPTION).getAmplifier());
        // The wither left at 273 by the first hit takes the power's 15 and is thrown 1.8 along z.
        assertEquals(273 - 15, struck.getHealth(), 1e-3);
        assertEquals(1.8, struck.getDeltaMovement().z, 1e-9);

        wield(ModItems.BLOODTHIRST.get());
        player.setHealth(7);
        // At 7 health the power is refused, so no health is spent, no cooldown starts and no
        // effect is added.
        assertEquals(InteractionResult.FAIL, use());
        assertEquals(7, player.getHealth(), 1e-3);
        assertEquals("Too weak to bleed for power.", player.messages.get(0).getString());
        assertFalse(player.getCooldowns().isOnCooldown(ModItems.BLOODTHIRST.get()));
        assertTrue(player.getActiveEffectsMap().isEmpty());
    }

    @Test
    void chronoslipSlowsAndItsFieldHoldsFoesStillThenBursts() {
        wield(ModItems.CHRONOSLIP.get());
        WitherBoss struck = spawn(EntityType.WITHER, 0.5, 2.5);
        player.attack(struck);
        // One hit gives Slowness IV and Mining Fatigue III.
        assertEquals(3, struck.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        assertEquals(2, struck.getEffect(MobEffects.DIG_SLOWDOWN).getAmplifier());

        player.addEffect(new MobEffectInstance(MobEffects.POISON, 200));
        use();
        // Using the power clears the poison just added and grants Resistance III.
        assertFalse(player.hasEffect(MobEffects.POISON));
        assertEquals(2, player.getEffect(MobEffects.DAMAGE_RESISTANCE).getAmplifier());
        assertTrue(count(Blocks.TINTED_GLASS) > 0);
        // A push that a single tick inside the field must cancel.
        struck.setDeltaMovement(1, 0, 0);
        run(1);
        assertEquals(0, struck.getDeltaMovement().length());
        // Slowness at amplifier 250 is what pins the wither, far above the hit's 3.
        assertEquals(250, struck.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        run(59);
        // Sixty ticks after use the field bursts for 38 on top of the hit's 12, and the glass is
        // removed.
        assertEquals(288 - 38, struck.getHealth(), 1e-3);
        assertEquals(2.2, struck.getDeltaMovement().z, 1e-9);
        assertEquals(0, count(Blocks.TINTED_GLASS));
    }

    @Test
    void nightveilBackstabsFromInvisibilityOnceAndVanishesInAnInkBurst() {
        wield(ModItems.NIGHTVEIL.get());
        WitherBoss struck = spawn(EntityType.WITHER, 0.5, 2.5);
        player.attack(struck);
        // A plain hit: 11 damage and Darkness, with no backstab message.
        assertEquals(289, struck.getHealth(), 1e-3);
        assertTrue(struck.hasEffect(MobEffects.DARKNESS));
        assertTrue(player.messages.isEmpty());

        player.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, 200));
        run(10);
        player.attack(struck);
        // While the player is invisible the hit deals 11 plus a 48 backstab bonus: 289 - 59 = 230.
        assertEquals(289 - 11 - 48, struck.getHealth(), 1e-3);
        assertEquals(2, struck.getEffect(MobEffects.WEAKNESS).getAmplifier());
        // The backstab uses up the invisibility, so the next hit is a plain one.
        assertFalse(player.hasEffect(MobEffects.INVISIBILITY));
        assertTrue(player.messages.get(0).getString().endsWith("Backstab!"));
        run(10);
        player.attack(struck);
        // Back to 11 alone, which shows that each bonus needs the invisibility again.
        assertEquals(230 - 11, struck.getHealth(), 1e-3);

        use();
        // The vanish restores invisibility and adds Jump Boost II, while the wither is blinded and
        // given Slowness III.
        assertTrue(player.hasEffect(MobEffects.INVISIBILITY));
        assertEquals(1, player.getEffect(MobEffects.JUMP).getAmplifier());
        assertTrue(struck.hasEffect(MobEffects.BLINDNESS));
        assertEquals(2, struck.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
    }

    @Test
    void singularityJugglesAndItsAimedBlackHoleDragsAndCrushes() {
        wield(ModItems.SINGULARITY.get());
        WitherBoss struck = spawn(EntityType.WITHER, 0.5, 2.5);
        player.attack(struck);
        // 13 from the blade plus 8 from the juggle, with Levitation V.
        assertEquals(300 - 13 - 8, struck.getHealth(), 1e-3);
        assertEquals(4, struck.getEffect(MobEffects.LEVITATION).getAmplifier());

        wall(10);
        struck.setPos(0.5, 1, 5.5);
        use();
        run(5);
        // Five ticks in, the wither's velocity points further along +z, away from the player.
        assertTrue(struck.getDeltaMovement().z > 0);
        assertTrue(count(Blocks.BLACK_CONCRETE) > 0);
        run(45);
        // Crushed on every fifth of the 50 ticks.
        assertEquals(279 - 13 * 10, struck.getHealth(), 1e-3);
        run(15);
        // Fifteen ticks after the last crush the black concrete is gone.
        assertEquals(0, count(Blocks.BLACK_CONCRETE));
    }

    @Test
    void blightfangSpreadsItsPoisonAndItsCloudSpreadsOutward() {
        wield(ModItems.BLIGHTFANG.get());
        WitherBoss struck = spawn(EntityType.WITHER, 0.5, 2.5);
        LivingEntity near = spawn(EntityType.ZOMBIE, 3.5, 4.5), far = spawn(EntityType.ZOMBIE, 0.5, 20.5);
        player.attack(struck);
        // The struck wither gets Poison III and nausea; the zombie about 3.6 blocks from it gets
        // Poison II, and the one 18 blocks off gets nothing.
        assertEquals(2, struck.getEffect(MobEffects.POISON).getAmplifier());
        assertTrue(struck.hasEffect(MobEffects.CONFUSION));
        assertEquals(1, near.getEffect(MobEffects.POISON).getAmplifier());
        assertFalse(far.hasEffect(MobEffects.POISON));

        use();
        run(1);
        // One tick after use the cloud has laid sculk.
        assertTrue(count(Blocks.SCULK) > 0);
        run(89);
        // Twelve pulses of 5; the cloud never grows to the zombie 20 blocks out.
        assertEquals(289 - 60, struck.getHealth(), 1e-3);
        // After the pulses the poison has risen to IV, and Wither and Weakness have been added.
        assertEquals(3, struck.getEffect(MobEffects.POISON).getAmplifier());
        assertTrue(struck.hasEffect(MobEffects.WITHER) && struck.hasEffect(MobEffects.WEAKNESS));
        assertEquals(20, far.getHealth(), 1e-3);
    }

    @Test
    void wyrmflameBurnsAndItsBreathFollowsTheView() {
        wield(ModItems.WYRMFLAME.get());
        WitherBoss struck = spawn(EntityType.WITHER, 0.5, 2.5);
        player.attack(struck);
        // The hit costs 23 (13 plus a further 10) and sets 160 fire ticks, which is 8 seconds at
        // 20 ticks a second.
        assertEquals(300 - 13 - 10, struck.getHealth(), 1e-3);
        assertEquals(160, struck.getRemainingFireTicks());

        WitherBoss ahead = spawn(EntityType.WITHER, 0.5, 8.5), aside = spawn(EntityType.WITHER, 8.5, 0.5);
        use();
        assertTrue(player.hasEffect(MobEffects.SLOW_FALLING) && player.hasEffect(MobEffects.FIRE_RESISTANCE));
        run(10);
        // Ten ticks of breath take 60 from the wither straight ahead, and the one to the side is
        // untouched.
        assertEquals(300 - 12 * 5, ahead.getHealth(), 1e-3);
        assertTrue(ahead.isOnFire());
        assertEquals(300, aside.getHealth(), 1e-3);
        // Yaw -90 turns the view to +x, so the breath now reaches the side wither and leaves the
        // one ahead at 240.
        player.setYRot(-90);
        run(10);
        assertEquals(240, ahead.getHealth(), 1e-3);
        assertEquals(300 - 12 * 5, aside.getHealth(), 1e-3);

        // While the blade is held, fire on the player is put out within one tick.
        player.setRemainingFireTicks(50);
        run(1);
        assertFalse(player.isOnFire());
    }

    @Test
    void chaosSwordAnnihilatesBossesAndItsApocalypseErasesAllButPlayers() {
        wield(ModItems.CHAOS_SWORD.get());
        WitherBoss boss = spawn(EntityType.WITHER, 0.5, 2.5);
        LivingEntity pig = spawn(EntityType.PIG, 3.5, 4.5);
        Player other = new Player(level);
        other.setPos(-2.5, 1, 2.5);
        level.addFreshEntity(other);
        player.attack(boss);
        // One hit kills the boss and the pig about 3.6 blocks away, while the other player keeps
        // full health.
        assertFalse(boss.isAlive());
        assertFalse(pig.isAlive());
        assertEquals(20, other.getHealth(), 1e-3);

        LivingEntity nearHole = spawn(EntityType.ENDER_DRAGON, 0.5, 15.5), inReach = spawn(EntityType.PIG, 20.5, 2.5);
        // Pitch 45 looks downward, so the view meets the ground just in front.
        player.setXRot(45);
        use();
        // nearHole dies as soon as the power is used, and inReach, 20 blocks to the side, dies one
        // tick later.
        assertFalse(nearHole.isAlive());
        run(1);
        assertFalse(inReach.isAlive());
        run(30);
        assertTrue(count(Blocks.CRYING_OBSIDIAN) + count(Blocks.MAGMA_BLOCK) > 0);
        // The hole has collapsed 31 + 39 = 70 ticks after use.
        run(39);
        // The hole opened where the view met the ground, 2 blocks ahead; it collapses to a bare crater.
        assertTrue(level.getBlockState(new BlockPos(0, -3, 2)).isAir());
        assertTrue(level.getBlockState(new BlockPos(0, -4, 2)).is(Blocks.BEDROCK));
        assertEquals(0, count(Blocks.CRYING_OBSIDIAN) + count(Blocks.MAGMA_BLOCK) + count(Blocks.SOUL_FIRE));
        assertTrue(other.isAlive() && player.isAlive());

        player.setHealth(5);
        player.setRemainingFireTicks(40);
        player.setAirSupply(10);
        run(1);
        // One tick of holding heals from 5 to the full 20, puts out the fire and refills air from
        // 10 to 300, the player's maximum.
        assertEquals(20, player.getHealth(), 1e-3);
        assertFalse(player.isOnFire());
        assertEquals(300, player.getAirSupply());
    }
}
