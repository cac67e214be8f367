// Stand-in for the game's Items (see README): the items the mod names.
package net.minecraft.world.item;

public final class Items {

    public static final Item AIR = item();
    public static final Item AMETHYST_SHARD = item();
    public static final Item COPPER_INGOT = item();
    public static final Item DIAMOND = item();
    public static final Item ECHO_SHARD = item();
    public static final Item EMERALD = item();
    public static final Item ENDER_PEARL = item();
    public static final Item GOLD_INGOT = item();
    public static final Item NETHERITE_BLOCK = item();
    public static final Item NETHERITE_INGOT = item();
    public static final Item PRISMARINE_SHARD = item();
    public static final Item REDSTONE = item();
    public static final Item SPIDER_EYE = item();

    /**
     * All get default properties here; in the game, ender pearls stack to 16.
     */
    private static Item item() {
        return new Item(new Item.Properties());
    }

    private Items() {}
}
