// Stand-in for NeoForge's DeferredHolder (see README): a registry entry that is bound once its
// registry event has run.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {

    private final ResourceLocation id;
    private final Supplier<? extends T> factory;
    private T value;

    DeferredHolder(ResourceLocation id, Supplier<? extends T> factory) {
        this.id = id;
        this.factory = factory;
    }

    public ResourceLocation getId() {
        return id;
    }

    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Trying to access unbound value: " + id);
        return value;
    }

    /**
     * Here the holder makes its own value from the factory; NeoForge's holder looks it up in the
     * registry.
     */
    T bind() {
        value = factory.get();
        return value;
    }
}
