/*
 * Checks what loading the mod through Host.load in ModFixture leaves behind: the exact block,
 * item, tab and component registry contents, the creative tab's order, each sword's stats, the
 * ore's properties, and Soulreaper's soul banking. Registry keys are compared as ordered lists, so
 * ITEM_IDS must follow registration order. Ticking is checked on a separate flat world through
 * Host.tick. That shows the server-tick listener RenriVia adds advances both the scheduler and the
 * temporary blocks, with no direct call from the test.
 */
package com.renrivia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renrivia.ability.EffectScheduler;
import com.renrivia.ability.TempBlocks;
import com.renrivia.item.SoulreaperItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

import standin.Example;
import standin.Host;

/** Jobs 1 to 4 and the souls of job 5: what loading the mod creates, and how it starts. */
class LoadTest extends ModFixture {

    /**
     * Item paths in registration order: the sixteen swords, the shard, the guidebook, then the
     * ore's item form, nineteen in all.
     */
    private static final List<String> ITEM_IDS = List.of("soulreaper", "frostbite", "cinderfang", "dawnbreaker",
            "tidecaller", "verdant", "terrabreaker", "voidrender", "stormrider", "bloodthirst", "chronoslip",
            "nightveil", "singularity", "blightfang", "wyrmflame", "chaos_sword", "chaos_shard", "guidebook", "chaos_ore");

