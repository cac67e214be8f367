// Stand-in for Mojang's Codec (see README): nothing is saved here, so a codec is only named.
package com.mojang.serialization;

public interface Codec<A> {

    /**
     * Encodes nothing, unlike the game's Codec.INT.
     */
    Codec<Integer> INT = new Codec<>() {};
}
