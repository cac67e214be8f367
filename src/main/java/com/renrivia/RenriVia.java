package com.renrivia;

import com.renrivia.ability.EffectScheduler;
import com.renrivia.ability.TempBlocks;
import com.renrivia.item.SoulreaperItem;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * The mod's entry point. Attaches every register to the mod event bus, and on the game bus drives
 * the ability scheduler and temporary blocks once per server tick and banks Soulreaper souls.
 */
@Mod("renrivia")
public class RenriVia {

    /**
     * NeoForge hands the mod event bus to this constructor. Registers go on that bus, and game
     * events go on NeoForge.EVENT_BUS.
     */
    public RenriVia(IEventBus modBus) {
        // Blocks register before items in NeoForge, so the ore's item form finds its block.
        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModItems.TABS.register(modBus);
        ModComponents.COMPONENTS.register(modBus);
        // Neither tick call takes a level, so the scheduler and the temporary blocks advance once
        // per server tick, however many levels there are.
        NeoForge.EVENT_BUS.addListener(ServerTickEvent.Post.class, event -> {
            EffectScheduler.tick();
            TempBlocks.tick();
        });
        NeoForge.EVENT_BUS.addListener(LivingDeathEvent.class, RenriVia::onLivingDeath);
    }

    /**
     * A kill by a player, with any weapon, banks one Soul in the first Soulreaper in that player's
     * inventory.
     */
    private static void onLivingDeath(LivingDeathEvent event) {
        // getEntity is the cause, so an arrow's shooter counts. A kill with no causing entity, or
        // one caused by a mob, banks nothing.
        if (!(event.getSource().getEntity() instanceof Player player)) return;
        Inventory inventory = player.getInventory();
        // Only the first Soulreaper in slot order gets the soul; any later ones get nothing.
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            ItemStack stack = inventory.getItem(slot);
            if (stack.getItem() instanceof SoulreaperItem soulreaper) {
                // There is no cap check here. At thirty souls a kill still leaves thirty, as
                // LoadTest shows.
                soulreaper.addCharge(stack, 1);
                return;
            }
        }
    }
}
