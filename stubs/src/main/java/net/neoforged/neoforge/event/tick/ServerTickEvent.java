// Stand-in for NeoForge's ServerTickEvent (see README): posted before and after each server tick.
package net.neoforged.neoforge.event.tick;

import net.neoforged.bus.api.Event;

/**
 * These events carry no server here, unlike NeoForge's, which give getServer().
 */
public abstract class ServerTickEvent extends Event {

    public static final class Pre extends ServerTickEvent {
    }

    public static final class Post extends ServerTickEvent {
    }
}
