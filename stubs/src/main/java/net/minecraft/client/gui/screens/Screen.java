// Stand-in for the game's Screen (see README): nothing is drawn.
package net.minecraft.client.gui.screens;

public abstract class Screen {
}
