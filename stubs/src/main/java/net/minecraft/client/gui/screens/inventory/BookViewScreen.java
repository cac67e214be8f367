// Stand-in for the game's BookViewScreen (see README): holds the book it shows, draws nothing.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class BookViewScreen extends Screen {

    private final BookAccess bookAccess;

    public BookViewScreen(BookAccess bookAccess) {
        this.bookAccess = bookAccess;
    }

    public BookAccess getBookAccess() {
        return bookAccess;
    }

    public record BookAccess(List<Component> pages) {

        public int getPageCount() {
            return pages.size();
        }

        public Component getPage(int page) {
            // Throws when out of range; the game gives empty text.
            return pages.get(page);
        }
    }
}
