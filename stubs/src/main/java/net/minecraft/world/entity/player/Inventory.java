// Stand-in for the game's player inventory (see README): 36 main slots, the selected slot and the
// offhand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {

    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    public final List<ItemStack> offhand = new ArrayList<>(List.of(ItemStack.EMPTY));
    public int selected;

    public int getContainerSize() {
        // No armor slots here, so 37 rather than the game's 41.
        return items.size() + offhand.size();
    }

    public ItemStack getItem(int slot) {
        return slot < items.size() ? items.get(slot) : offhand.get(slot - items.size());
    }

    public ItemStack getSelected() {
        return items.get(selected);
    }

    /** Each main stack gets its inventory tick, selected for the selected slot; then the offhand. */
    void tick(Player player) {
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isEmpty()) items.get(i).inventoryTick(player.level(), player, i, i == selected);
        }
        if (!offhand.get(0).isEmpty()) offhand.get(0).inventoryTick(player.level(), player, 0, false);
    }
}
