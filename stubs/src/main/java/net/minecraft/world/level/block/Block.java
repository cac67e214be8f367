// Stand-in for the game's Block (see README).
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour implements ItemLike {

    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_ALL = 3;

    private final BlockState defaultState = new BlockState(this);
    private Set<TagKey<Block>> tags = Set.of();
    private String name = "block";

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /** Names a block of the game's own, with the tags it is listed in. */
    static Block named(String name, BlockBehaviour.Properties properties, Set<TagKey<Block>> tags) {
        Block block = new Block(properties);
        block.name = name;
        block.tags = tags;
        return block;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public Set<TagKey<Block>> tags() {
        return tags;
    }

    public float getExplosionResistance() {
        return explosionResistance;
    }

    /** The item form registered for this block, or air when there is none. */
    @Override
    public Item asItem() {
        return Item.BY_BLOCK.getOrDefault(this, Items.AIR);
    }

    @Override
    public String toString() {
        return name;
    }
}
