// Stand-in for the game's BlockEntity (see README): marks a cell whose block keeps its own state.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public record BlockEntity(BlockPos pos, BlockState state) {
}
