// Stand-in for the game's StreamCodec (see README): nothing is sent over a network here.
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {
}
