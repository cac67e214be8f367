// Stand-in for the game's BlockTags (see README).
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

/**
 * Keeps only three of the game's block tag keys.
 */
public final class BlockTags {

    public static final TagKey<Block> DIRT = TagKey.create("dirt");
    public static final TagKey<Block> SAND = TagKey.create("sand");
    public static final TagKey<Block> INCORRECT_FOR_NETHERITE_TOOL = TagKey.create("incorrect_for_netherite_tool");

    private BlockTags() {}
}
