/*
 * Checks the shared machinery the sword powers rest on, each test in a fresh flat world from
 * ModFixture. It checks that a sword on cooldown changes nothing, and that TempBlocks.place swaps
 * a block and later restores it while leaving taken cells alone. It checks that EffectScheduler
 * runs each effect for its tick count and keeps going past one that throws. It also covers the
 * AbilityFx terrain helpers and ChaosSwordItem.annihilate. Each test calls wield first, because
 * that builds the level and player the other fixture helpers act on; run advances host ticks, and
 * those ticks drive the scheduler and the temporary blocks.
 */
package com.renrivia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renrivia.ability.AbilityFx;
import com.renrivia.ability.EffectScheduler;
import com.renrivia.ability.TempBlocks;
import com.renrivia.item.ChaosSwordItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import standin.Host;

/** The rules the powers rest on: cooldown refusals, temporary blocks, the scheduler and the terrain helpers. */
class AbilityRulesTest extends ModFixture {

    @Test
    void everyPowerIsRefusedWhileItsSwordIsOnCooldown() {
        // Walks every registered item and keeps only the swords, so a sword added to ModItems is
        // covered here without editing the test.
        for (Object entry : Host.registry(Registries.ITEM).values()) {
            if (!(entry instanceof SwordItem sword)) continue;
            // wield makes a new world for each sword, so blocks or entities left by the previous
            // sword cannot leak into this sword's comparison.
            wield(sword);
            // The Wither 3 blocks ahead is the target; its 300 health is checked afterwards to
            // show nothing struck it.
            LivingEntity mob = spawn(EntityType.WITHER, 0.5, 3.5);
            // The 100-tick cooldown outlasts the two ticks run below, so it is still active when
            // the world is compared.
            player.getCooldowns().addCooldown(sword, 100);
            // A copy of the block map taken before the use, so later writes to level.blocks cannot
            // change the snapshot.
            var blocks = new HashMap<>(level.blocks);
            // Through the host's right-click path, a sword on cooldown answers PASS.
            assertEquals(InteractionResult.PASS, use());
            // Soulreaper is checked only through the host path above.
            if (sword != ModItems.SOULREAPER.get()) {
                // The fifteen others refuse in their own use as well.
                assertEquals(InteractionResult.FAIL, held().use(level, player, InteractionHand.MAIN_HAND).getResult());
            }
            // Two ticks give any effect a refused power might have scheduled the chance to run
            // before the world is compared.
            run(2);
            assertEquals(blocks, level.blocks);
            // The entity list must hold exactly the player and the mob, in that order: no bolt,
            // projectile or falling block was added.
            assertEquals(List.of(player, mob), level.entities);
            assertEquals(300, mob.getHealth());
            // Zero motion shows that no dash or blink moved the player.
            assertEquals(Vec3.ZERO, player.getDeltaMovement());
            assertTrue(level.sounds.isEmpty() && level.particles.isEmpty());
        }
    }

    @Test
    void tempBlocksRevertToTheExactOldBlockAndNeverTakeAnOccupiedCell() {
        wield(ModItems.GUIDEBOOK.get());
        // A replaceable plant, a block entity, and a cell of the grass floor at y 0, each to be
        // tried with ice.
        BlockPos grass = new BlockPos(2, 1, 2), chest = new BlockPos(4, 1, 4), floor = new BlockPos(5, 0, 5);
        level.setBlock(grass, Blocks.SHORT_GRASS.defaultBlockState(), 3);
        level.setBlock(chest, Blocks.CHEST.defaultBlockState(), 3);
        LivingEntity pig = spawn(EntityType.PIG, 6.5, 6.5);
        // The last argument is the lifetime in ticks: with 3, the ice is still there after two
        // ticks and the grass is back after the third.
        TempBlocks.place(level, grass, Blocks.ICE.defaultBlockState(), 3);
        TempBlocks.place(level, chest, Blocks.ICE.defaultBlockState(), 3);
        TempBlocks.place(level, floor, Blocks.ICE.defaultBlockState(), 3);
        TempBlocks.place(level, pig.blockPosition(), Blocks.ICE.defaultBlockState(), 3);
        assertTrue(level.getBlockState(grass).is(Blocks.ICE));
        // Only the short grass gave way; the chest, the solid floor and the pig's cell keep what
        // they had.
        assertTrue(level.getBlockState(chest).is(Blocks.CHEST));
        assertTrue(level.getBlockState(floor).is(Blocks.GRASS_BLOCK));
        assertTrue(level.getBlockState(pig.blockPosition()).isAir());
        run(2);
        assertTrue(level.getBlockState(grass).is(Blocks.ICE));
        run(1);
        // The cell reverts to SHORT_GRASS, not air, so the state that was replaced is kept and put
        // back.
        assertTrue(level.getBlockState(grass).is(Blocks.SHORT_GRASS));
    }

