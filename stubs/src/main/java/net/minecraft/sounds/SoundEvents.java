// Stand-in for the game's SoundEvents (see README): the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

/**
 * Each sound here is a bare record named by a short label and kept only for recording, while the
 * game registers sounds under dotted ids such as entity.generic.explode, and its two holders are
 * registry references rather than direct ones.
 */
public final class SoundEvents {

    public static final Holder<SoundEvent> SOUL_ESCAPE = Holder.direct(new SoundEvent("soul.escape"));
    public static final Holder<SoundEvent> GENERIC_EXPLODE = Holder.direct(new SoundEvent("generic.explode"));
    public static final SoundEvent AMETHYST_BLOCK_BREAK = new SoundEvent("amethyst_block_break");
    public static final SoundEvent AMETHYST_BLOCK_CHIME = new SoundEvent("amethyst_block_chime");
    public static final SoundEvent BEACON_ACTIVATE = new SoundEvent("beacon_activate");
    public static final SoundEvent BEACON_AMBIENT = new SoundEvent("beacon_ambient");
    public static final SoundEvent BEACON_POWER_SELECT = new SoundEvent("beacon_power_select");
    public static final SoundEvent BLAZE_BURN = new SoundEvent("blaze_burn");
    public static final SoundEvent BLAZE_SHOOT = new SoundEvent("blaze_shoot");
    public static final SoundEvent ENDERMAN_TELEPORT = new SoundEvent("enderman_teleport");
    public static final SoundEvent ENDER_DRAGON_DEATH = new SoundEvent("ender_dragon_death");
    public static final SoundEvent ENDER_DRAGON_GROWL = new SoundEvent("ender_dragon_growl");
    public static final SoundEvent GHAST_SHOOT = new SoundEvent("ghast_shoot");
    public static final SoundEvent GLASS_BREAK = new SoundEvent("glass_break");
    public static final SoundEvent GRASS_BREAK = new SoundEvent("grass_break");
    public static final SoundEvent LIGHTNING_BOLT_THUNDER = new SoundEvent("lightning_bolt_thunder");
    public static final SoundEvent PHANTOM_AMBIENT = new SoundEvent("phantom_ambient");
    public static final SoundEvent PLAYER_ATTACK_CRIT = new SoundEvent("player_attack_crit");
    public static final SoundEvent PLAYER_ATTACK_STRONG = new SoundEvent("player_attack_strong");
    public static final SoundEvent PLAYER_SPLASH_HIGH_SPEED = new SoundEvent("player_splash_high_speed");
    public static final SoundEvent RAVAGER_ROAR = new SoundEvent("ravager_roar");
    public static final SoundEvent SPIDER_HURT = new SoundEvent("spider_hurt");
    public static final SoundEvent STONE_BREAK = new SoundEvent("stone_break");
    public static final SoundEvent WARDEN_SONIC_BOOM = new SoundEvent("warden_sonic_boom");
    public static final SoundEvent WEATHER_RAIN = new SoundEvent("weather_rain");
    public static final SoundEvent WITCH_DRINK = new SoundEvent("witch_drink");
    public static final SoundEvent WITHER_SPAWN = new SoundEvent("wither_spawn");

    private SoundEvents() {}
}
