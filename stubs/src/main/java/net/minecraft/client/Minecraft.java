// Stand-in for the game's client (see README): keeps the open screen, renders nothing.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;

public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    public Screen screen;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /**
     * Only stores it; the game also initialises the screen.
     */
    public void setScreen(Screen screen) {
        this.screen = screen;
    }
}
