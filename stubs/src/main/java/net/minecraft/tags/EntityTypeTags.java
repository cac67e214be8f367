// Stand-in for the game's EntityTypeTags (see README).
package net.minecraft.tags;

import net.minecraft.world.entity.EntityType;

public final class EntityTypeTags {

    public static final TagKey<EntityType<?>> UNDEAD = TagKey.create("undead");

    private EntityTypeTags() {}
}
