// Stand-in for Minecraft's ParticleTypes, each named by its field.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final String f_123744_ = "f_123744_", f_123745_ = "f_123745_", f_123777_ = "f_123777_", f_123813_ = "f_123813_", f_123797_ = "f_123797_", f_123750_ = "f_123750_";
}
