// Stand-in for the game's TooltipFlag (see README): tooltips are not shown here.
package net.minecraft.world.item;

public interface TooltipFlag {
}
