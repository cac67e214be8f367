// Stand-in for the game's Unbreakable component (see README).
package net.minecraft.world.item.component;

public record Unbreakable(boolean showInTooltip) {
}
