// Stand-in for Minecraft's SoundEvents, each named by its field.
package net.minecraft.sounds;

public class SoundEvents {
    public static final String f_12363_ = "f_12363_", f_12009_ = "f_12009_", f_144243_ = "f_144243_";
}
