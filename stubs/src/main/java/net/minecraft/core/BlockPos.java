// Stand-in for the game's BlockPos (see README): an immutable block coordinate.
package net.minecraft.core;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * Keeps only coordinates and up/down steps; the game's class also offers offset and relative
 * moves.
 */
public record BlockPos(int getX, int getY, int getZ) {

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos(Mth.floor(x), Mth.floor(y), Mth.floor(z));
    }

    public static BlockPos containing(Vec3 v) {
        return containing(v.x, v.y, v.z);
    }

    public BlockPos above() {
        return new BlockPos(getX, getY + 1, getZ);
    }

    public BlockPos below() {
        return below(1);
    }

    public BlockPos below(int n) {
        return new BlockPos(getX, getY - n, getZ);
    }

    public BlockPos immutable() {
        return this;
    }
}
