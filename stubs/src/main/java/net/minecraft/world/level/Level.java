// Stand-in for the game's Level (see README): a map of blocks (air where none is set), the live
// entities, and the sounds played in it. Nothing is simulated beyond what the host ticks.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level {

    public final boolean isClientSide;
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();
    public final List<SoundEvent> sounds = new ArrayList<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final RandomSource random;
    private final DamageSources damageSources = new DamageSources();

    protected Level(boolean isClientSide, long seed) {
        this.isClientSide = isClientSide;
        this.random = RandomSource.create(seed);
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public RandomSource getRandom() {
        return random;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /** Stores the state (air clears the cell); a block that keeps a block entity gets one. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Always returns true here; the game's setBlock returns false outside the world or when
        // the state is unchanged.
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);
        if (state.hasBlockEntity()) blockEntities.put(pos, new BlockEntity(pos, state));
        else blockEntities.remove(pos);
        return true;
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    /** The live entities of that class whose box meets {@code area} and that pass {@code filter}. */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && e.isAlive() && e.getBoundingBox().intersects(area) && filter.test(type.cast(e))) {
                found.add(type.cast(e));
            }
        }
        return found;
    }

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    /**
     * Walks the ray cell by cell; the first block that is neither air nor a fluid stops it, at the
     * point where the ray enters that block. Otherwise a miss at the ray's end.
     */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom(), d = context.getTo().subtract(from);
        int[] cell = {Mth.floor(from.x), Mth.floor(from.y), Mth.floor(from.z)};
        double[] start = {from.x, from.y, from.z}, dir = {d.x, d.y, d.z};
        double[] next = new double[3], step = new double[3];
        for (int a = 0; a < 3; a++) {
            step[a] = dir[a] == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / dir[a]);
            double edge = dir[a] > 0 ? cell[a] + 1 - start[a] : start[a] - cell[a];
            next[a] = dir[a] == 0 ? Double.POSITIVE_INFINITY : edge * step[a];
        }
        double t = 0;
        // Solid cells count as full cubes and the context's block and fluid modes go unused; the
        // game tests each block's shape.
        while (t <= 1) {
            BlockState state = getBlockState(new BlockPos(cell[0], cell[1], cell[2]));
            if (!state.isAir() && state.getFluidState().isEmpty()) {
                return new BlockHitResult(from.add(d.scale(t)), false);
            }
            int a = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            t = next[a];
            next[a] += step[a];
            cell[a] += dir[a] > 0 ? 1 : -1;
        }
        return new BlockHitResult(context.getTo(), true);
    }
}
