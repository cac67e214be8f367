/*
 * Keeps an integer charge in the stack's CHARGE data component, clamped to 0 through maxCharge.
 * While the charge is positive, it is shown on the item bar with a fixed colour instead of the
 * durability bar. Subclasses supply the tier, attack stats, maximum and colour, and change the
 * charge through setCharge or addCharge.
 */
package com.renrivia.item;

import com.renrivia.ModComponents;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;

/**
 * Base class for the charging swords. Each sword holds a bounded charge stored as
 * a custom data component and visualised on the item's bar.
 */
public abstract class ChargeSwordItem extends SwordItem {

    private final int maxCharge;
    /** RGB color used on the charge bar (0xRRGGBB). */
    private final int barColor;

    protected ChargeSwordItem(Tier material, int attackDamage, float attackSpeed,
                              Item.Properties settings, String chargeKey, int maxCharge, int barColor) {
        super(material, settings.attributes(SwordItem.createAttributes(material, attackDamage, attackSpeed)));
        this.maxCharge = maxCharge;
        this.barColor = barColor;
    }

    public int getMaxCharge() {
        return maxCharge;
    }

    public int getCharge(ItemStack stack) {
        // A stack without the component reads as 0.
        return stack.getOrDefault(ModComponents.CHARGE.get(), 0);
    }

    public void setCharge(ItemStack stack, int value) {
        // The clamp keeps every stored value in range; with maxCharge 100, 130 is stored as 100
        // and -5 as 0.
        stack.set(ModComponents.CHARGE.get(), Math.max(0, Math.min(maxCharge, value)));
    }

    public void addCharge(ItemStack stack, int delta) {
        // A negative delta drains the charge, and the result is clamped by setCharge.
        setCharge(stack, getCharge(stack) + delta);
    }

    @Override
    public boolean isBarVisible(ItemStack stack) {
        return getCharge(stack) > 0 || super.isBarVisible(stack);
    }

    @Override
    public int getBarWidth(ItemStack stack) {
        int charge = getCharge(stack);
        if (charge > 0) {
            // The bar is 13 pixels wide. A charge of 50/100 rounds 6.5 to 7, and 1/100 rounds to 0
            // but is raised to 1 so any charge stays visible.
            return Math.max(1, Math.round(13f * charge / maxCharge));
        }
        return super.getBarWidth(stack);
    }

    @Override
    public int getBarColor(ItemStack stack) {
        if (getCharge(stack) > 0) {
            return barColor;
        }
        return super.getBarColor(stack);
    }

}
