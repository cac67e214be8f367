// Stand-in for the game's BlockState (see README): one state per block, answering from its properties.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;

public final class BlockState {

    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean is(TagKey<Block> tag) {
        return block.tags().contains(tag);
    }

    public boolean isAir() {
        return block.properties.air;
    }

    public boolean canBeReplaced() {
        return block.properties.replaceable;
    }

    public FluidState getFluidState() {
        // Any liquid block reports water here, as one fixed state; the game asks the block for its
        // own fluid and level.
        return block.properties.liquid ? FluidState.WATER : FluidState.EMPTY;
    }

    public boolean hasBlockEntity() {
        return block.properties.hasBlockEntity;
    }

    /** Hardness; negative for unbreakable blocks such as bedrock. */
    public float getDestroySpeed(Level level, BlockPos pos) {
        return block.properties.destroyTime;
    }

    public boolean requiresCorrectToolForDrops() {
        return block.properties.requiresCorrectToolForDrops;
    }

    @Override
    public String toString() {
        return block.toString();
    }
}
