/*
 * Checks that using the guidebook opens a book screen only on a client level: in the server world
 * it passes and shows nothing, and on a client level another item still gets its own use.
 */
package com.renrivia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.InteractionResult;

import org.junit.jupiter.api.Test;

import standin.Example;

/** Job 21: the guidebook opens the Chaos Codex on the client, and only there. */
class GuidebookTest extends ModFixture {

    @Test
    void guidebookOpensTheCodexOnTheClientOnly() {
        Minecraft client = Minecraft.getInstance();
        // The screen is cleared first so that a screen left by an earlier test cannot break the
        // null checks.
        client.setScreen(null);
        wield(ModItems.GUIDEBOOK.get());
        assertEquals(InteractionResult.PASS, use());
        assertNull(client.screen);

        // A player built on a new ClientLevel makes the fixture's use() run as it would on the
        // client.
        player = Example.player(new ClientLevel(), ModItems.FROSTBITE.get());
        // Another item goes on to its own use: Frostbite answers SUCCESS on the client.
        assertEquals(InteractionResult.SUCCESS, use());
        assertNull(client.screen);

        player = Example.player(new ClientLevel(), ModItems.GUIDEBOOK.get());
        assertEquals(InteractionResult.SUCCESS, use());
        BookViewScreen.BookAccess book = assertInstanceOf(BookViewScreen.class, client.screen).getBookAccess();
        // The codex has 22 pages: page 0 carries the title and page 6 the Soulreaper entry.
        assertEquals(22, book.getPageCount());
        assertTrue(book.getPage(0).getString().contains("Chaos Codex"));
        assertTrue(book.getPage(6).getString().contains("Soulreaper"));
    }
}
