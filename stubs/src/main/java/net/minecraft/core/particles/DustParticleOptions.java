// Stand-in for the game's DustParticleOptions (see README).
package net.minecraft.core.particles;

import org.joml.Vector3f;

public record DustParticleOptions(Vector3f color, float scale) implements ParticleOptions {

    @Override
    public String toString() {
        return "dust";
    }
}
