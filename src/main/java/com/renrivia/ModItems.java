/*
 * Registers the mod's items and one creative tab under the renrivia namespace through two deferred
 * registers. Their suppliers run only once the registers are attached to the mod event bus and the
 * registry events fire. Fifteen weapon entries share the legendary() property set. The chaos sword
 * builds its own set with an unbreakable component, and the shard, guidebook and ore block item
 * use plain properties. Every holder here is read with get(), which throws if the holder is not
 * yet bound, so the tab's lambdas must run only after registration.
 */
package com.renrivia;

import com.renrivia.item.BlightfangItem;
import com.renrivia.item.BloodthirstItem;
import com.renrivia.item.ChaosSwordItem;
import com.renrivia.item.ChronoslipItem;
import com.renrivia.item.CinderfangItem;
import com.renrivia.item.DawnbreakerItem;
import com.renrivia.item.FrostbiteItem;
import com.renrivia.item.NightveilItem;
import com.renrivia.item.SingularityItem;
import com.renrivia.item.SoulreaperItem;
import com.renrivia.item.StormriderItem;
import com.renrivia.item.TerrabreakerItem;
import com.renrivia.item.TidecallerItem;
import com.renrivia.item.VerdantItem;
import com.renrivia.item.VoidrenderItem;
import com.renrivia.item.WyrmflameItem;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.Unbreakable;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {

    /**
     * The constants below are holders, not items, so callers reach the item through get() once
     * registration has run.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(Registries.ITEM, "renrivia");

    /**
     * Creative tabs form a registry of their own, so they need a separate register with the same
     * namespace.
     */
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "renrivia");

    /**
     * A new Properties is built on every call because the builder is mutable and each item needs
     * its own instance. Stack size 1 keeps one weapon per slot, EPIC sets the name colour, and
     * fireResistant stops the dropped item from burning in fire or lava.
     */
    private static Item.Properties legendary() {
        return new Item.Properties()
                .stacksTo(1)
                .rarity(Rarity.EPIC)
                .fireResistant();
    }

    /**
     * legendary() is called inside the lambda, so the properties are built only when the registry
     * event creates the item.
     */
    public static final DeferredHolder<Item, Item> SOULREAPER = ITEMS.register("soulreaper",
            () -> new SoulreaperItem(legendary()));

    public static final DeferredHolder<Item, Item> FROSTBITE = ITEMS.register("frostbite",
            () -> new FrostbiteItem(legendary()));

    public static final DeferredHolder<Item, Item> CINDERFANG = ITEMS.register("cinderfang",
            () -> new CinderfangItem(legendary()));

    public static final DeferredHolder<Item, Item> DAWNBREAKER = ITEMS.register("dawnbreaker",
            () -> new DawnbreakerItem(legendary()));

    public static final DeferredHolder<Item, Item> TIDECALLER = ITEMS.register("tidecaller",
            () -> new TidecallerItem(legendary()));

    public static final DeferredHolder<Item, Item> VERDANT = ITEMS.register("verdant",
            () -> new VerdantItem(legendary()));

    public static final DeferredHolder<Item, Item> TERRABREAKER = ITEMS.register("terrabreaker",
            () -> new TerrabreakerItem(legendary()));

    public static final DeferredHolder<Item, Item> VOIDRENDER = ITEMS.register("voidrender",
            () -> new VoidrenderItem(legendary()));

    public static final DeferredHolder<Item, Item> STORMRIDER = ITEMS.register("stormrider",
            () -> new StormriderItem(legendary()));

    public static final DeferredHolder<Item, Item> BLOODTHIRST = ITEMS.register("bloodthirst",
            () -> new BloodthirstItem(legendary()));

    public static final DeferredHolder<Item, Item> CHRONOSLIP = ITEMS.register("chronoslip",
            () -> new ChronoslipItem(legendary()));

    public static final DeferredHolder<Item, Item> NIGHTVEIL = ITEMS.register("nightveil",
            () -> new NightveilItem(legendary()));

    public static final DeferredHolder<Item, Item> SINGULARITY = ITEMS.register("singularity",
            () -> new SingularityItem(legendary()));

    public static final DeferredHolder<Item, Item> BLIGHTFANG = ITEMS.register("blightfang",
            () -> new BlightfangItem(legendary()));

    public static final DeferredHolder<Item, Item> WYRMFLAME = ITEMS.register("wyrmflame",
            () -> new WyrmflameItem(legendary()));

    /**
     * Uses the same settings as legendary() but built inline, adding the unbreakable component;
     * its false keeps the unbreakable line out of the tooltip.
     */
    public static final DeferredHolder<Item, Item> CHAOS_SWORD = ITEMS.register("chaos_sword",
            () -> new ChaosSwordItem(new Item.Properties()
                    .stacksTo(1)
                    .rarity(Rarity.EPIC)
                    .fireResistant()
                    .component(DataComponents.UNBREAKABLE, new Unbreakable(false))));

    /**
     * Only the rarity changes here, so the shard keeps the default stack size of 64.
     */
    public static final DeferredHolder<Item, Item> CHAOS_SHARD = ITEMS.register("chaos_shard",
            () -> new Item(new Item.Properties().rarity(Rarity.EPIC)));

    public static final DeferredHolder<Item, Item> GUIDEBOOK = ITEMS.register("guidebook",
            () -> new Item(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)));

    /**
     * This entry shares the chaos_ore id with the block. Calling CHAOS_ORE.get() works here
     * because NeoForge registers blocks before items and this supplier runs during item
     * registration.
     */
    public static final DeferredHolder<Item, Item> CHAOS_ORE_ITEM = ITEMS.register("chaos_ore",
            () -> new BlockItem(ModBlocks.CHAOS_ORE.get(), new Item.Properties()));

    /**
     * The icon and the contents are lambdas, so they read the item holders lazily, after
     * registration, not when the class loads.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> FANTASY_SWORDS_TAB = TABS.register("fantasy_swords",
            () -> CreativeModeTab.builder()
                    .icon(() -> new ItemStack(SOULREAPER.get()))
                    .title(Component.translatable("itemGroup.renrivia.fantasy_swords"))
                    .displayItems((params, output) -> {
                        // The tab shows entries in accept order: weapons first, then the shard,
                        // ore and guidebook.
                        output.accept(SOULREAPER.get());
                        output.accept(FROSTBITE.get());
                        output.accept(CINDERFANG.get());
                        output.accept(DAWNBREAKER.get());
                        output.accept(TIDECALLER.get());
                        output.accept(VERDANT.get());
                        output.accept(TERRABREAKER.get());
                        output.accept(VOIDRENDER.get());
                        output.accept(STORMRIDER.get());
                        output.accept(BLOODTHIRST.get());
                        output.accept(CHRONOSLIP.get());
                        output.accept(NIGHTVEIL.get());
                        output.accept(SINGULARITY.get());
                        output.accept(BLIGHTFANG.get());
                        output.accept(WYRMFLAME.get());
                        output.accept(CHAOS_SWORD.get());
                        output.accept(CHAOS_SHARD.get());
                        // Passing the block works because accept takes any ItemLike, and the block
                        // resolves to the item registered for it, CHAOS_ORE_ITEM.
                        output.accept(ModBlocks.CHAOS_ORE.get());
                        output.accept(GUIDEBOOK.get());
                    })
                    .build());

}
