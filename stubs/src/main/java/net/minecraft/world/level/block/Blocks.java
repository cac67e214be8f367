// Stand-in for the game's Blocks (see README): the blocks the mod names and the few the host
// builds terrain from, with the game's hardness and blast resistance.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {

    /**
     * No block here sets a sound or map colour, so all keep the stone sound, whereas in the game
     * dirt, sand and glass each sound their own way.
     */
    public static final Block AIR = block("air", Properties.of().air());
    public static final Block WATER = block("water", Properties.of().strength(100f).liquid());
    public static final Block SHORT_GRASS = block("short_grass", Properties.of().replaceable());
    public static final Block SOUL_FIRE = block("soul_fire", Properties.of().replaceable());
    public static final Block BEDROCK = block("bedrock", Properties.of().strength(-1f, 3600000f));
    public static final Block STONE = block("stone", Properties.of().strength(1.5f, 6f).requiresCorrectToolForDrops());
    public static final Block DIRT = block("dirt", Properties.of().strength(0.5f), BlockTags.DIRT);
    public static final Block GRASS_BLOCK = block("grass_block", Properties.of().strength(0.6f), BlockTags.DIRT);
    public static final Block COARSE_DIRT = block("coarse_dirt", Properties.of().strength(0.5f), BlockTags.DIRT);
    public static final Block SAND = block("sand", Properties.of().strength(0.5f), BlockTags.SAND);
    public static final Block GRAVEL = block("gravel", Properties.of().strength(0.6f));
    public static final Block CHEST = block("chest", Properties.of().strength(2.5f).blockEntity());
    public static final Block DEEPSLATE = block("deepslate", Properties.of().strength(3f, 6f).requiresCorrectToolForDrops());
    public static final Block COBBLESTONE = block("cobblestone", Properties.of().strength(2f, 6f).requiresCorrectToolForDrops());
    public static final Block COBBLED_DEEPSLATE = block("cobbled_deepslate", Properties.of().strength(3.5f, 6f).requiresCorrectToolForDrops());
    public static final Block OBSIDIAN = block("obsidian", Properties.of().strength(50f, 1200f).requiresCorrectToolForDrops());
    public static final Block CRYING_OBSIDIAN = block("crying_obsidian", Properties.of().strength(50f, 1200f).requiresCorrectToolForDrops());
    public static final Block MAGMA_BLOCK = block("magma_block", Properties.of().strength(0.5f).requiresCorrectToolForDrops());
    public static final Block SHROOMLIGHT = block("shroomlight", Properties.of().strength(1f));
    public static final Block SOUL_SAND = block("soul_sand", Properties.of().strength(0.5f));
    public static final Block ICE = block("ice", Properties.of().strength(0.5f));
    public static final Block PACKED_ICE = block("packed_ice", Properties.of().strength(0.5f));
    public static final Block GLOWSTONE = block("glowstone", Properties.of().strength(0.3f));
    public static final Block SEA_LANTERN = block("sea_lantern", Properties.of().strength(0.3f));
    public static final Block WHITE_STAINED_GLASS = block("white_stained_glass", Properties.of().strength(0.3f));
    public static final Block LIGHT_BLUE_STAINED_GLASS = block("light_blue_stained_glass", Properties.of().strength(0.3f));
    public static final Block BLUE_STAINED_GLASS = block("blue_stained_glass", Properties.of().strength(0.3f));
    public static final Block TINTED_GLASS = block("tinted_glass", Properties.of().strength(0.3f));
    public static final Block OAK_LOG = block("oak_log", Properties.of().strength(2f));
    public static final Block FLOWERING_AZALEA_LEAVES = block("flowering_azalea_leaves", Properties.of().strength(0.2f));
    public static final Block BLACK_CONCRETE = block("black_concrete", Properties.of().strength(1.8f).requiresCorrectToolForDrops());
    public static final Block SCULK = block("sculk", Properties.of().strength(0.2f));

    /**
     * Only the tags passed here apply; the game also lists blocks in more tags, such as those
     * naming the tool that mines them.
     */
    @SafeVarargs
    private static Block block(String name, Properties properties, TagKey<Block>... tags) {
        return Block.named(name, properties, Set.of(tags));
    }

    private Blocks() {}
}
