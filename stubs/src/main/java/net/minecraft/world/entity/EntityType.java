// Stand-in for the game's EntityType (see README): the size, health and tags of each kind of
// entity the mod or the host makes.
package net.minecraft.world.entity;

import java.util.Set;
import java.util.function.BiFunction;

import net.minecraft.tags.EntityTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.level.Level;

/**
 * Only the listed kinds exist. Each carries its size, eye height, maximum health and tags itself,
 * while the game takes maximum health from attributes and tag members from data packs.
 */
public final class EntityType<T extends Entity> {

    public static final EntityType<LightningBolt> LIGHTNING_BOLT =
            new EntityType<>("lightning_bolt", LightningBolt::new, 0f, 0f, 0f, 0f);
    public static final EntityType<FallingBlockEntity> FALLING_BLOCK =
            new EntityType<>("falling_block", FallingBlockEntity::new, 0.98f, 0.98f, 0.8330f, 0f);
    public static final EntityType<LargeFireball> FIREBALL =
            new EntityType<>("fireball", LargeFireball::new, 1f, 1f, 0.85f, 0f);
    public static final EntityType<Player> PLAYER =
            new EntityType<>("player", (type, level) -> new Player(level), 0.6f, 1.8f, 1.62f, 20f);
    public static final EntityType<LivingEntity> ZOMBIE =
            new EntityType<>("zombie", LivingEntity::new, 0.6f, 1.95f, 1.74f, 20f, EntityTypeTags.UNDEAD);
    public static final EntityType<LivingEntity> PIG =
            new EntityType<>("pig", LivingEntity::new, 0.9f, 0.9f, 0.765f, 10f);
    public static final EntityType<WitherBoss> WITHER =
            new EntityType<>("wither", WitherBoss::new, 0.9f, 3.5f, 2.975f, 300f, EntityTypeTags.UNDEAD);
    public static final EntityType<EnderDragon> ENDER_DRAGON =
            new EntityType<>("ender_dragon", EnderDragon::new, 16f, 8f, 6.8f, 200f);

    private final String name;
    private final BiFunction<EntityType<T>, Level, T> factory;
    final float width, height, eyeHeight, maxHealth;
    private final Set<TagKey<EntityType<?>>> tags;

    @SafeVarargs
    private EntityType(String name, BiFunction<EntityType<T>, Level, T> factory, float width, float height,
                       float eyeHeight, float maxHealth, TagKey<EntityType<?>>... tags) {
        this.name = name;
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.eyeHeight = eyeHeight;
        this.maxHealth = maxHealth;
        this.tags = Set.of(tags);
    }

    public T create(Level level) {
        return factory.apply(this, level);
    }

    public boolean is(TagKey<EntityType<?>> tag) {
        return tags.contains(tag);
    }

    @Override
    public String toString() {
        return name;
    }
}