    @Test
    void schedulerJoinsNewEffectsNextTickRunsEachItsTotalAndSurvivesOneThatThrows() {
        wield(ModItems.GUIDEBOOK.get());
        int[] thrown = {0}, inner = {0};
        List<String> calls = new ArrayList<>();
        // This effect throws on every call yet runs twice, its full total, so a throw neither ends
        // it early nor stops the other effects.
        EffectScheduler.schedule(level, 2, (w, elapsed, total) -> {
            thrown[0]++;
            throw new IllegalStateException("a failing effect");
        });
        // Three runs; elapsed goes 0, 1, 2 while total stays 3.
        EffectScheduler.schedule(level, 3, (w, elapsed, total) -> {
            // Scheduled on the first tick, the inner effect runs on the second, after this one.
            calls.add(elapsed + "/" + total + " inner " + inner[0]);
            if (elapsed == 0) EffectScheduler.schedule(w, 1, (w2, e2, t2) -> inner[0]++);
        });
        // Five ticks exceed every effect's total, so the lists record every run.
        run(5);
        // Tick 1 sees the inner count at 0 before the inner effect exists; tick 2 still sees 0
        // because the inner effect runs after this one; tick 3 sees 1.
        assertEquals(List.of("0/3 inner 0", "1/3 inner 0", "2/3 inner 1"), calls);
        assertEquals(2, thrown[0]);
        // Scheduled for one tick, the inner effect runs exactly once.
        assertEquals(1, inner[0]);
    }

    @Test
    void findSurfaceFindsTheFloorUnderAirOrFluidWithinTenRows() {
        wield(ModItems.GUIDEBOOK.get());
        // Two water cells at y 1 and 2 sit over the grass at y 0; the search passes through the
        // fluid and lands on the floor below it.
        level.setBlock(new BlockPos(3, 1, 3), Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(new BlockPos(3, 2, 3), Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
        assertEquals(new BlockPos(3, 0, 3), AbilityFx.findSurface(level, 3, 5, 3));
        // From y 10 the floor at y 0 is ten rows down and still found; from y 11 it is out of
        // reach and the result is null.
        assertEquals(new BlockPos(7, 0, 7), AbilityFx.findSurface(level, 7, 10, 7));
        assertNull(AbilityFx.findSurface(level, 7, 11, 7));
    }

    @Test
    void eruptGroundPutsBackOnlyTheCellsStillEmpty() {
        wield(ModItems.GUIDEBOOK.get());
        // Lifted cells become falling-block entities, and their positions are collected as the
        // cells the eruption emptied.
        AbilityFx.eruptGround(level, new Vec3(0.5, 1, 0.5), 4, 0.5, 100);
        List<BlockPos> lifted = entities(FallingBlockEntity.class).stream().map(e -> e.blockPosition()).toList();
        assertTrue(lifted.size() > 1);
        lifted.forEach(pos -> assertTrue(level.getBlockState(pos).isAir()));
        // Stone put into the first lifted cell before the cleanup shows that the restore skips
        // cells that are no longer empty.
        level.setBlock(lifted.get(0), Blocks.STONE.defaultBlockState(), 3);
        // Fourteen ticks are enough for the eruption to finish and restore its cells.
        run(14);
        assertTrue(level.getBlockState(lifted.get(0)).is(Blocks.STONE));
        lifted.subList(1, lifted.size()).forEach(pos -> assertTrue(level.getBlockState(pos).is(Blocks.GRASS_BLOCK)));
        // No falling block may remain; the count that follows, 49 × 49 − 1, is the whole grass
        // floor less the one cell now stone.
        assertTrue(entities(FallingBlockEntity.class).isEmpty());
        // Blocks that came down before the cleanup left no copy of themselves on the ground.
        assertEquals(49 * 49 - 1, count(Blocks.GRASS_BLOCK));
    }

    @Test
    void annihilateKillsAnInvulnerableBossButNeverItsUser() {
        wield(ModItems.CHAOS_SWORD.get());
        // An Ender Dragon made invulnerable is the hardest target; annihilate must still kill it.
        EnderDragon dragon = spawn(EntityType.ENDER_DRAGON, 0.5, 20.5);
        dragon.setInvulnerable(true);
        ChaosSwordItem.annihilate(dragon, player);
        assertFalse(dragon.isAlive());
        // With the user as its own target, annihilate leaves the player alive.
        ChaosSwordItem.annihilate(player, player);
        assertTrue(player.isAlive());
    }
}