    /**
     * Every id the mod creates lives in the renrivia namespace.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("renrivia", path);
    }

    @Test
    void loadingCreatesEveryEntryAndAbilitiesAdvanceOnServerTicks() {
        // The block registry must hold the ore and nothing else.
        assertEquals(List.of(id("chaos_ore")), List.copyOf(Host.registry(Registries.BLOCK).keySet()));
        assertSame(ModBlocks.CHAOS_ORE.get(), Host.registry(Registries.BLOCK).get(id("chaos_ore")));
        // Compared as ordered lists, so an added or reordered item fails here until ITEM_IDS is
        // changed to match.
        assertEquals(ITEM_IDS.stream().map(LoadTest::id).toList(), List.copyOf(Host.registry(Registries.ITEM).keySet()));
        assertSame(ModItems.FANTASY_SWORDS_TAB.get(), Host.registry(Registries.CREATIVE_MODE_TAB).get(id("fantasy_swords")));
        assertSame(ModComponents.CHARGE.get(), Host.registry(Registries.DATA_COMPONENT_TYPE).get(id("charge")));
        // The ore's item form could only be made once the block existed.
        assertSame(ModItems.CHAOS_ORE_ITEM.get(), ModBlocks.CHAOS_ORE.get().asItem());

        // This world is ticked directly by the host, so the scheduler and the ice can only advance
        // through the server-tick listener.
        ServerLevel level = Example.flatWorld();
        int[] runs = {0};
        // Three runs of the effect, against ice that lasts two ticks.
        EffectScheduler.schedule(level, 3, (w, elapsed, total) -> runs[0]++);
        BlockPos pos = new BlockPos(7, 1, 7);
        TempBlocks.place(level, pos, Blocks.ICE.defaultBlockState(), 2);
        // Nothing runs when the effect is scheduled; the first run comes with the first tick.
        assertEquals(0, runs[0]);
        Host.tick(level);
        assertEquals(1, runs[0]);
        assertTrue(level.getBlockState(pos).is(Blocks.ICE));
        // After three more ticks the effect has stopped at its total of 3, and the ice, placed for
        // 2, has reverted to the air it replaced.
        Host.tick(3, level);
        assertEquals(3, runs[0]);
        assertTrue(level.getBlockState(pos).isAir());
    }

    @Test
    void fantasySwordsTabShowsItsNineteenEntriesInAcceptOrder() {
        CreativeModeTab tab = ModItems.FANTASY_SWORDS_TAB.get();
        assertEquals("Fantasy Swords", tab.getDisplayName().getString());
        assertSame(ModItems.SOULREAPER.get(), tab.getIconItem().getItem());
        // The display list is filled only by buildContents, so it is called before the items are
        // read.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        // The tab keeps registry order for the swords and the shard, but lists the ore before the
        // guidebook, the reverse of registration.
        List<String> expected = new ArrayList<>(ITEM_IDS.subList(0, 17));
        expected.addAll(List.of("chaos_ore", "guidebook"));
        assertEquals(expected, tab.getDisplayItems().stream().map(stack -> idOf(stack.getItem())).toList());
    }

    @Test
    void itemsCarryTheirStats() {
        // Each sword must be unstackable, epic and fire resistant, and its durability must equal
        // the uses of its ModToolMaterials constant.
        for (Object entry : Host.registry(Registries.ITEM).values()) {
            if (!(entry instanceof SwordItem sword)) continue;
            ItemStack stack = new ItemStack(sword);
            // The material constant is the upper-cased id, except for chaos_sword, whose constant
            // is CHAOS.
            String name = idOf(sword).equals("chaos_sword") ? "CHAOS" : idOf(sword).toUpperCase();
            assertEquals(1, stack.getMaxStackSize());
            assertEquals(Rarity.EPIC, stack.getRarity());
            assertTrue(stack.has(DataComponents.FIRE_RESISTANT));
            assertEquals(ModToolMaterials.valueOf(name).getUses(), stack.getMaxDamage());
        }
        // Three swords are spot-checked for their two attribute numbers.
        assertEquals(new ItemAttributeModifiers(12, -2.2f), attributes(ModItems.SOULREAPER.get()));
        assertEquals(new ItemAttributeModifiers(14, -3f), attributes(ModItems.TERRABREAKER.get()));
        assertEquals(new ItemAttributeModifiers(49, -1.8f), attributes(ModItems.CHAOS_SWORD.get()));
        ItemStack shard = new ItemStack(ModItems.CHAOS_SHARD.get()), book = new ItemStack(ModItems.GUIDEBOOK.get());
        assertEquals(64, shard.getMaxStackSize());
        assertEquals(Rarity.UNCOMMON, book.getRarity());
        assertEquals(1, book.getMaxStackSize());

        // A hit wears a sword; the Chaos Sword is unbreakable.
        wield(ModItems.FROSTBITE.get());
        // One hit on a Wither costs Frostbite one point of durability.
        player.attack(spawn(EntityType.WITHER, 0.5, 2.5));
        assertEquals(1, held().getDamageValue());
        wield(ModItems.CHAOS_SWORD.get());
        player.attack(spawn(EntityType.WITHER, 0.5, 2.5));
        // The Chaos Sword takes no wear from the same hit.
        assertEquals(0, held().getDamageValue());
    }

    @Test
    void chaosOreIsHardNeedsTheRightToolAndHasAnItemForm() {
        Block ore = ModBlocks.CHAOS_ORE.get();
        // A null level and position are passed; the hardness read needs neither.
        assertEquals(5f, ore.defaultBlockState().getDestroySpeed(null, null));
        assertEquals(9f, ore.getExplosionResistance());
        // With this flag set, breaking the ore with the wrong tool drops nothing.
        assertTrue(ore.defaultBlockState().requiresCorrectToolForDrops());
        assertTrue(ModItems.CHAOS_ORE_ITEM.get() instanceof BlockItem);
        assertEquals("chaos_ore", idOf(ore.asItem()));
    }

    @Test
    void playerKillsBankSoulsInTheFirstSoulreaperUpToThirty() {
        SoulreaperItem reaper = (SoulreaperItem) ModItems.SOULREAPER.get();
        wield(ModItems.FROSTBITE.get());
        // Two Soulreapers sit in slots 3 and 5, while Frostbite is the held weapon; the souls must
        // go to slot 3, the first one RenriVia's inventory scan reaches.
        ItemStack first = new ItemStack(reaper), second = new ItemStack(reaper);
        player.getInventory().items.set(3, first);
        player.getInventory().items.set(5, second);
        // At zero charge no bar is drawn.
        assertFalse(reaper.isBarVisible(first));

        // A kill by the player with Frostbite, not a Soulreaper, still banks a soul.
        player.attack(spawn(EntityType.PIG, 0.5, 2.5));
        assertEquals(1, reaper.getCharge(first));
        assertEquals(0, reaper.getCharge(second));
        // A pig killed with no player as the source banks nothing.
        spawn(EntityType.PIG, 4.5, 2.5).kill();
        assertEquals(1, reaper.getCharge(first));

        // At the cap of 30, another kill leaves the charge at 30.
        reaper.setCharge(first, 30);
        player.attack(spawn(EntityType.PIG, 0.5, 2.5));
        assertEquals(30, reaper.getCharge(first));
        assertTrue(reaper.isBarVisible(first));
        // The expected widths match 13 × charge / 30 rounded up: 30 gives 13, 15 gives 6.5 and so
        // 7, and 1 gives about 0.43 and so 1.
        assertEquals(13, reaper.getBarWidth(first));
        assertEquals(0x9b4dff, reaper.getBarColor(first));
        reaper.setCharge(first, 15);
        assertEquals(7, reaper.getBarWidth(first));
        reaper.setCharge(first, 1);
        assertEquals(1, reaper.getBarWidth(first));
    }

    /**
     * Reads the attribute component from a fresh stack, so the result is the item's default.
     */
    private static ItemAttributeModifiers attributes(Item item) {
        return new ItemStack(item).get(DataComponents.ATTRIBUTE_MODIFIERS);
    }

    /**
     * A reverse lookup by identity; orElseThrow fails the test if the item was never registered.
     */
    private static String idOf(Item item) {
        return Host.registry(Registries.ITEM).entrySet().stream()
                .filter(e -> e.getValue() == item).findFirst().orElseThrow().getKey().getPath();
    }
}
