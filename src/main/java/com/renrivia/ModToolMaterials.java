/*
 * Supplies sixteen weapon tiers as an enum that implements vanilla's Tier: one constant per named
 * weapon plus CHAOS. Each constant holds durability, mining speed, attack damage bonus,
 * enchantability and a repair ingredient built on demand, and the Tier getters return these values
 * unchanged. Every constant reports the same incorrect-blocks tag, so all of them harvest the same
 * blocks.
 */
package com.renrivia;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

public enum ModToolMaterials implements Tier {

    /**
     * The columns are durability, mining speed, attack damage bonus, mining level, enchantability
     * and repair ingredient. SOULREAPER therefore lasts 3200 uses, adds 5.0 damage and repairs
     * with netherite ingots.
     */
    SOULREAPER(3200, 9.0f,  5.0f, 4, 22, () -> Ingredient.of(Items.NETHERITE_INGOT)),
    FROSTBITE(3600, 9.0f,   6.0f, 4, 24, () -> Ingredient.of(Items.DIAMOND)),
    CINDERFANG(3800, 9.0f,  6.0f, 4, 22, () -> Ingredient.of(Items.NETHERITE_INGOT)),
    DAWNBREAKER(4000, 9.0f, 6.0f, 4, 30, () -> Ingredient.of(Items.GOLD_INGOT)),
    TIDECALLER(3600, 9.0f,  6.0f, 4, 24, () -> Ingredient.of(Items.PRISMARINE_SHARD)),
    VERDANT(3400, 9.0f,     6.0f, 4, 26, () -> Ingredient.of(Items.EMERALD)),
    TERRABREAKER(4500,8.0f, 8.0f, 4, 12, () -> Ingredient.of(Items.NETHERITE_INGOT)),
    VOIDRENDER(3400, 9.0f,  6.0f, 4, 26, () -> Ingredient.of(Items.ENDER_PEARL)),
    STORMRIDER(3500, 9.0f,  6.0f, 4, 25, () -> Ingredient.of(Items.COPPER_INGOT)),
    BLOODTHIRST(3700, 9.0f, 6.0f, 4, 20, () -> Ingredient.of(Items.REDSTONE)),
    CHRONOSLIP(3600, 9.0f,  6.0f, 4, 26, () -> Ingredient.of(Items.AMETHYST_SHARD)),
    NIGHTVEIL(3500, 9.0f,   6.0f, 4, 24, () -> Ingredient.of(Items.ECHO_SHARD)),
    SINGULARITY(4000, 9.0f, 7.0f, 4, 18, () -> Ingredient.of(Items.NETHERITE_INGOT)),
    BLIGHTFANG(3400, 9.0f,  6.0f, 4, 22, () -> Ingredient.of(Items.SPIDER_EYE)),
    WYRMFLAME(4000, 9.0f,   7.0f, 4, 22, () -> Ingredient.of(Items.NETHERITE_INGOT)),
    /**
     * CHAOS stands far above the rest, with 30000 uses, speed 15.0 and a 30.0 damage bonus,
     * against at most 4500 uses and 8.0 damage elsewhere.
     */
    CHAOS(30000, 15.0f, 30.0f, 4, 30, () -> Ingredient.of(Items.NETHERITE_BLOCK));

    private final int durability;
    private final float miningSpeed;
    private final float attackDamage;
    /**
     * Stored but never read; block harvesting follows getIncorrectBlocksForDrops instead.
     */
    private final int miningLevel;
    private final int enchantability;
    /**
     * Holds a lambda rather than an Ingredient, so no ingredient is built while the enum constants
     * initialize.
     */
    private final RepairIngredientSupplier repairIngredient;

    ModToolMaterials(int durability, float miningSpeed, float attackDamage,
                     int miningLevel, int enchantability,
                     RepairIngredientSupplier repairIngredient) {
        this.durability = durability;
        this.miningSpeed = miningSpeed;
        this.attackDamage = attackDamage;
        this.miningLevel = miningLevel;
        this.enchantability = enchantability;
        this.repairIngredient = repairIngredient;
    }

    @Override public int getUses() { return durability; }

    @Override public float getSpeed() { return miningSpeed; }

    @Override public float getAttackDamageBonus() { return attackDamage; }

    /**
     * The tag is the same for every constant, so each tier harvests exactly what a netherite tool
     * does, whatever its other values.
     */
    @Override public TagKey<Block> getIncorrectBlocksForDrops() {
        return BlockTags.INCORRECT_FOR_NETHERITE_TOOL;
    }

    @Override public int getEnchantmentValue() { return enchantability; }

    /**
     * Runs the stored lambda on each call, so a new Ingredient is built every time.
     */
    @Override public Ingredient getRepairIngredient() { return repairIngredient.get(); }

    /**
     * A private single-method type lets each constant pass its ingredient as a lambda.
     */
    @FunctionalInterface
    private interface RepairIngredientSupplier {
        Ingredient get();
    }
}
