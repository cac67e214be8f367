package com.renrivia.ability;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Shared effect toolkit for the sword abilities.
 *
 * <p>Ability classes call these static helpers, which keep their effects <em>grounded</em>
 * (blocks are touched at the terrain surface) and bounded by radius limits.
 *
 * <p>Temporary effects (terrain carpets, wall rings, columns, shells) go through
 * {@link TempBlocks} so they revert; knocked-up blocks use {@link FallingBlockEntity}.
 */
public final class AbilityFx {

    private AbilityFx() {}

    // ------------------------------------------------------------------ terrain

    /**
     * Scan down from {@code startY} (a point near the surface) to find the floor under
     * {@code (x, z)}: a non-air, non-fluid block with air or fluid directly above.
     * Returns {@code null} if none is found within ten blocks below {@code startY}.
     */
    public static BlockPos findSurface(ServerLevel level, int x, int startY, int z) {
        // Scans eleven rows, startY down to startY - 10 inclusive; callers pass a Y two or three
        // above the caster so slightly raised ground is still found.
        for (int y = startY; y >= startY - 10; y--) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockState state = level.getBlockState(pos);
            // Air and fluid cells are never a floor, so a column that is all water yields null
            // rather than the seabed more than ten blocks down.
            if (state.isAir() || !state.getFluidState().isEmpty()) {
                continue;
            }
            BlockState above = level.getBlockState(pos.above());
            // Fluid above counts as open, so a riverbed under water is a valid surface.
            if (above.isAir() || !above.getFluidState().isEmpty()) {
                return pos; // solid block with open space (or fluid) on top
            }
        }
        return null;
    }

    /**
     * Knock loose terrain at the surface around {@code center}: turns up to {@code maxBlocks}
     * surface blocks within {@code radius} into {@linkplain FallingBlockEntity falling blocks}
     * launched upward (scaled by {@code upForce}) and outward.
     * <p>
     * After 14 ticks a scheduled task discards the falling blocks and puts the original
     * {@link BlockState}s back at their positions if those are still air, or has a temporary block
     * standing there put them back when it reverts.
     * <p>
     * Uses a default {@code safeRadius} of 2.
     */
    public static void eruptGround(ServerLevel level, Vec3 center, double radius, double upForce, int maxBlocks) {
        eruptGround(level, center, radius, upForce, maxBlocks, 2.0);
    }

    /**
     * As {@link #eruptGround(ServerLevel, Vec3, double, double, int)} but with an explicit inner
     * {@code safeRadius} — blocks within it (the caster's own footing) are skipped so the caster
     * isn't lifted off the ground.
     */
    public static void eruptGround(ServerLevel level, Vec3 center, double radius, double upForce,
                                   int maxBlocks, double safeRadius) {
        var rng = level.getRandom();
        int cx = Mth.floor(center.x), cy = Mth.floor(center.y), cz = Mth.floor(center.z);
        // Rounding up makes the square scan cover the whole circle; the distance test then trims
        // the corners. Radius 2.3 scans -3..3.
        int ri = (int) Math.ceil(radius);
        int launched = 0;
        double safeSq = safeRadius * safeRadius;
        List<FallingBlockEntity> spawned = new ArrayList<>();
        List<BlockPos> positions = new ArrayList<>();
        List<BlockState> states = new ArrayList<>();
        // The launched < maxBlocks guard sits in both loop headers, so the scan stops as soon as
        // the cap is reached; with a cap below the candidate count, cells at low dx are favoured.
        for (int dx = -ri; dx <= ri && launched < maxBlocks; dx++) {
            for (int dz = -ri; dz <= ri && launched < maxBlocks; dz++) {
                double distSq = dx * dx + dz * dz;
                if (distSq > radius * radius) {
                    continue;
                }
                if (distSq < safeSq) {
                    continue; // leave the caster's footing intact
                }
                // Roughly 55% of eligible cells are launched, before the hardness and block-entity
                // filters drop more.
                if (rng.nextFloat() > 0.55f) {
                    continue; // jumbled, not uniform
                }
                BlockPos top = findSurface(level, cx + dx, cy + 2, cz + dz);
                if (top == null) {
                    continue;
                }
                BlockState state = level.getBlockState(top);
                float hardness = state.getDestroySpeed(level, top);
                // Negative hardness marks unbreakable blocks; anything with a block entity is left
                // alone so its contents are not turned into a falling block, and a temporary block
                // so its own restore is not undone.
                if (hardness < 0 || hardness > 4.5f || level.getBlockEntity(top) != null
                        || TempBlocks.isPending(level, top)) {
                    continue; // skip unbreakable / too hard blocks and block entities
                }
                // Turn the block into a falling block and give it an explicit launch velocity.
                FallingBlockEntity fbe = FallingBlockEntity.fall(level, top, state);
                fbe.disableDrop(); // one that lands before the cleanup vanishes, leaving no copy
                double outward = 0.25 + rng.nextDouble() * 0.2;       // graded horizontal push
                // On the axis (dx or dz of 0) a random sign picks the side, so those blocks do not
                // fly straight up; signum keeps the push at a fixed size whatever the offset.
                double signX = Math.signum(dx == 0 ? (rng.nextDouble() - 0.5) : dx);
                double signZ = Math.signum(dz == 0 ? (rng.nextDouble() - 0.5) : dz);
                fbe.setDeltaMovement(signX * outward,
                        upForce * (0.6 + rng.nextDouble() * 0.7),     // graded vertical launch
                        signZ * outward);
                fbe.hasImpulse = true; // sync the new velocity
                spawned.add(fbe);
                // Positions and states are kept in step by index for the restore pass below.
                positions.add(top.immutable());
                states.add(state);
                launched++;
            }
        }
        if (!spawned.isEmpty()) {
            // On the last tick, remove the falling blocks with a small cloud puff.
            EffectScheduler.schedule(level, 14, (w, tick, total) -> {
                if (tick == total - 1) {
                    for (FallingBlockEntity e : spawned) {
                        w.sendParticles(ParticleTypes.CLOUD, e.getX(), e.getY(), e.getZ(),
                                2, 0.1, 0.1, 0.1, 0.0);
                        e.discard();
                    }
                    // Return the blocks to where they stood, if those spots are still empty.
                    for (int i = 0; i < positions.size(); i++) {
                        BlockPos p = positions.get(i);
                        // A spot is only refilled if still air, so a player edit is never
                        // overwritten; UPDATE_CLIENTS sends the change to clients without
                        // neighbour updates.
                        if (w.getBlockState(p).isAir()) {
                            w.setBlock(p, states.get(i), Block.UPDATE_CLIENTS);
                        } else {
                            // A temporary block set in the hole meanwhile puts it back instead.
                            TempBlocks.restoreAs(w, p, states.get(i));
                        }
                    }
                }
            });
        }
    }

    /**
     * Carpet the ground within {@code radius} of {@code center} with temporary {@code state} blocks
     * (one layer above the surface). Each surface cell is sampled by {@code density} for a ragged,
     * organic look.
     */
    public static void carpet(ServerLevel level, Vec3 center, double radius, BlockState state, int ticks, float density) {
        carpet(level, center, radius, 0.0, state, ticks, density);
    }

    /** As {@link #carpet} but skipping cells closer than {@code safeRadius} (the wielder's footing). */
    public static void carpet(ServerLevel level, Vec3 center, double radius, double safeRadius,
                              BlockState state, int ticks, float density) {
        var rng = level.getRandom();
        int cx = Mth.floor(center.x), cy = Mth.floor(center.y), cz = Mth.floor(center.z);
        int ri = (int) Math.ceil(radius);
        double safeSq = safeRadius * safeRadius;
        for (int dx = -ri; dx <= ri; dx++) {
            for (int dz = -ri; dz <= ri; dz++) {
                // Distances are compared squared to avoid a square root per cell; safeSq of 0 (the
                // default overload) excludes nothing.
                double d2 = dx * dx + dz * dz;
                if (d2 > radius * radius || d2 < safeSq) {
                    continue;
                }
                if (rng.nextFloat() > density) {
                    continue;
                }
                BlockPos surface = findSurface(level, cx + dx, cy + 3, cz + dz);
                if (surface == null) {
                    continue;
                }
                // Up to five random extra ticks per block stagger the revert so the carpet breaks
                // up unevenly instead of vanishing at once.
                TempBlocks.place(level, surface.above(), state, ticks + rng.nextInt(6));
            }
        }
    }

    /**
     * Shatter the ground within {@code radius} of {@code center}, outside {@code safeRadius}:
     * surface cells are permanently replaced with rubble (cobblestone, gravel, coarse dirt and the
     * occasional magma block), so the earth reads as fractured.
     */
    public static void fractureGround(ServerLevel level, Vec3 center, double radius, double safeRadius) {
        var rng = level.getRandom();
        int cx = Mth.floor(center.x), cy = Mth.floor(center.y), cz = Mth.floor(center.z);
        int ri = (int) Math.ceil(radius);
        double safeSq = safeRadius * safeRadius;
        double r2 = radius * radius;
        BlockState cobble = Blocks.COBBLESTONE.defaultBlockState();
        BlockState deepCobble = Blocks.COBBLED_DEEPSLATE.defaultBlockState();
        BlockState gravel = Blocks.GRAVEL.defaultBlockState();
        BlockState coarse = Blocks.COARSE_DIRT.defaultBlockState();
        BlockState magma = Blocks.MAGMA_BLOCK.defaultBlockState();
        for (int dx = -ri; dx <= ri; dx++) {
            for (int dz = -ri; dz <= ri; dz++) {
                double d2 = dx * dx + dz * dz;
                if (d2 > r2 || d2 < safeSq) continue;
                // About 70% of cells in the band are fractured.
                if (rng.nextFloat() > 0.7f) continue;
                BlockPos surf = findSurface(level, cx + dx, cy + 3, cz + dz);
                if (surf == null || !safeToCarve(level, surf)) continue;
                BlockState cur = level.getBlockState(surf);
                boolean soft = cur.is(BlockTags.DIRT) || cur.is(BlockTags.SAND);
                // Mostly cobble/gravel rubble, plus the occasional scorched (magma) hot-spot.
                float roll = rng.nextFloat();
                BlockState broken;
                // The magma roll comes first, so about 8% of fractured cells turn to magma
                // whatever their material.
                if (roll < 0.08f) broken = magma;                           // scorched core
                else if (soft) broken = (roll < 0.5f) ? coarse : gravel;
                else broken = (surf.getY() < 0) ? deepCobble : (roll < 0.75f ? cobble : gravel);
                level.setBlock(surf, broken, Block.UPDATE_CLIENTS); // permanent
                // Clear a fragile block (e.g. grass, flowers) sitting on the fractured cell.
                BlockPos above = surf.above();
                // Only blocks with hardness under 0.6 above the cell are cleared, so plants and
                // similar cover go but sturdier blocks stay.
                if (!level.getBlockState(above).isAir() && safeToCarve(level, above)
                        && level.getBlockState(above).getDestroySpeed(level, above) < 0.6f) {
                    level.setBlock(above, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                }
            }
        }
    }

    /**
     * A ring wall of {@code radius} at ground level, {@code height} blocks high, of temporary
     * {@code state} blocks.
     */
    public static void wallRing(ServerLevel level, Vec3 center, double radius, int height, BlockState state, int ticks) {
        // At least 12 posts, else about 8 per block of radius, so a radius of 4 gives 32 sample
        // angles; nearby angles can land on the same cell, which TempBlocks then skips as
        // occupied.
        int points = (int) Math.max(12, radius * 8);
        int cy = Mth.floor(center.y);
        for (int i = 0; i < points; i++) {
            double a = 2 * Math.PI * i / points;
            int x = Mth.floor(center.x + Math.cos(a) * radius);
            int z = Mth.floor(center.z + Math.sin(a) * radius);
            BlockPos surface = findSurface(level, x, cy + 3, z);
            // Without a surface found, the wall starts at the centre's own Y.
            int baseY = surface != null ? surface.getY() + 1 : cy;
            for (int h = 0; h < height; h++) {
                TempBlocks.place(level, new BlockPos(x, baseY + h, z), state, ticks);
            }
        }
    }

    /**
     * A vertical column of {@code height} temporary {@code state} blocks rising from {@code base}
     * (temporary ice/earth pillar).
     */
    public static void column(ServerLevel level, Vec3 base, int height, BlockState state, int ticks) {
        int x = Mth.floor(base.x), z = Mth.floor(base.z);
        int y0 = Mth.floor(base.y);
        for (int h = 0; h < height; h++) {
            TempBlocks.place(level, new BlockPos(x, y0 + h, z), state, ticks);
        }
    }

    // ------------------------------------------------------------------ shells & volumes

    /**
     * A sphere shell of {@code radius} made of temporary {@code state} blocks. Samples random
     * sphere surface points, each kept with probability {@code density}; spots that are already
     * occupied are skipped, which keeps the shape organic.
     */
    public static void shell(ServerLevel level, Vec3 center, double radius, BlockState state, int ticks, float density) {
        var rng = level.getRandom();
        // Samples grow with r squared like the sphere's area, e.g. radius 3 gives 108 tries before
        // the density cut.
        int samples = (int) (radius * radius * 12); // scales with the sphere's surface area
        for (int i = 0; i < samples; i++) {
            if (rng.nextFloat() > density) continue;
            double theta = rng.nextDouble() * Math.PI * 2;
            // acos of a uniform value spreads points evenly over the sphere instead of bunching
            // them at the poles.
            double phi = Math.acos(2 * rng.nextDouble() - 1);
            double x = center.x + radius * Math.sin(phi) * Math.cos(theta);
            double y = center.y + radius * Math.cos(phi);
            double z = center.z + radius * Math.sin(phi) * Math.sin(theta);
            TempBlocks.place(level, BlockPos.containing(x, y, z), state, ticks);
        }
    }

    // ------------------------------------------------------------------ particles

    /**
     * Colored dust (configurable {@code scale}); {@code r/g/b} are 0..1.
     */
    public static void dust(ServerLevel level, Vec3 at, float r, float g, float b, float scale,
                            int count, double radius, double speed) {
        level.sendParticles(new DustParticleOptions(new Vector3f(r, g, b), scale),
                at.x, at.y, at.z, count, radius, radius, radius, speed);
    }

    public static void burst(ServerLevel level, ParticleOptions particle, Vec3 at, int count, double radius, double speed) {
        level.sendParticles(particle, at.x, at.y, at.z, count, radius, radius, radius, speed);
    }

    /** Particles scattered across a sphere's surface. */
    public static void sphere(ServerLevel level, ParticleOptions particle, Vec3 center, double radius, int points, double speed) {
        var rng = level.getRandom();
        for (int i = 0; i < points; i++) {
            double u = rng.nextDouble() * 2 - 1;
            double t = rng.nextDouble() * Math.PI * 2;
            // The clamp at 0 keeps rounding from feeding a tiny negative into sqrt, which would
            // give NaN.
            double s = Math.sqrt(Math.max(0, 1 - u * u));
            level.sendParticles(particle, center.x + radius * s * Math.cos(t), center.y + radius * u,
                    center.z + radius * s * Math.sin(t), 1, 0, 0, 0, speed);
        }
    }

    /** A colored dust sphere. */
    public static void sphereDust(ServerLevel level, Vec3 center, double radius, int points, float r, float g, float b, float scale) {
        sphere(level, new DustParticleOptions(new Vector3f(r, g, b), scale), center, radius, points, 0);
    }

    /**
     * Carve a shallow crater at the surface under {@code center}: cells are dug deeper toward the
     * centre, and the crater floor is sealed with crying obsidian.
     */
    public static void craterize(ServerLevel level, Vec3 center, double radius) {
        craterize(level, center, radius, 0.0);
    }

    /**
     * As {@link #craterize(ServerLevel, Vec3, double)} but skipping cells closer than
     * {@code safeRadius}, so no pit is carved right under the wielder.
     */
    public static void craterize(ServerLevel level, Vec3 center, double radius, double safeRadius) {
        int cx = Mth.floor(center.x), cy = Mth.floor(center.y), cz = Mth.floor(center.z);
        int ri = (int) Math.ceil(radius);
        double safeSq = safeRadius * safeRadius;
        BlockState obsidian = Blocks.CRYING_OBSIDIAN.defaultBlockState();
        for (int dx = -ri; dx <= ri; dx++) {
            for (int dz = -ri; dz <= ri; dz++) {
                double dist2 = dx * dx + dz * dz;
                if (dist2 > radius * radius || dist2 < safeSq) continue;
                BlockPos surf = findSurface(level, cx + dx, cy + 3, cz + dz);
                if (surf == null) continue;
                double dist = Math.sqrt(dist2);
                // Depth falls off linearly with distance. With radius 4, a cell 2 out digs
                // round(1.5) = 2 rows; cells at the rim dig 0, so only their surface turns to
                // obsidian.
                int dig = (int) Math.round((1.0 - dist / radius) * 3.0); // 0 (rim) .. 3 (centre)
                // Crater bowl: empty the dig depth, then seal the crater floor with obsidian.
                for (int k = 0; k < dig; k++) {
                    BlockPos rem = surf.below(k);
                    if (safeToCarve(level, rem)) {
                        // UPDATE_ALL also notifies neighbours, unlike most edits here, so sand and
                        // water next to the pit react to it.
                        level.setBlock(rem, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                    }
                }
                // The floor sits just below the last emptied row, i.e. the surface itself when dig
                // is 0.
                BlockPos floor = surf.below(dig);
                if (safeToCarve(level, floor)) {
                    level.setBlock(floor, obsidian, Block.UPDATE_ALL);
                }
                BlockPos above = surf.above();  // clear whatever sits on the surface
                if (!level.getBlockState(above).isAir() && safeToCarve(level, above)) {
                    level.setBlock(above, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                }
            }
        }
    }

    /** A cell is safe to carve if it isn't bedrock/unbreakable and holds no block entity. */
    private static boolean safeToCarve(ServerLevel level, BlockPos pos) {
        BlockState s = level.getBlockState(pos);
        float h = s.getDestroySpeed(level, pos);
        return h >= 0 && level.getBlockEntity(pos) == null;
    }

    /** Empty the shell between radii {@code fromR}–{@code toR} around {@code c} to air. */
    public static void carveSphere(ServerLevel level, Vec3 c, double fromR, double toR) {
        setSphereShell(level, c, fromR, toR, Blocks.AIR.defaultBlockState(), true);
    }

    /** Fill the shell between radii {@code fromR}–{@code toR} with solid {@code state}, sealing gaps. */
    public static void fillSphereShell(ServerLevel level, Vec3 c, double fromR, double toR, BlockState state) {
        setSphereShell(level, c, fromR, toR, state, false);
    }

    /**
     * A molten wall between {@code fromR}–{@code toR}: crying obsidian blended with magma,
     * soul fire and shroomlight — a hot shell, not an even obsidian ball.
     */
    public static void moltenShell(ServerLevel level, Vec3 c, double fromR, double toR, float density) {
        var rng = level.getRandom();
        int cx = Mth.floor(c.x), cy = Mth.floor(c.y), cz = Mth.floor(c.z);
        int ri = (int) Math.ceil(toR);
        double f2 = fromR * fromR, t2 = toR * toR;
        BlockState obsidian = Blocks.CRYING_OBSIDIAN.defaultBlockState();
        BlockState magma = Blocks.MAGMA_BLOCK.defaultBlockState();
        BlockState fire = Blocks.SOUL_FIRE.defaultBlockState();
        BlockState shroom = Blocks.SHROOMLIGHT.defaultBlockState();
        for (int dx = -ri; dx <= ri; dx++) {
            for (int dy = -ri; dy <= ri; dy++) {
                for (int dz = -ri; dz <= ri; dz++) {
                    double d2 = dx * dx + dy * dy + dz * dz;
                    // The band is half-open: cells at exactly fromR are left out and cells at
                    // exactly toR are kept, so touching shells do not overlap.
                    if (d2 > t2 || d2 <= f2) continue; // only the shell band
                    if (rng.nextFloat() > density) continue;
                    BlockPos p = new BlockPos(cx + dx, cy + dy, cz + dz);
                    BlockState cur = level.getBlockState(p);
                    if (cur.getDestroySpeed(level, p) < 0 || level.getBlockEntity(p) != null) continue;
                    float roll = rng.nextFloat();
                    // Cumulative thresholds give about 55% crying obsidian, 23% magma, 16% soul
                    // fire and 6% shroomlight.
                    final BlockState state = roll < 0.55f ? obsidian
                            : roll < 0.78f ? magma : roll < 0.94f ? fire : shroom;
                    level.setBlock(p, state, Block.UPDATE_CLIENTS);
                }
            }
        }
    }

    private static void setSphereShell(ServerLevel level, Vec3 c, double fromR, double toR,
                                       BlockState state, boolean skipAir) {
        int cx = Mth.floor(c.x), cy = Mth.floor(c.y), cz = Mth.floor(c.z);
        int ri = (int) Math.ceil(toR);
        double f2 = fromR * fromR, t2 = toR * toR;
        for (int dx = -ri; dx <= ri; dx++) {
            for (int dy = -ri; dy <= ri; dy++) {
                for (int dz = -ri; dz <= ri; dz++) {
                    double d2 = dx * dx + dy * dy + dz * dz;
                    if (d2 > t2 || d2 <= f2) continue; // only the shell band
                    BlockPos p = new BlockPos(cx + dx, cy + dy, cz + dz);
                    BlockState cur = level.getBlockState(p);
                    // In carve mode air cells are skipped so no needless update is sent.
                    if (skipAir && cur.isAir()) continue;
                    // Matching on the block, not the exact state, leaves cells already made of the
                    // target block untouched.
                    if (cur.is(state.getBlock())) continue;
                    if (cur.getDestroySpeed(level, p) < 0 || level.getBlockEntity(p) != null) continue;
                    level.setBlock(p, state, Block.UPDATE_CLIENTS);
                }
            }
        }
    }

    /**
     * An orbital accretion disc of pure particles: three dust rings at different radii, rotating
     * at different speeds and advancing with {@code tick}. Particles only, no blocks.
     */
    public static void accretion(ServerLevel level, Vec3 center, double radius, int tick) {
        double rot = tick * 0.4;
        for (int k = 0; k < 3; k++) {
            double rr = radius * (1.15 + k * 0.4); // 1.15r, 1.55r, 1.95r
            int pts = (int) Math.max(16, rr * 6);
            // Violet hues, from light on the inner ring to deep on the outer one.
            float cr, cg, cb;
            if (k == 0) { cr = 0.75f; cg = 0.45f; cb = 1.0f; }
            else if (k == 1) { cr = 0.55f; cg = 0.15f; cb = 1.0f; }
            else { cr = 0.3f; cg = 0.05f; cb = 0.7f; }
            var dust = new DustParticleOptions(new Vector3f(cr, cg, cb), 2.4f);
            for (int i = 0; i < pts; i++) {
                // Dividing by k + 1 makes outer rings turn more slowly: the inner ring at 0.4 rad
                // per tick, the outer at about 0.13.
                double a = rot / (k + 1) + i * (2 * Math.PI / pts);
                double x = center.x + Math.cos(a) * rr;
                double z = center.z + Math.sin(a) * rr;
                double y = center.y + Math.sin(a * 3 + k) * 0.35; // bob the disc vertically
                level.sendParticles(dust, x, y, z, 1, 0, 0, 0, 0);
            }
        }
    }

    /** Particles streaming from a sphere's surface toward {@code center} — gather/compression read. */
    public static void infall(ServerLevel level, ParticleOptions particle, Vec3 center, double radius, int count, double speed) {
        var rng = level.getRandom();
        for (int i = 0; i < count; i++) {
            double u = rng.nextDouble() * 2 - 1;
            double t = rng.nextDouble() * Math.PI * 2;
            double s = Math.sqrt(Math.max(0, 1 - u * u));
            double x = center.x + radius * s * Math.cos(t);
            double y = center.y + radius * u;
            double z = center.z + radius * s * Math.sin(t);
            Vec3 dir = center.subtract(new Vec3(x, y, z)).normalize();
            // With a count of 0, sendParticles reads the offset as a direction and speed as its
            // magnitude, so each particle travels toward the centre.
            level.sendParticles(particle, x, y, z, 0, dir.x, dir.y, dir.z, speed);
        }
    }

    /** Particles on a horizontal ring, drifting outward — e.g. shockwave rims. */
    public static void ring(ServerLevel level, ParticleOptions particle, Vec3 center, double radius, int points, double ySpeed) {
        for (int i = 0; i < points; i++) {
            double a = 2 * Math.PI * i / points;
            level.sendParticles(particle, center.x + Math.cos(a) * radius, center.y, center.z + Math.sin(a) * radius,
                    1, Math.cos(a) * 0.2, ySpeed, Math.sin(a) * 0.2, 0.35);
        }
    }

    // ------------------------------------------------------------------ physics shortcuts

    /** Yank an entity toward {@code center}, resetting its fall distance. */
    public static void pull(LivingEntity e, Vec3 center, double strength, double upBias) {
        Vec3 dir = center.subtract(e.position());
        // An entity already at the centre is left as is, since normalising a near-zero vector has
        // no usable direction.
        if (dir.lengthSqr() < 1.0e-4) return;
        dir = dir.normalize().scale(strength);
        e.setDeltaMovement(dir.x, dir.y + upBias, dir.z);
        e.hasImpulse = true;
        e.fallDistance = 0;
    }

    /** Throw an entity horizontally away from {@code center} plus an upward component. */
    public static void launch(LivingEntity e, Vec3 center, double horizontal, double vertical) {
        Vec3 away = e.position().subtract(center);
        // When right above or below the centre, the push goes along +X so the throw always has a
        // horizontal direction.
        away = away.horizontalDistanceSqr() < 1.0e-4 ? new Vec3(1, 0, 0) : new Vec3(away.x, 0, away.z).normalize();
        e.setDeltaMovement(away.x * horizontal, vertical, away.z * horizontal);
        e.hasImpulse = true;
    }

    /**
     * A personal ward for the wielder: their fire is extinguished, their fall distance reset, and
     * they get hidden Fire Resistance for {@code ticks}.
     */
    public static void wardCaster(Player user, int ticks) {
        user.setRemainingFireTicks(0);
        user.clearFire();
        user.fallDistance = 0;
        user.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, ticks, 0, false, false, false));
    }

    /**
     * Living entities within {@code radius} of {@code center}, excluding {@code except} and dead
     * ones — the standard "who we hit this tick" query.
     */
    public static List<LivingEntity> livingIn(ServerLevel level, Vec3 center, double radius, LivingEntity except) {
        // The query box is a cube, so entities in its corners up to radius times the square root
        // of 3 away are included, not a true sphere.
        return level.getEntitiesOfClass(LivingEntity.class,
                new AABB(center.subtract(radius, radius, radius),
                        center.add(radius, radius, radius)),
                e -> e != except && e.isAlive());
    }

    /**
     * Players inside {@code radius} get nausea plus a small random horizontal nudge, so their
     * viewpoint sways.
     */
    public static void shakeCameras(ServerLevel level, Vec3 center, double radius, int nauseaTicks) {
        var rng = level.getRandom();
        for (Player p : level.getEntitiesOfClass(Player.class,
                new AABB(center.subtract(radius, radius, radius),
                        center.add(radius, radius, radius)), pl -> true)) {
            p.addEffect(new MobEffectInstance(MobEffects.CONFUSION, nauseaTicks, 0, false, false, false));
            p.setDeltaMovement(p.getDeltaMovement().add(
                    (rng.nextDouble() - 0.5) * 0.06, 0, (rng.nextDouble() - 0.5) * 0.06));
            p.hasImpulse = true;
        }
    }
}
