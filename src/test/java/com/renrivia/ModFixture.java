package com.renrivia;

import com.renrivia.client.RenriViaClient;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeAll;

import standin.Example;
import standin.Host;

/** The mod loaded on the host as the game loads it, and a flat world with a player in it. */
abstract class ModFixture {

    /**
     * Replaced by every wield call, so each test starts from an empty world.
     */
    ServerLevel level;
    Player player;

    @BeforeAll
    static void loadMod() throws ReflectiveOperationException {
        // Loads the common and client entry points once per test class, as the game loads them.
        Host.load(RenriVia.class, RenriViaClient.class);
    }

    /** A fresh flat world and a player at the origin looking along +z, holding {@code item}. */
    Player wield(Item item) {
        // A new world on each call; blocks and entities from an earlier call are gone.
        level = Example.flatWorld();
        player = Example.player(level, item);
        return player;
    }

    ItemStack held() {
        return player.getItemInHand(InteractionHand.MAIN_HAND);
    }

    <T extends LivingEntity> T spawn(EntityType<T> type, double x, double z) {
        return Example.spawn(level, type, x, z);
    }

    InteractionResult use() {
        // Goes through the host's right-click path, cooldown refusal included, not straight to the
        // item's use.
        return Host.rightClick(player, InteractionHand.MAIN_HAND);
    }

    void run(int ticks) {
        Host.tick(ticks, level);
    }

    /** A stone wall across the player's view, its near face at {@code z}. */
    void wall(int z) {
        // The wall spans nine blocks wide, x −4 to 4, and six tall, y 1 to 6, covering the view
        // from the eyes.
        for (int x = -4; x <= 4; x++) {
            for (int y = 1; y <= 6; y++) level.setBlock(new BlockPos(x, y, z), Blocks.STONE.defaultBlockState(), 3);
        }
    }

    long count(Block block) {
        return level.blocks.values().stream().filter(state -> state.is(block)).count();
    }

    <T> List<T> entities(Class<T> type) {
        return level.entities.stream().filter(type::isInstance).map(type::cast).toList();
    }
}
