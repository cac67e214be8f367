// Stand-in for the game's ParticleOptions (see README): particles are recorded, never drawn.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
