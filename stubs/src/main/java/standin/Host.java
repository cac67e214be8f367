// Stand-in for the game and its mod loader (see README): loads the mod, ticks the server and
// right-clicks items as the game does, and nothing more.
package standin;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Host {

    /** The host runs the client with its integrated server. */
    public static final Dist DIST = Dist.CLIENT;

    private static final Map<ResourceKey<?>, Map<ResourceLocation, Object>> REGISTRIES = new LinkedHashMap<>();
    private static IEventBus modBus;

    private Host() {}

    /**
     * Loads the mod once per JVM: builds the mod bus, constructs the @Mod class with it, registers
     * the subscriber classes whose dist matches on their bus, then posts RegisterEvent for blocks,
     * items, data component types and creative tabs, in that order.
     */
    public static synchronized void load(Class<?> modClass, Class<?>... subscribers) throws ReflectiveOperationException {
        if (modBus != null) return;
        if (!modClass.isAnnotationPresent(Mod.class)) throw new IllegalArgumentException(modClass + " is not a @Mod class");
        modBus = BusBuilder.builder().build();
        modClass.getConstructor(IEventBus.class).newInstance(modBus);
        for (Class<?> subscriber : subscribers) {
            EventBusSubscriber annotation = subscriber.getAnnotation(EventBusSubscriber.class);
            if (!Arrays.asList(annotation.value()).contains(DIST)) continue;
            (annotation.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(subscriber);
        }
        for (ResourceKey<? extends Registry<?>> key : List.of(Registries.BLOCK, Registries.ITEM,
                Registries.DATA_COMPONENT_TYPE, Registries.CREATIVE_MODE_TAB)) {
            Map<ResourceLocation, Object> registry = new LinkedHashMap<>();
            REGISTRIES.put(key, registry);
            modBus.post(new RegisterEvent(key, registry));
        }
    }

    /** A registry's entries, in the order they were created. */
    public static Map<ResourceLocation, Object> registry(ResourceKey<?> key) {
        return REGISTRIES.get(key);
    }

    /** One server tick: ServerTickEvent.Pre, every entity of the levels ticks, ServerTickEvent.Post. */
    public static void tick(ServerLevel... levels) {
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre());
        for (ServerLevel level : levels) {
            for (Entity entity : List.copyOf(level.entities)) {
                if (!entity.isRemoved()) entity.tick();
            }
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post());
    }

    public static void tick(int ticks, ServerLevel... levels) {
        for (int i = 0; i < ticks; i++) tick(levels);
    }

    /**
     * A right-click with the item in {@code hand}: nothing while the item is on cooldown; else
     * RightClickItem is posted, and when cancelled its result stands; else the item is used.
     */
    public static InteractionResult rightClick(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (player.getCooldowns().isOnCooldown(stack.getItem())) return InteractionResult.PASS;
        PlayerInteractEvent.RightClickItem event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, hand));
        if (event.isCanceled()) return event.getCancellationResult();
        return stack.use(player.level(), player, hand).getResult();
    }
}
