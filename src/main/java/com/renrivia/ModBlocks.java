/*
 * Registers the mod's blocks under the renrivia namespace: one chaos ore that copies all deepslate
 * properties, then overrides its map colour, hardness and sound.
 */
package com.renrivia;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(Registries.BLOCK, "renrivia");

    /**
     * Hardness is 5 and blast resistance is 9. Because of requiresCorrectToolForDrops, breaking it
     * without a suitable tool drops nothing.
     */
    public static final DeferredHolder<Block, Block> CHAOS_ORE = BLOCKS.register("chaos_ore",
            () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.DEEPSLATE)
                    .mapColor(MapColor.COLOR_PURPLE)
                    .strength(5.0f, 9.0f)
                    .requiresCorrectToolForDrops()
                    .sound(SoundType.DEEPSLATE)));

}
