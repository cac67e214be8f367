// Stand-in for the game's Mth (see README).
package net.minecraft.util;

public final class Mth {

    public static int floor(double value) {
        return (int) Math.floor(value);
    }

    private Mth() {}
}
