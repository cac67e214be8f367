// Stand-in for the game's SoundType (see README).
package net.minecraft.world.level.block;

public record SoundType(String name) {

    public static final SoundType STONE = new SoundType("stone");
    public static final SoundType DEEPSLATE = new SoundType("deepslate");
}
