// Stand-in for the game's MapColor (see README).
package net.minecraft.world.level.material;

public record MapColor(int col) {

    public static final MapColor COLOR_PURPLE = new MapColor(0x7F3FB2);
}
