// Stand-in for the game's FallingBlockEntity (see README): it holds its block, falls under gravity
// and, on coming down into a solid block, sets its own block on top of it unless its drop is disabled.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class FallingBlockEntity extends Entity {

    private BlockState blockState = Blocks.SAND.defaultBlockState();
    private boolean cancelDrop;

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
        super(type, level);
    }

    /** Lifts the block at {@code pos} out of the world into a new falling block. */
    public static FallingBlockEntity fall(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity entity = EntityType.FALLING_BLOCK.create(level);
        entity.blockState = state;
        entity.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        level.addFreshEntity(entity);
        return entity;
    }

    public BlockState getBlockState() {
        return blockState;
    }

    public void disableDrop() {
        cancelDrop = true;
    }

    /** One server tick: gravity, the move, and the landing once it falls into a solid block. */
    @Override
    public void tick() {
        super.tick();
        Vec3 motion = getDeltaMovement().add(0, -0.04, 0);
        Vec3 next = position().add(motion);
        BlockPos cell = BlockPos.containing(next);
        BlockState below = level().getBlockState(cell);
        if (motion.y < 0 && !below.isAir() && below.getFluidState().isEmpty()) {
            discard();
            // Here the block is lost when the cell above is not air; the game would drop it as an
            // item.
            if (!cancelDrop && level().getBlockState(cell.above()).isAir()) {
                level().setBlock(cell.above(), blockState, Block.UPDATE_ALL);
            }
            return;
        }
        setPos(next.x, next.y, next.z);
        setDeltaMovement(motion.scale(0.98));
    }
}
