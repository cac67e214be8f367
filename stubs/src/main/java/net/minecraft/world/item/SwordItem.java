// Stand-in for the game's SwordItem (see README): the tier's durability and attack modifiers.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public class SwordItem extends Item {

    private final Tier tier;

    public SwordItem(Tier tier, Item.Properties properties) {
        // Lacks the game's tool component, which speeds mining cobwebs.
        super(properties.durability(tier.getUses()));
        this.tier = tier;
    }

    /** Attack damage {@code damage} plus the tier's bonus; {@code speed} is added to the base speed. */
    public static ItemAttributeModifiers createAttributes(Tier tier, int damage, float speed) {
        return new ItemAttributeModifiers(damage + tier.getAttackDamageBonus(), speed);
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return true;
    }

    @Override
    public void postHurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        stack.hurtAndBreak(1);
    }
}
