// Stand-in for the game's Player (see README): inventory, cooldowns, the messages shown to it and
// its melee attack.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {

    public final List<Component> messages = new ArrayList<>();

    private final Inventory inventory = new Inventory();
    private final ItemCooldowns cooldowns = new ItemCooldowns();

    public Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    /** One server tick: effects and fire, cooldowns, then each stack's inventory tick. */
    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
        inventory.tick(this);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand.get(0);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.items.set(inventory.selected, stack);
        else inventory.offhand.set(0, stack);
    }

    /**
     * actionBar is ignored here; every message joins the list.
     */
    public void displayClientMessage(Component message, boolean actionBar) {
        messages.add(message);
    }

    /**
     * Hits the target for 1 plus the held item's attack damage as a player attack; when the blow
     * lands, the item's hurtEnemy runs, and when that answers true, postHurtEnemy wears the stack.
     */
    public void attack(Entity target) {
        if (!(target instanceof LivingEntity living)) return;
        ItemStack stack = getItemInHand(InteractionHand.MAIN_HAND);
        ItemAttributeModifiers modifiers = stack.get(DataComponents.ATTRIBUTE_MODIFIERS);
        // No attack charge, crits or enchantments here; the game adds to this sum.
        float damage = 1 + (modifiers == null ? 0 : (float) modifiers.attackDamage());
        if (living.hurt(damageSources().playerAttack(this), damage) && stack.getItem().hurtEnemy(stack, living, this)) {
            stack.getItem().postHurtEnemy(stack, living, this);
        }
    }
}
