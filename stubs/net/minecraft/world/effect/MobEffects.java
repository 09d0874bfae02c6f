// Stand-in for Minecraft's MobEffects, each named by its field.
package net.minecraft.world.effect;

public class MobEffects {
    public static final String f_19605_ = "f_19605_";
}
