// Stand-in for the game's ItemAttributeModifiers (see README): a weapon's attack damage and
// attack speed modifiers.
package net.minecraft.world.item.component;

public record ItemAttributeModifiers(double attackDamage, double attackSpeed) {
}
