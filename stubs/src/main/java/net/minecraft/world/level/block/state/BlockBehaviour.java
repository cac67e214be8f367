// Stand-in for the game's BlockBehaviour (see README): a block's hardness, blast resistance and
// kind (air, fluid, replaceable, with a block entity).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;

public abstract class BlockBehaviour {

    protected final Properties properties;
    protected final float explosionResistance;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
        this.explosionResistance = properties.explosionResistance;
    }

    public static class Properties {
        float destroyTime;
        float explosionResistance;
        boolean requiresCorrectToolForDrops;
        boolean air;
        boolean liquid;
        boolean replaceable;
        boolean hasBlockEntity;
        MapColor mapColor;
        SoundType soundType = SoundType.STONE;

        public static Properties of() {
            return new Properties();
        }

        public static Properties ofFullCopy(BlockBehaviour block) {
            Properties from = block.properties, p = new Properties();
            p.destroyTime = from.destroyTime;
            p.explosionResistance = from.explosionResistance;
            p.requiresCorrectToolForDrops = from.requiresCorrectToolForDrops;
            p.air = from.air;
            p.liquid = from.liquid;
            p.replaceable = from.replaceable;
            p.hasBlockEntity = from.hasBlockEntity;
            p.mapColor = from.mapColor;
            p.soundType = from.soundType;
            return p;
        }

        public Properties strength(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            // Stored as given, whereas the game raises a negative blast resistance to zero.
            this.explosionResistance = explosionResistance;
            return this;
        }

        public Properties strength(float strength) {
            return strength(strength, strength);
        }

        public Properties requiresCorrectToolForDrops() {
            requiresCorrectToolForDrops = true;
            return this;
        }

        public Properties mapColor(MapColor mapColor) {
            this.mapColor = mapColor;
            return this;
        }

        public Properties sound(SoundType soundType) {
            this.soundType = soundType;
            return this;
        }

        public Properties air() {
            air = true;
            return replaceable();
        }

        public Properties liquid() {
            liquid = true;
            // Also marks the block replaceable, which the game's liquid() leaves to a separate
            // replaceable() call.
            return replaceable();
        }

        public Properties replaceable() {
            replaceable = true;
            return this;
        }

        /** The block keeps a block entity, as a chest does. */
        public Properties blockEntity() {
            hasBlockEntity = true;
            return this;
        }
    }
}
