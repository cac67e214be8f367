// Stand-in for the game's Registry type (see README): the host keeps the entries.
package net.minecraft.core;

public interface Registry<T> {
}
