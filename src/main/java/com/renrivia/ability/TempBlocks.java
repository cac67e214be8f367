package com.renrivia.ability;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * Reversible world edits: place a block, then automatically put the terrain back after a number
 * of ticks. This lets abilities deform the ground <em>without</em> permanently littering the
 * player's world.
 *
 * <p>Pending restores are processed once per server tick via {@link #tick()}. Each entry
 * remembers the block that was there before so it is restored exactly (including grass etc.).
 *
 * <p>All edits are defensive: if the target spot has a block entity (chest, sign, furnace, …)
 * it is skipped rather than risk deleting its state.
 */
public final class TempBlocks {

    private static final class Restore {
        final ServerLevel world;
        final BlockPos pos;
        BlockState old;
        int ticksLeft;

        Restore(ServerLevel world, BlockPos pos, BlockState old, int ticksLeft) {
            this.world = world;
            this.pos = pos;
            this.old = old;
            this.ticksLeft = ticksLeft;
        }
    }

    private static final List<Restore> PENDING = new ArrayList<>();

    private TempBlocks() {}

    /**
     * Place {@code state} at {@code pos}. Restored to whatever was there after {@code ticks}
     * server ticks. No-op if a block entity occupies the spot, if the existing block is neither
     * air nor replaceable, or if a living entity is inside it (so nobody gets entombed).
     */
    public static void place(ServerLevel world, BlockPos pos, BlockState state, int ticks) {
        if (world.getBlockEntity(pos) != null) {
            return;
        }
        BlockState old = world.getBlockState(pos);
        // Only air or replaceable blocks such as grass or snow layers are taken over; the old
        // state is stored so they come back exactly.
        if (!old.isAir() && !old.canBeReplaced()) {
            return; // don't overwrite real structures
        }
        // Never trap anyone: skip the edit if a living entity occupies this block's cell.
        if (!world.getEntitiesOfClass(LivingEntity.class, new AABB(pos), e -> true).isEmpty()) {
            return;
        }
        world.setBlock(pos, state, Block.UPDATE_CLIENTS);
        // Ticks below 1 are raised to 1, so the block always stays at least one server tick.
        PENDING.add(new Restore(world, pos.immutable(), old, Math.max(1, ticks)));
    }

    private static Restore pending(ServerLevel world, BlockPos pos) {
        return PENDING.stream().filter(r -> r.world == world && r.pos.equals(pos)).findFirst().orElse(null);
    }

    /** Whether the block at {@code pos} is a temporary one, waiting for its restore. */
    public static boolean isPending(ServerLevel world, BlockPos pos) {
        return pending(world, pos) != null;
    }

    /** Has the pending restore at {@code pos}, if any, put back {@code state} instead. */
    public static void restoreAs(ServerLevel world, BlockPos pos, BlockState state) {
        Restore r = pending(world, pos);
        if (r != null) r.old = state;
    }

    /** Restore expired edits. Called once per server tick. */
    public static void tick() {
        Iterator<Restore> it = PENDING.iterator();
        while (it.hasNext()) {
            Restore r = it.next();
            // Restores are removed even if setBlock throws, so a failing spot is never retried.
            if (--r.ticksLeft <= 0) {
                try {
                    r.world.setBlock(r.pos, r.old, Block.UPDATE_CLIENTS);
                } catch (Exception ignored) {
                }
                it.remove();
            }
        }
    }
}
