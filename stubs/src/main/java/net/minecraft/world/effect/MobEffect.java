// Stand-in for the game's MobEffect (see README): effects are kept and count down; they do nothing
// else here.
package net.minecraft.world.effect;

public record MobEffect(String name) {

    @Override
    public String toString() {
        return name;
    }
}
