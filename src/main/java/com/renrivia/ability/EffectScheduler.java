package com.renrivia.ability;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.server.level.ServerLevel;

/**
 * Tiny server-tick scheduler for ability effects with a real <em>duration</em>.
 *
 * <p>An effect runs once per tick for a number of ticks and is told how far along it is and how
 * long it has in total.
 *
 * <p>Effects registered during a tick are queued and joined the <em>next</em> tick, so a running
 * effect can safely schedule further effects from within its own update (no concurrent
 * modification).
 */
public final class EffectScheduler {

    /** A per-tick effect. {@code elapsed} counts up from 0; the entry stops after {@code total}. */
    @FunctionalInterface
    public interface TickEffect {
        void run(ServerLevel level, int elapsed, int total);
    }

    private static final class Entry {
        final ServerLevel world;
        final TickEffect effect;
        final int total;
        int elapsed;

        Entry(ServerLevel world, TickEffect effect, int total) {
            this.world = world;
            this.effect = effect;
            this.total = total;
        }
    }

    private static final List<Entry> ENTRIES = new ArrayList<>();
    private static final List<Entry> PENDING = new ArrayList<>();

    private EffectScheduler() {}

    /** Run {@code effect} every server tick for {@code durationTicks}, starting next tick. */
    public static void schedule(ServerLevel world, int durationTicks, TickEffect effect) {
        // Durations below 1 are raised to 1, so every effect runs at least once.
        PENDING.add(new Entry(world, effect, Math.max(1, durationTicks)));
    }

    /** Server-tick hook. Errors are isolated. */
    public static void tick() {
        if (!PENDING.isEmpty()) {
            ENTRIES.addAll(PENDING);
            PENDING.clear();
        }
        Iterator<Entry> it = ENTRIES.iterator();
        while (it.hasNext()) {
            Entry e = it.next();
            try {
                // Each effect's exceptions are swallowed, so one failing effect neither stops the
                // others nor leaves itself scheduled; it still counts down and is removed.
                e.effect.run(e.world, e.elapsed, e.total);
            } catch (Exception ignored) {
            }
            e.elapsed++;
            // Elapsed runs 0 to total - 1, so an effect's last call sees elapsed == total - 1.
            if (e.elapsed >= e.total) {
                it.remove();
            }
        }
    }
}
