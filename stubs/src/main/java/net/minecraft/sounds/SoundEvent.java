// Stand-in for the game's SoundEvent (see README): sounds are recorded, never played.
package net.minecraft.sounds;

public record SoundEvent(String name) {

    @Override
    public String toString() {
        return name;
    }
}
