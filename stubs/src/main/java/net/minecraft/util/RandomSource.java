// Stand-in for the game's RandomSource (see README): a seeded java.util.Random.
package net.minecraft.util;

import java.util.Random;

public class RandomSource extends Random {

    public RandomSource(long seed) {
        super(seed);
    }

    public static RandomSource create(long seed) {
        return new RandomSource(seed);
    }
}
