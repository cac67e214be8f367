// The stand-in's example (see README): loads the mod on the host, lays a small flat world, gives a
// player the sword named on the command line, strikes a mob, right-clicks, runs the server for the
// power's length and prints what changed. With "guidebook" it opens the Chaos Codex on the client.
package standin;

import com.renrivia.RenriVia;
import com.renrivia.client.RenriViaClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class Example {

    /** Ticks the example runs after the right-click: longer than any power and its reverts. */
    static final int RUN_TICKS = 200;

    private Example() {}

    public static void main(String[] args) throws ReflectiveOperationException {
        Host.load(RenriVia.class, RenriViaClient.class);
        Map<String, Item> swords = new java.util.TreeMap<>();
        Host.registry(Registries.ITEM).forEach((id, item) -> {
            if (item instanceof SwordItem) swords.put(id.getPath(), (Item) item);
        });
        String name = args.length > 0 ? args[0] : "";
        if (name.equals("guidebook")) {
            guidebook();
        } else if (swords.containsKey(name)) {
            sword(swords.get(name));
        } else {
            System.out.println("Name a sword or the guidebook: " + String.join(", ", swords.keySet()) + ", guidebook");
        }
    }

    /** A flat world: grass on dirt on stone on bedrock, 49 by 49 blocks around the origin. */
    public static ServerLevel flatWorld() {
        ServerLevel level = new ServerLevel(42L);
        for (int x = -24; x <= 24; x++) {
            for (int z = -24; z <= 24; z++) {
                level.setBlock(new BlockPos(x, -4, z), Blocks.BEDROCK.defaultBlockState(), 3);
                level.setBlock(new BlockPos(x, -3, z), Blocks.STONE.defaultBlockState(), 3);
                level.setBlock(new BlockPos(x, -2, z), Blocks.STONE.defaultBlockState(), 3);
                level.setBlock(new BlockPos(x, -1, z), Blocks.DIRT.defaultBlockState(), 3);
                level.setBlock(new BlockPos(x, 0, z), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
            }
        }
        return level;
    }

    /** A player standing on the floor at the origin, looking along +z, holding {@code item}. */
    public static Player player(Level level, Item item) {
        Player player = new Player(level);
        player.setPos(0.5, 1, 0.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        level.addFreshEntity(player);
        return player;
    }

    public static <T extends LivingEntity> T spawn(Level level, EntityType<T> type, double x, double z) {
        T mob = type.create(level);
        mob.setPos(x, 1, z);
        level.addFreshEntity(mob);
        return mob;
    }

    private static void sword(Item sword) {
        ServerLevel level = flatWorld();
        Player player = player(level, sword);
        player.setXRot(15);
        List<LivingEntity> mobs = List.of(spawn(level, EntityType.ZOMBIE, 0.5, 2.5),
                spawn(level, EntityType.PIG, 3.5, 6.5), spawn(level, EntityType.ZOMBIE, -4.5, 10.5));
        Map<BlockPos, BlockState> before = new HashMap<>(level.blocks);

        player.attack(mobs.get(0));
        System.out.println("Struck the zombie in front: " + describe(mobs.get(0)));
        System.out.println("Right-click: " + Host.rightClick(player, InteractionHand.MAIN_HAND)
                + ", on cooldown: " + player.getCooldowns().isOnCooldown(sword));
        int peak = 0;
        for (int t = 0; t < RUN_TICKS; t++) {
            Host.tick(level);
            peak = Math.max(peak, changed(before, level));
        }
        System.out.println("After " + RUN_TICKS + " server ticks:");
        for (LivingEntity mob : mobs) System.out.println("  " + mob.getType() + ": " + describe(mob));
        System.out.println("  player: " + describe(player) + " at " + player.position()
                + ", motion " + player.getDeltaMovement());
        System.out.println("  blocks changed at most: " + peak + ", still changed: " + changed(before, level));
        System.out.println("  entities left: " + level.entities);
        System.out.println("  particles sent: " + level.particles);
        System.out.println("  sounds played: " + level.sounds.stream().distinct().toList());
        System.out.println("  messages: " + player.messages.stream().map(Component::getString).toList());
    }

    private static void guidebook() {
        Level level = new ClientLevel();
        Player player = player(level, (Item) Host.registry(Registries.ITEM).get(ResourceLocation.fromNamespaceAndPath("renrivia", "guidebook")));
        System.out.println("Right-click on the client: " + Host.rightClick(player, InteractionHand.MAIN_HAND));
        if (Minecraft.getInstance().screen instanceof BookViewScreen book) {
            BookViewScreen.BookAccess pages = book.getBookAccess();
            for (int i = 0; i < pages.getPageCount(); i++) {
                System.out.println("--- page " + (i + 1) + " of " + pages.getPageCount() + " ---");
                System.out.println(pages.getPage(i).getString().replaceAll("§.", ""));
            }
        }
    }

    private static String describe(LivingEntity mob) {
        String effects = mob.getActiveEffectsMap().values().stream().map(Object::toString).collect(Collectors.joining(", "));
        return String.format("health %.1f/%.0f%s, fire %d, frozen %d, effects [%s]", mob.getHealth(), mob.getMaxHealth(),
                mob.isAlive() ? "" : " (dead)", mob.getRemainingFireTicks(), mob.getTicksFrozen(), effects);
    }

    private static int changed(Map<BlockPos, BlockState> before, Level level) {
        int n = 0;
        for (int x = -30; x <= 30; x++) {
            for (int y = -6; y <= 20; y++) {
                for (int z = -30; z <= 30; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (before.getOrDefault(pos, Blocks.AIR.defaultBlockState()) != level.getBlockState(pos)) n++;
                }
            }
        }
        return n;
    }
}
