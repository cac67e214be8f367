// Stand-in for the game's ByteBufCodecs (see README): only the codec the mod names.
package net.minecraft.network.codec;

public interface ByteBufCodecs {

    StreamCodec<Object, Integer> VAR_INT = new StreamCodec<>() {};
}
