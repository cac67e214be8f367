// Stand-in for the game's server level (see README): particles sent are recorded by type, with
// their counts, and never drawn.
package net.minecraft.server.level;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {

    public final Map<String, Integer> particles = new LinkedHashMap<>();

    public ServerLevel(long seed) {
        super(false, seed);
    }

    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
                                                         double xDist, double yDist, double zDist, double speed) {
        particles.merge(type.toString(), count, Integer::sum);
        // Returns count; the game returns players reached.
        return count;
    }
}
