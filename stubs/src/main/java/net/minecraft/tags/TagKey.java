// Stand-in for the game's TagKey (see README): tag members are listed where blocks and entity types are made.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

/**
 * Unlike the game's TagKey, no registry is kept, so equal paths give equal tags.
 */
public record TagKey<T>(ResourceLocation location) {

    public static <T> TagKey<T> create(String path) {
        return new TagKey<>(ResourceLocation.withDefaultNamespace(path));
    }
}
