/*
 * On the client only, right-clicking while holding the guidebook item opens the vanilla book
 * screen, filled with pages describing the swords. buildPages builds the page strings once, when
 * the class is first initialised, and stores them in PAGES. Each time the book is opened,
 * buildCodex wraps those strings as new literal Components. The handler then cancels the event, so
 * the item's normal right-click handling does not run and the interaction reports success.
 */
package com.renrivia.client;

import com.renrivia.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * The handler sits on the game event bus and is registered only for the client distribution, so
 * none of this class loads on a dedicated server.
 */
@EventBusSubscriber(modid = "renrivia", bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
public class RenriViaClient {

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        ItemStack stack = event.getItemStack();
        // The event fires on both logical sides, so the side check keeps the screen opening to the
        // client. Any item other than the guidebook is left to its normal handling.
        if (!event.getLevel().isClientSide || !stack.is(ModItems.GUIDEBOOK.get())) return;
        // The page list is rebuilt on every open, so each screen gets its own Component list made
        // from the shared PAGES strings.
        Minecraft.getInstance().setScreen(new BookViewScreen(new BookViewScreen.BookAccess(buildCodex())));
        // Cancelling stops the rest of the item-use handling for this click, and the result set
        // next is what the interaction returns instead.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }

    private static List<Component> buildCodex() {
        List<Component> pages = new ArrayList<>();
        // Component.literal keeps the string as given, so the embedded § formatting codes are
        // rendered as colours and styles, and §r resets them.
        for (String page : PAGES) pages.add(Component.literal(page));
        return pages;
    }

    /**
     * Declared below buildCodex, which reads it only from event handlers, after static init, so
     * this order is safe.
     */
    private static final List<String> PAGES = buildPages();

    /**
     * The pages are added in this order: six fixed pages (intro, how-to, shard, forging, this
     * book, Chaos Sword), fifteen sword pages from sword(), and a closing page, 22 pages in all.
     * The book shows them in that order.
     */
    private static List<String> buildPages() {
        List<String> p = new ArrayList<>();
        p.add("§5§l Chaos Codex§r\n§8 ─────────────§r\n\n"
                + "The complete field guide to the §5Legendary Fantasy Swords§r.\n\n"
                + "§7Fifteen elemental blades, and the ultimate §5Chaos Sword§7.\n\n§8Turn the page.");
        p.add("§l How To§r\n§8 ─────────§r\n\n"
                + "§7Each blade has a passive §lHit§r effect and a §lPower§r you trigger by §oright-clicking§r.\n\n"
                + "Every sword is §5EPIC§r, fireproof, and stronger than netherite.\n\n"
                + "All appear in the §oFantasy Swords§r creative tab.");
        p.add("§l Chaos Shard§r\n§8 ─────────────§r\n\n"
                + "The heart of every blade.\n\n"
                + "§7Mine §8Chaos Ore§7 from rare deep veins, or loot it from §cNether§7, §dEnd City§7 & §aStronghold§7 chests.\n\n"
                + "Needs an iron pickaxe+.");
        // The recipe grid is drawn with leading spaces and letters. §8 colours each material
        // letter, §5 colours the centre shard, and §r ends each row.
        p.add("§l Forging§r\n§8 ─────────§r\n\n"
                + "Ring a §5Chaos Shard§r with 8 of a themed block:\n\n"
                + "   §8M M M§r\n   §8M §5C §8M§r\n   §8M M M§r\n\n"
                + "§5C§7 = Chaos Shard\n§8M§7 = material");
        p.add("§l This Book§r\n§8 ──────────§r\n\n"
                + "The Codex itself is cheap to make:\n\n"
                + "§7• 1x Book\n§7• 1x Gold Ingot§r\n\n§8(shapeless)§r\n\nKeep it handy.");
        p.add("§5§l The Chaos Sword§r\n§8 ────────────────§r\n\n"
                + "The ultimate blade.\n\n"
                + "§lHit§r Annihilates ANYTHING — mob, player, or boss.\n"
                + "§lPower§r Apocalypse: a black hole that erases all.\n\n"
                + "§8Forge:§r §l9x Chaos Shard§r\n§7Unbreakable. Immortal while held.");

        // Each call passes a colour code for the title, followed by the name, theme, hit text,
        // power text and recipe line.
        p.add(sword("§8", "Soulreaper", "Bank a soul for ANY kill.", "Wither + lifesteal + bonus damage per soul.",
                "Soul Maelstrom — scales with your souls.", "8x Soul Sand"));
        p.add(sword("§b", "Frostbite", "Frost & storm.", "Deep-freeze; frozen foes shatter.",
                "Lightning volley + an icing blizzard.", "8x Blue Ice"));
        p.add(sword("§6", "Cinderfang", "Molten fury.", "Ignite; burning foes combust.",
                "A meteor storm over a molten field.", "8x Magma Block"));
        p.add(sword("§e", "Dawnbreaker", "Radiant light.", "Smites the undead + lifesteal.",
                "Divine Cataclysm — a holy-fire shockwave.", "8x Glowstone"));
        p.add(sword("§3", "Tidecaller", "Living water.", "Wave knockback; douses fire.",
                "Maelstrom — a wall of water erupts out.", "8x Prismarine"));
        p.add(sword("§2", "Verdant", "Overgrowth.", "Poison + life leech.",
                "An erupting primeval forest.", "8x Moss Block"));
        p.add(sword("§8", "Terrabreaker", "The mountain.", "Crushing knockback. No fall damage.",
                "An earthquake that rips up the ground.", "8x Deepslate"));
        p.add(sword("§5", "Voidrender", "The ender edge.", "Blindness + void damage.",
                "Blink, then a rift that implodes.", "8x Ender Pearl"));
        p.add(sword("§e", "Stormrider", "Tempest.", "Chain lightning to many foes.",
                "A rocket dash + a raining storm.", "8x Copper Block"));
        p.add(sword("§4", "Bloodthirst", "Berserker.", "Hits harder as YOUR health drops.",
                "Blood Frenzy — spend HP for a nova.", "8x Redstone Block"));
        p.add(sword("§b", "Chronoslip", "Frozen time.", "Heavy slow + mining fatigue.",
                "A stasis dome that then implodes.", "8x Clock"));
        p.add(sword("§8", "Nightveil", "The assassin.", "Stealth strike = huge backstab.",
                "Vanish — invisibility + shadow burst.", "8x Sculk"));
        p.add(sword("§5", "Singularity", "Gravity.", "Juggles foes skyward.",
                "A black hole that drags all in.", "8x Crying Obsidian"));
        p.add(sword("§2", "Blightfang", "Plague.", "Poison that spreads foe to foe.",
                "An expanding pandemic cloud.", "8x Ferm. Spider Eye"));
        p.add(sword("§c", "Wyrmflame", "The dragon.", "Dragonfire on hit. Fire immune.",
                "A sustained cone of fire + hover.", "8x Blaze Rod"));

        p.add("§5§l Go forth.§r\n§8 ─────────§r\n\n"
                + "§7Bank your souls, forge your blade, and level whatever stands against you.\n\nThe Chaos awaits.");
        return p;
    }

    /**
     * sword assembles one page: a bold title in the given colour, a divider, a grey theme line,
     * then the Hit, Power and Forge lines, always ending with "+ a Chaos Shard". For example,
     * sword("§b", "Frostbite", ...) starts with "§b§l Frostbite§r".
     */
    private static String sword(String color, String name, String theme, String hit, String power, String recipe) {
        return color + "§l " + name + "§r\n§8 ─────────§r\n§7 " + theme + "§r\n\n"
                + "§lHit§r " + hit + "\n§lPower§r " + power + "\n\n§8Forge:§r " + recipe + "\n§7+ a Chaos Shard";
    }
}
